/*
 * Holds one guarantee entry as string fields: an ID, several description texts, image paths and a
 * link URL, each stored and returned unchanged.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>标题：Guarantee.java</p>
 */
public class Guarantee extends DataPacket {
	private static final long serialVersionUID = 2843860636909812486L;
	//保证ID
	private String guaranteeId;
	//保证说明（使用）
	private String guaranteeIDes;
	//保证图片
	private String guaranteeImge;
	//保证说明
	private String guaDescribe;
	//保证说明链接地址
	private String guaranteeUrl;
	//保证说明（晒单）
	private String guType;
	//保证晒单路径
	private String guImg;
	
	/**
	 * guaranteeUrl, guaDescribe, guaranteeIDes and guType are four separate text fields, and
	 * setting one never fills the others, so a caller must set the exact field it later reads.
	 */
	public String getGuaranteeUrl() {
		return guaranteeUrl;
	}

	public void setGuaranteeUrl(String guaranteeUrl) {
		this.guaranteeUrl = guaranteeUrl;
	}

	public String getGuaDescribe() {
		return guaDescribe;
	}

	public void setGuaDescribe(String guaDescribe) {
		this.guaDescribe = guaDescribe;
	}

	public String getGuaranteeId() {
		return guaranteeId;
	}

	public void setGuaranteeId(String guaranteeId) {
		this.guaranteeId = guaranteeId;
	}

	public String getGuaranteeIDes() {
		return guaranteeIDes;
	}

	public void setGuaranteeIDes(String guaranteeIDes) {
		this.guaranteeIDes = guaranteeIDes;
	}

	public String getGuaranteeImge() {
		return guaranteeImge;
	}

	public void setGuaranteeImge(String guaranteeImge) {
		this.guaranteeImge = guaranteeImge;
	}

	public String getGuType() {
		return guType;
	}

	public void setGuType(String guType) {
		this.guType = guType;
	}

	/**
	 * guImg and guaranteeImge are stored independently, so each image path needs its own setter
	 * call.
	 */
	public String getGuImg() {
		return guImg;
	}

	public void setGuImg(String guImg) {
		this.guImg = guImg;
	}

}

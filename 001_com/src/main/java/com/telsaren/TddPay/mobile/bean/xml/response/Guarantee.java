/*
 * Holds one guarantee read from a guarantee element: an id, name, image, link, description, and a
 * further image and type. All fields are private Strings. Simple XML fills them through the fields
 * themselves, because FIELD defaults ignore these getters and setters.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Strict false skips any element not named after a field, and required false leaves missing ones
 * null.
 */
@Root(name="guarantee",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class Guarantee {
	/**
	 * guImg and guType have no comment. Their names must still match the element names exactly to
	 * bind.
	 */
	private String guImg;
	private String guType;
	private String guaranteeId; //保险Id
	private String guaranteeIDes;//保险name
	private String guaranteeImge;//保险图片
	private String guaranteeUrl; //保险链接
	private String guaDescribe; //保险描述
	/**
	 * Each getter returns its field and each setter overwrites it, with no checks. Null passes
	 * through unchanged.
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
	public String getGuImg() {
		return guImg;
	}
	public void setGuImg(String guImg) {
		this.guImg = guImg;
	}
	
	
}

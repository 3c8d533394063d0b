/*
 * Holds one insurance option from a guarantee element: id, name, image, description, link, type
 * and icon. Simple XML fills the private fields directly, since the field-level default needs no
 * setters, and callers read them through plain getters and setters, none of which checks or
 * converts its value.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 
 * @ClassName Guarantee
 * @Description 保险信息
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "guarantee", strict = false)
public class Guarantee {
	//用户保险id
	private String guaranteeId;
	//保险名称
	private String guaranteeIDes;
    //保险图片
	private String guaranteeImge;
	//保险说明
	private String guaDescribe;
	//保险链接
	private String guaranteeUrl;
	//保险类型
    private String guType;
    //保险图标
    private String guImg;
	/**
	 * Returns the link exactly as parsed or last set; it is null when the element was absent.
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
	 * Returns the icon, which is kept apart from the image held in guaranteeImge.
	 */
	public String getGuImg() {
		return guImg;
	}
	public void setGuImg(String guImg) {
		this.guImg = guImg;
	}
	
	

}

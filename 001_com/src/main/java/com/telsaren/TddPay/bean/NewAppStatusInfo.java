/*
 * Holds one image entry's name, type, URL, control type and control name as text properties on top
 * of DataPacket; each setter stores its argument unchanged and each getter returns it.
 */
package com.telsaren.TddPay.bean;

public class NewAppStatusInfo extends DataPacket{
	/**
	 * Version stamp used by Java serialization; altering it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 3112702985189993250L;
	
	private String appImageName;
	private String appImageType;
	private String appImgageUrl;
	private String appControlType;
	private String appControlName;
	public String getAppImageName() {
		return appImageName;
	}
	public void setAppImageName(String appImageName) {
		this.appImageName = appImageName;
	}
	public String getAppImageType() {
		return appImageType;
	}
	public void setAppImageType(String appImageType) {
		this.appImageType = appImageType;
	}
	/**
	 * Bean-style tools take the property name from this accessor, so it appears as appImgageUrl,
	 * spelled as the field is.
	 */
	public String getAppImgageUrl() {
		return appImgageUrl;
	}
	public void setAppImgageUrl(String appImgageUrl) {
		this.appImgageUrl = appImgageUrl;
	}
	public String getAppControlType() {
		return appControlType;
	}
	public void setAppControlType(String appControlType) {
		this.appControlType = appControlType;
	}
	public String getAppControlName() {
		return appControlName;
	}
	public void setAppControlName(String appControlName) {
		this.appControlName = appControlName;
	}
	
	
	
}

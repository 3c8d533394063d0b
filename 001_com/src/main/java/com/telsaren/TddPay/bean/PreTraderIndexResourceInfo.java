package com.telsaren.TddPay.bean;

public class PreTraderIndexResourceInfo {

	private String mrImage;
	private String redirectType;
	private String resourceName;
	private String url;

	public String getMrImage() {
		return mrImage;
	}

	public void setMrImage(String mrImage) {
		this.mrImage = mrImage;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

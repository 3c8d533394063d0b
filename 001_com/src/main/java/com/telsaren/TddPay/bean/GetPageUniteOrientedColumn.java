/*
 * Plain holder for five text values: two image references, a page id string, a uiOrWeb value and a
 * url, each set and read back unchanged with no validation.
 */
package com.telsaren.TddPay.bean;

public class GetPageUniteOrientedColumn {

	private String mrImage;
	private String darkMrImage;
	/**
	 * A single String despite the plural name; any splitting into separate ids is left to callers.
	 */
	private String pageIds;
	private String uiOrWeb;
	private String url;

	public String getMrImage() {
		return mrImage;
	}

	public String getDarkMrImage() {
		return darkMrImage;
	}

	public String getPageIds() {
		return pageIds;
	}

	public String getUiOrWeb() {
		return uiOrWeb;
	}

	public String getUrl() {
		return url;
	}

	public void setMrImage(String mrImage) {
		this.mrImage = mrImage;
	}

	public void setDarkMrImage(String darkMrImage) {
		this.darkMrImage = darkMrImage;
	}

	public void setPageIds(String pageIds) {
		this.pageIds = pageIds;
	}

	public void setUiOrWeb(String uiOrWeb) {
		this.uiOrWeb = uiOrWeb;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

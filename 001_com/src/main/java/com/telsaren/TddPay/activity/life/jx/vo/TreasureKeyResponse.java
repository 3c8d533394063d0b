/*
 * Describes one key with three String fields, each set and read through plain accessors;
 * QueryTreasureKeyResponse collects these in its lifeList.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class TreasureKeyResponse {
	
	/*
	 * keyId:密钥id
	 */
	private String keyId;
	/*
	 * keyImgUrl:密钥图片路径
	 */
	private String keyImgUrl;
	/*
	 * keyPrice:密钥价钱
	 */
	private String keyPrice;
	
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getKeyImgUrl() {
		return keyImgUrl;
	}
	public void setKeyImgUrl(String keyImgUrl) {
		this.keyImgUrl = keyImgUrl;
	}
	/**
	 * keyPrice is text, not a number, so the caller must parse it before any arithmetic or
	 * currency handling.
	 */
	public String getKeyPrice() {
		return keyPrice;
	}
	public void setKeyPrice(String keyPrice) {
		this.keyPrice = keyPrice;
	}
	
	

}

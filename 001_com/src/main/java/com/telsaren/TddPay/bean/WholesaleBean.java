/*
 * Describes one wholesale price tier for a goods item as Strings: two value ids, two format names,
 * two has-values, a start and end quantity, a price, a store count and a gfpID. Fields are
 * declared between the accessors, which Java allows; the order has no effect on behavior.
 */
package com.telsaren.TddPay.bean;

public class WholesaleBean extends DataPacket {

	/**
	 * 批发区间
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * firValId pairs with secValId, formatName with formatName1, and hasValue with hasValue1, but
	 * each is set independently.
	 */
	private String firValId;

	public String getFirValId() {
		return firValId;
	}

	public void setFirValId(String firValId) {
		this.firValId = firValId;
	}

	public String getSecValId() {
		return secValId;
	}

	public void setSecValId(String secValId) {
		this.secValId = secValId;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}

	private String secValId;
	private String storeCount;
	private String formatName;

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	private String formatName1;
	private String goodsId;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getStartNum() {
		return startNum;
	}

	public void setStartNum(String startNum) {
		this.startNum = startNum;
	}

	public String getEndNum() {
		return endNum;
	}

	public void setEndNum(String endNum) {
		this.endNum = endNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHasValue() {
		return hasValue;
	}

	public void setHasValue(String hasValue) {
		this.hasValue = hasValue;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getGfpID() {
		return gfpID;
	}

	public void setGfpID(String gfpID) {
		this.gfpID = gfpID;
	}

	/**
	 * startNum and endNum are Strings, and nothing checks that the start is not above the end, so
	 * a range like "10" to "5" is stored as given.
	 */
	private String startNum;
	private String endNum;
	private String price;
	private String hasValue;
	private String hasValue1;
	private String gfpID;
}

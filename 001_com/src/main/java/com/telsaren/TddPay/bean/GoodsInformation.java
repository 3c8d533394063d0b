/*
 * Holds one purchasable variant of a goods item: stock, prices, tariff, purchase limit, image, and
 * up to two format dimensions that together pick the variant. Every value, including counts and
 * flags, is a String that is stored and returned exactly as set. Callers must therefore parse
 * numbers and compare flag text themselves, and any field that was never set reads as null. Fields
 * ending in 1 and fields ending in 2 form two parallel groups, one per format dimension, and
 * nothing here keeps the two groups consistent.
 */
package com.telsaren.TddPay.bean;

public class GoodsInformation extends DataPacket{
	
	private static final long serialVersionUID = 1528671504221536660L;

	/**
	 * Stock is kept as text, so an empty or non-numeric value passes through unchanged.
	 * getStroeCount and setStroeCount use the same spelling as this field.
	 */
	private String stroeCount;        //库存
	
	private String memberPrice;      //优惠价格
	
	private String tariff;         //关税
	
	/**
	 * The limit is text as well, and no comparison against an ordered quantity happens in this
	 * class.
	 */
	private String purchaseLimit;   //限购
	
	private String gfpId;          //ID
	
    private String gfpImg;          //图片
	
	/**
	 * Within one dimension, the formatId, formatName, valueId, hasValue and isDefault fields with
	 * the same suffix belong together, so edit the 1 and 2 groups symmetrically.
	 */
	private String formatId1;      //规格ID1
	
	private String formatId2;      //规格ID2
	
	private String formatName1;    //规格名1    红色
	
	private String valueId1;       //值ID        208
	
	private String hasValue1;      //是否是第一个值
	
	private String formatName2;    //规格名      XL
	
	private String valueId2;       //值ID        22
	
	private String hasValue2;      //是否是第一个值
	
	/**
	 * PPName and PPValue are a name/value pair that sits outside both numbered format groups.
	 */
	private String PPName;
	
	private String PPValue;
	
	private String goodsProId;
	
    private String isWholesale;    //是否批发
	
	private String isDefault1;    //是否默认第一项
	
	private String isDefault2;    //是否默认第一项
	
	/**
	 * memberPriceReal and memberPrice are independent: setting either one never changes the other,
	 * so display code must choose which one to read.
	 */
	private String memberPriceReal;
	
	public String getMemberPriceReal() {
		return memberPriceReal;
	}

	public void setMemberPriceReal(String memberPriceReal) {
		this.memberPriceReal = memberPriceReal;
	}

	public String getIsWholesale() {
		return isWholesale;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}
    
    public String getIsDefault1() {
		return isDefault1;
	}

	public void setIsDefault1(String isDefault1) {
		this.isDefault1 = isDefault1;
	}
	
	public String getIsDefault2() {
		return isDefault2;
	}

	public void setIsDefault2(String isDefault2) {
		this.isDefault2 = isDefault2;
	}

	public String getStroeCount() {
		return stroeCount;
	}

	public void setStroeCount(String stroeCount) {
		this.stroeCount = stroeCount;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getGfpId() {
		return gfpId;
	}

	public void setGfpId(String gfpId) {
		this.gfpId = gfpId;
	}

	public String getFormatId1() {
		return formatId1;
	}

	public void setFormatId1(String formatId1) {
		this.formatId1 = formatId1;
	}

	public String getFormatId2() {
		return formatId2;
	}

	public void setFormatId2(String formatId2) {
		this.formatId2 = formatId2;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public String getValueId1() {
		return valueId1;
	}

	public void setValueId1(String valueId1) {
		this.valueId1 = valueId1;
	}

	public String getFormatName2() {
		return formatName2;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public String getValueId2() {
		return valueId2;
	}

	public void setValueId2(String valueId2) {
		this.valueId2 = valueId2;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public String getGoodsProId() {
		return goodsProId;
	}

	public void setGoodsProId(String goodsProId) {
		this.goodsProId = goodsProId;
	}

	public String getPPName() {
		return PPName;
	}

	/**
	 * The assignment needs no this because the parameter pPName differs in case from the PPName
	 * field; setPPValue works the same way.
	 */
	public void setPPName(String pPName) {
		PPName = pPName;
	}

	public String getPPValue() {
		return PPValue;
	}

	public void setPPValue(String pPValue) {
		PPValue = pPValue;
	}

	public void setGfpImg(String gfpImg) {
		this.gfpImg = gfpImg;
	}

	public String getGfpImg() {
		return gfpImg;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getPurchaseLimit() {
		return purchaseLimit;
	}

	public void setPurchaseLimit(String purchaseLimit) {
		this.purchaseLimit = purchaseLimit;
	}
	
	
}

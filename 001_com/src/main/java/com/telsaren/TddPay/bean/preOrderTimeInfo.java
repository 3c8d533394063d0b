/*
 * Serializable holder for pre-order fund activity data: day count, discount, fund amount, sales,
 * prompt titles, fund identifiers and a list of PreOrderFundTeatyInfo entries. Every value is kept
 * as a String behind a plain getter and setter, and no field is validated, parsed or derived from
 * another.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.List;

public class preOrderTimeInfo implements Serializable {
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as text, so callers parse it before any arithmetic; a null or non-numeric value is
	 * stored as given.
	 */
	private String prestoreDays;		//活动天数，数字
	/**
	 * Kept apart from prestoreDays; setting one does not update the other, so both must be set
	 * together.
	 */
	private String prestoreDaysStr;		//活动天数+天文字
	private String discount;  			//满减折扣
	private String discountStr;  		//满减折扣+优字
	private String discountPrice;  		//满减金额
	/**
	 * Pairs with discountPrice as its display text; neither is computed from the other.
	 */
	private String discountPriceStr;  	//满减金额+元字
	private String fundPrice;			//基金点数
	private String fundPriceStr;		//基金点数+元
	/**
	 * Amount kept as text; no currency or scale is applied here.
	 */
	private String prestoreAmount;		//预售金额
	private String sales;				//已经销售
	/**
	 * A flag carried as a string; no comparison value is defined here, so callers decide what
	 * counts as set.
	 */
	private String isRecom;				//是否首页推荐基金
	private String fundPriceTital;      //基金金额提示语标题
	private String fundDayTital;		//基金天数提示语标题
	private String fundChooseTital;		//基金选择基金银行提预语标题
	private String fundPlanTital;		//基金计划提示语标题
	private String redOrdersTital;
	private String fundCompanyId;		//基金公司Id
	private String fundCode;			//基金Code
	private String paramId;			//基金参Id
	/**
	 * Another string flag with no parsing; it stays null until set.
	 */
	private String isChooseBank;
	private String fundCompanyIdStr;//基金Id
	/**
	 * Its element type must also be Serializable, or serializing this object throws
	 * NotSerializableException.
	 */
	private List<PreOrderFundTeatyInfo> preOrderFundTeatyInfo;
	
	public List<PreOrderFundTeatyInfo> getPreOrderFundTeatyInfo() {
		return preOrderFundTeatyInfo;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getPreOrderFundTeatyInfo.
	 */
	public void setPreOrderFundTeatyInfo(
			List<PreOrderFundTeatyInfo> preOrderFundTeatyInfo) {
		this.preOrderFundTeatyInfo = preOrderFundTeatyInfo;
	}
	public String getFundCompanyIdStr() {
		return fundCompanyIdStr;
	}
	public void setFundCompanyIdStr(String fundCompanyIdStr) {
		this.fundCompanyIdStr = fundCompanyIdStr;
	}
	/**
	 * @return serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static accessor returning the constant 1L, usable without an instance.
		return serialVersionUID;
	}
	public String getPrestoreDays() {
		return prestoreDays;
	}
	public void setPrestoreDays(String prestoreDays) {
		this.prestoreDays = prestoreDays;
	}
	public String getPrestoreDaysStr() {
		return prestoreDaysStr;
	}
	public void setPrestoreDaysStr(String prestoreDaysStr) {
		this.prestoreDaysStr = prestoreDaysStr;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscountStr() {
		return discountStr;
	}
	public void setDiscountStr(String discountStr) {
		this.discountStr = discountStr;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getDiscountPriceStr() {
		return discountPriceStr;
	}
	public void setDiscountPriceStr(String discountPriceStr) {
		this.discountPriceStr = discountPriceStr;
	}
	public String getFundPrice() {
		return fundPrice;
	}
	public void setFundPrice(String fundPrice) {
		this.fundPrice = fundPrice;
	}
	public String getFundPriceStr() {
		return fundPriceStr;
	}
	public void setFundPriceStr(String fundPriceStr) {
		this.fundPriceStr = fundPriceStr;
	}
	public String getPrestoreAmount() {
		return prestoreAmount;
	}
	public void setPrestoreAmount(String prestoreAmount) {
		this.prestoreAmount = prestoreAmount;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getIsRecom() {
		return isRecom;
	}
	public void setIsRecom(String isRecom) {
		this.isRecom = isRecom;
	}
	public String getFundPriceTital() {
		return fundPriceTital;
	}
	public void setFundPriceTital(String fundPriceTital) {
		this.fundPriceTital = fundPriceTital;
	}
	public String getFundDayTital() {
		return fundDayTital;
	}
	public void setFundDayTital(String fundDayTital) {
		this.fundDayTital = fundDayTital;
	}
	public String getFundChooseTital() {
		return fundChooseTital;
	}
	public void setFundChooseTital(String fundChooseTital) {
		this.fundChooseTital = fundChooseTital;
	}
	public String getFundPlanTital() {
		return fundPlanTital;
	}
	public void setFundPlanTital(String fundPlanTital) {
		this.fundPlanTital = fundPlanTital;
	}
	public String getRedOrdersTital() {
		return redOrdersTital;
	}
	public void setRedOrdersTital(String redOrdersTital) {
		this.redOrdersTital = redOrdersTital;
	}
	public String getFundCompanyId() {
		return fundCompanyId;
	}
	public void setFundCompanyId(String fundCompanyId) {
		this.fundCompanyId = fundCompanyId;
	}
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getParamId() {
		return paramId;
	}
	public void setParamId(String paramId) {
		this.paramId = paramId;
	}
	public String getIsChooseBank() {
		return isChooseBank;
	}
	public void setIsChooseBank(String isChooseBank) {
		this.isChooseBank = isChooseBank;
	}
	
	
	
}

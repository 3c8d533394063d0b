package com.telsaren.TddPay.bean;

/** 
 * 理财列表bean
 */
public class MoneyManagerDetailBean extends Trade{

	private static final long serialVersionUID = -3797054602407337694L;
	/** 申请购买金额 */
	private String buyMoney;
	/** 登录名称 */
	private String memberName;
	/** 产品状态描述 */
	private String ordidStateStr;
	/** 支付时间*/
	private String payTime;
	/**支付方式*/
	private String payType;
	/**申请购买时间*/
	private String applyBuyTime;
	
	/**
	 * applyBuyTime.
	 * 
	 * @return  the applyBuyTime
	*/
	
	public String getApplyBuyTime() {
		return applyBuyTime;
	}
	/**
	 * @param applyBuyTime the applyBuyTime to set
	 */
	public void setApplyBuyTime(String applyBuyTime) {
		this.applyBuyTime = applyBuyTime;
	}
	/**
	 * buyMoney.
	 * 
	 * @return  the buyMoney
	*/
	
	public String getBuyMoney() {
		return buyMoney;
	}
	/**
	 * @param buyMoney the buyMoney to set
	 */
	public void setBuyMoney(String buyMoney) {
		this.buyMoney = buyMoney;
	}
	/**
	 * memberName.
	 * 
	 * @return  the memberName
	*/
	
	public String getMemberName() {
		return memberName;
	}
	/**
	 * @param memberName the memberName to set
	 */
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	/**
	 * ordidStateStr.
	 * 
	 * @return  the ordidStateStr
	*/
	
	public String getOrdidStateStr() {
		// Holds a display description of the state, not a state code.
		return ordidStateStr;
	}
	/**
	 * @param ordidStateStr the ordidStateStr to set
	 */
	public void setOrdidStateStr(String ordidStateStr) {
		this.ordidStateStr = ordidStateStr;
	}
	/**
	 * payTime.
	 * 
	 * @return  the payTime
	*/
	
	public String getPayTime() {
		// The time is text, and no format is checked here.
		return payTime;
	}
	/**
	 * @param payTime the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	/**
	 * payType.
	 * 
	 * @return  the payType
	*/
	
	@Override
	public String getPayType() {
		return payType;
	}
	/**
	 * @param payType the payType to set
	 */
	@Override
	public void setPayType(String payType) {
		this.payType = payType;
	}

}

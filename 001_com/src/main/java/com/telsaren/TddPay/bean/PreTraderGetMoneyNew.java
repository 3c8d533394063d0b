package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * Holds money-request data on top of DataPacket: a position, consumption type, a list of
 * pretraderBankList entries, reality and applied amounts, two order ids and an account time text.
 * Amounts and ids are Strings stored without checks.
 */
public class PreTraderGetMoneyNew extends DataPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an unset value reads as 0, which cannot be told apart from an explicit 0
	 * through this field alone.
	 */
	private int location;
	private String consumType;
	/**
	 * Held by reference; the accessors keep the m prefix as getmPretraderBankList and
	 * setmPretraderBankList, so property-name access sees mPretraderBankList.
	 */
	private List<pretraderBankList> mPretraderBankList;
	/**
	 * realityMoney and appleyMoney are independent strings; nothing here derives one from the
	 * other.
	 */
	private String realityMoney;
	private String ordersId;
	private String accountTimeStr;
	private String appleyMoney;
	private String appleyOrderId;

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public List<pretraderBankList> getmPretraderBankList() {
		return mPretraderBankList;
	}

	public String getRealityMoney() {
		return realityMoney;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getAccountTimeStr() {
		return accountTimeStr;
	}

	public String getAppleyMoney() {
		return appleyMoney;
	}

	public void setAppleyMoney(String appleyMoney) {
		this.appleyMoney = appleyMoney;
	}

	public String getAppleyOrderId() {
		return appleyOrderId;
	}

	public void setmPretraderBankList(List<pretraderBankList> mPretraderBankList) {
		this.mPretraderBankList = mPretraderBankList;
	}

	public void setRealityMoney(String realityMoney) {
		this.realityMoney = realityMoney;
	}

	public void setAccountTimeStr(String accountTimeStr) {
		this.accountTimeStr = accountTimeStr;
	}

	public void setAppleyOrderId(String appleyOrderId) {
		this.appleyOrderId = appleyOrderId;
	}
}

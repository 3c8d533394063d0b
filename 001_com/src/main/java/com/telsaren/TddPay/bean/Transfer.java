/*
 * Extends Trade with the request and response values of one transfer: bank identifiers, amounts,
 * paging, status and receiving-account details. All state is held in independent fields with plain
 * accessors. Nothing is computed, validated or linked, so values stay as the caller or parser set
 * them. Amounts are mixed: cashMoney and outAccount are Strings, while carryMoney is an int.
 */
package com.telsaren.TddPay.bean;

public class Transfer extends Trade {

	/**
	 * 转帐
	 */
	private static final long serialVersionUID = 5716161819455790557L;
	/**
	 * barnchNum and abrnchNum are separate fields with separate accessors, so setting one never
	 * updates the other.
	 */
	private String barnchNum;
	/**
	 * A String code, so it is compared as text; the documented values are not enforced here.
	 */
	private String moneyType;//1:首次请求  2：其他
	private String memberKL;//安全级别
	private String bankLogo;
	private String	bankCode;//银行编码
	private String	cashMoney;//转账金额
	private String	phoneNum;//电话号码
	/**
	 * Paging values kept as Strings and passed through unchecked.
	 */
	private String	pageNum;//页码1
	private String	pageSize;//页码2
	/**
	 * An int defaulting to 0, so a transfer whose status was never set reads as the failure value.
	 */
	private int	realTime;//状态：0-失败 1 -成功
	private String	memApplyId;//转账流水
	private String	acctRecCode;//对方信息
	private String	outAccount;//手续费
	private String	retInfo;//返回消息
	/**
	 * Also an int defaulting to 0, whereas cashMoney is a String; converting between them is left
	 * to callers.
	 */
	private int carryMoney;//到账金额
	private String abrnchNum;//分行编码
	
	/**
	 * Held by reference. The getter returns the same BindBankCard object, so changes made through
	 * it alter this transfer's state.
	 */
	private BindBankCard bindBankCard;//转账返回z方账户

	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getCashMoney() {
		return cashMoney;
	}
	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}
	public String getMoneyType() {
		return moneyType;
	}
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
	public String getMemberKL() {
		return memberKL;
	}
	public void setMemberKL(String memberKL) {
		this.memberKL = memberKL;
	}
	public String getBarnchNum() {
		return barnchNum;
	}
	public void setBarnchNum(String barnchNum) {
		this.barnchNum = barnchNum;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public int getRealTime() {
		return realTime;
	}
	public void setRealTime(int realTime) {
		this.realTime = realTime;
	}
	public String getMemApplyId() {
		return memApplyId;
	}
	public void setMemApplyId(String memApplyId) {
		this.memApplyId = memApplyId;
	}
	public String getAcctRecCode() {
		return acctRecCode;
	}
	public void setAcctRecCode(String acctRecCode) {
		this.acctRecCode = acctRecCode;
	}
	public String getOutAccount() {
		return outAccount;
	}
	public void setOutAccount(String outAccount) {
		this.outAccount = outAccount;
	}

	public String getRetInfo() {
		return retInfo;
	}
	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}
	public int getCarryMoney() {
		return carryMoney;
	}
	public void setCarryMoney(int carryMoney) {
		this.carryMoney = carryMoney;
	}
	public String getAbrnchNum() {
		return abrnchNum;
	}
	public void setAbrnchNum(String abrnchNum) {
		this.abrnchNum = abrnchNum;
	}
	public BindBankCard getBindBankCard() {
		return bindBankCard;
	}
	public void setBindBankCard(BindBankCard bindBankCard) {
		this.bindBankCard = bindBankCard;
	}
	
	/**
	 * These receiving-account fields are declared after the methods. Java field order does not
	 * affect behavior, and they default to null until set.
	 */
	private String memberPhone;
	private String cardholder;
	private String openBankName;
	private String accBankPro;
	private String accBankCity;
	private String openBankMainName;
	private String rootNum;


	public String getMemberPhone() {
		return memberPhone;
	}
	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
	public String getCardholder() {
		return cardholder;
	}
	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}
	public String getOpenBankName() {
		return openBankName;
	}
	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}
	
	public String getAccBankPro() {
		return accBankPro;
	}
	public void setAccBankPro(String accBankPro) {
		this.accBankPro = accBankPro;
	}
	public String getAccBankCity() {
		return accBankCity;
	}
	public void setAccBankCity(String accBankCity) {
		this.accBankCity = accBankCity;
	}
	public String getOpenBankMainName() {
		return openBankMainName;
	}
	public void setOpenBankMainName(String openBankMainName) {
		this.openBankMainName = openBankMainName;
	}
	public String getRootNum() {
		return rootNum;
	}
	public void setRootNum(String rootNum) {
		this.rootNum = rootNum;
	}
}

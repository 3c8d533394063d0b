/*
 * Holds what a withdrawal from the consumption-promise wallet needs: whether withdrawal is
 * allowed, balances, fee and rates, amount limits, count limits and the target bank card. Most
 * limits come in pairs, one for real-name and one for non-real-name users, and the class stores
 * both without choosing between them, so callers pick the pair by the user's status. Every value
 * is a String with a plain getter and setter; no range, format or min-below-max check is done
 * here.
 */
package com.telsaren.TddPay.bean;

/**
 * 消费承诺，判断是否可提现的bean
 *
 */
public class PromiseisDraw extends DataPacket{

	/**
	 * Fixed stream identifier; altering it breaks deserializing instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 3893732664058702780L;
	/**
	 * Flag codes are "00" and "01", unlike isMultiple below, which uses "N" and "Y"; test each
	 * against its own pair.
	 */
	private String isReal;//是否可提现  00否，01是
	/**
	 * Distinct from money (withdrawable) and amount (requested): three separate fields, none
	 * derived from another.
	 */
	private String accountMoney;//钱包金额
	/**
	 * Set by the caller; no code here ties it to money, the min and max limits or isMultiple.
	 */
	private String amount;//提现金额
	private String charge;//手续费
	/**
	 * Pairs with notRealRate; the class applies neither, so charge is not recomputed when a rate
	 * changes.
	 */
	private String realRate;//实名手续费率
	private String notRealRate;//非实名手续费率
	private String ordId;//脱敏id
	/**
	 * This and the next three form two min/max ranges, one per real-name status; nothing checks
	 * that min is not above max.
	 */
	private String realMinVal;//实名最小提现金额
	private String realMaxVal;//实名最大提现金额
	private String notRealMinVal;//非实名最小提现金额
	private String notRealMaxVal;//非实名最大提现金额
	private String unionId;//手机号
	private String isMultiple;// 是否能被50整除  --N 否   --Y 是
	
	/**
	 * Count limits and the amounts tied to reaching them are text too; parse them before comparing
	 * with a running count.
	 */
	private String cashMaxNumDay;//当日提现次数
	private String cashMaxNumTime;//单次最多提现次数
	private String cashMaxMoney;//达到最多提现次数时的提现金额
	/**
	 * Non-real-name counterpart of cashMaxMoney; which one applies is left to the caller.
	 */
	private String notRealcashMaxMoney;//非实名达到最多提现次数时的提现金额
	private String bankLogo;//银行logo
	private String money;//可提现金额
	/**
	 * The card and bank fields from here on are independent values: setting bankCode does not fill
	 * registerBank or openBankName, and bankCard is not copied into acctRecCode.
	 */
	private String bankCard;//银行卡号
	private String registerBank;//注册银行
	private String bankCode;//银行代码
	private String openBankName;//开户银行名称
	private String acctRecCode;//收款账号
	private String accBankPro;//开户银行所属省编码
	private String accBankCity;//开户银行所属市级
	
	public String getIsReal() {
		return isReal;
	}
	public void setIsReal(String isReal) {
		this.isReal = isReal;
	}
	public String getIsMultiple() {
		return isMultiple;
	}
	public void setIsMultiple(String isMultiple) {
		this.isMultiple = isMultiple;
	}
	public String getOrdId() {
		return ordId;
	}
	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
	/**
	 * 手续费
	 * @return
	 */
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	/**
	 * 钱包金额
	 * @return
	 */
	public String getAccountMoney() {
		return accountMoney;
	}
	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}
	/**
	 * 想要提到微信的金额
	 * @return
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	/**
	 * 实名最小账户可提现金额
	 * @return
	 */
	public String getRealMinVal() {
		return realMinVal;
	}
	public void setRealMinVal(String realMinVal) {
		this.realMinVal = realMinVal;
	}
	/**
	 * 实名最大账户可提现金额
	 * @return
	 */
	public String getRealMaxVal() {
		return realMaxVal;
	}
	public void setRealMaxVal(String realMaxVal) {
		this.realMaxVal = realMaxVal;
	}
	/**
	 * 非实名最小账户可提现金额
	 * @return
	 */
	public String getNotRealMinVal() {
		return notRealMinVal;
	}
	public void setNotRealMinVal(String notRealMinVal) {
		this.notRealMinVal = notRealMinVal;
	}
	/**
	 * 非实名最大账户可提现金额
	 * @return
	 */
	public String getNotRealMaxVal() {
		return notRealMaxVal;
	}
	public void setNotRealMaxVal(String notRealMaxVal) {
		this.notRealMaxVal = notRealMaxVal;
	}
	/**
	 * 实名手续费率
	 * @return
	 */
	public String getRealRate() {
		return realRate;
	}
	public void setRealRate(String realRate) {
		this.realRate = realRate;
	}
	/**
	 * 非实名手续费率
	 * @return
	 */
	public String getNotRealRate() {
		return notRealRate;
	}
	public void setNotRealRate(String notRealRate) {
		this.notRealRate = notRealRate;
	}
	/**
	 * 当日提现次数
	 * @return
	 */
	public String getCashMaxNumDay() {
		return cashMaxNumDay;
	}
	public void setCashMaxNumDay(String cashMaxNumDay) {
		this.cashMaxNumDay = cashMaxNumDay;
	}
	/**
	 * 单次最多提现次数
	 * @return
	 */
	public String getCashMaxNumTime() {
		return cashMaxNumTime;
	}
	public void setCashMaxNumTime(String cashMaxNumTime) {
		this.cashMaxNumTime = cashMaxNumTime;
	}
	/**
	 * 实名达到最多提现次数时的提现金额
	 * @return
	 */
	public String getCashMaxMoney() {
		return cashMaxMoney;
	}
	public void setCashMaxMoney(String cashMaxMoney) {
		this.cashMaxMoney = cashMaxMoney;
	}
	/**
	 * 非实名达到最多提现次数时的提现金额
	 * @return
	 */
	public String getNotRealcashMaxMoney() {
		return notRealcashMaxMoney;
	}
	public void setNotRealcashMaxMoney(String notRealcashMaxMoney) {
		this.notRealcashMaxMoney = notRealcashMaxMoney;
	}
	/**
	 * 银行logo
	 * @return
	 */
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	/**
	 * 可提现金额
	 * @return
	 */
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * 银行卡号
	 * @return
	 */
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	/**
	 * 注册银行
	 * @return
	 */
	public String getRegisterBank() {
		return registerBank;
	}
	public void setRegisterBank(String registerBank) {
		this.registerBank = registerBank;
	}
	/**
	 * 银行代码
	 * @return
	 */
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	/**
	 * 开户银行名称
	 * @return
	 */
	public String getOpenBankName() {
		return openBankName;
	}
	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}
	/**
	 * 收款账号
	 * @return
	 */
	public String getAcctRecCode() {
		return acctRecCode;
	}
	public void setAcctRecCode(String acctRecCode) {
		this.acctRecCode = acctRecCode;
	}
	/**
	 * 开户银行所属省编码
	 * @return
	 */
	public String getAccBankPro() {
		return accBankPro;
	}
	public void setAccBankPro(String accBankPro) {
		this.accBankPro = accBankPro;
	}
	/**
	 * 开户银行所属市级
	 * @return
	 */
	public String getAccBankCity() {
		return accBankCity;
	}
	public void setAccBankCity(String accBankCity) {
		this.accBankCity = accBankCity;
	}
}

/*
 * Serves as the base bean for trade data and is extended by SignPage and ToRechargeBean. It holds
 * order ids, amounts, times, state codes, verification and account details, and a split-pay flag.
 * Almost every value is a String. consumType and auditState are ints, and _bSplitPay is a boolean
 * that defaults to false. Some facts are kept in two fields, such as tradeAmount and
 * strTradeAmount, createTime and createTimeStr, and tradeTime and tradeTimeStr. Each field in a
 * pair is set independently, and no method here derives one from the other.
 */
package com.telsaren.TddPay.bean;

/**
 * 交易中需要使用的属性
 * 
 * 
 */
public class Trade extends DataPacket {

	/**
	 * Fixed serialVersionUID. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -7831396225813597045L;

	/**
	 * Its accessors are isSplitPay and setSplitPay, so the property name seen through them is
	 * splitPay rather than the field name.
	 */
	private boolean _bSplitPay = false;

	/** 验证码 **/
	private String verifyCode;
	/** 短信剩余次数 */
	private String msmCount;
	/** 绑卡时间 */
	private String bingCardTime;
	/** 实时到帐 */
	private String realTimeAccount;
	/** 非实时到帐 */
	private String notRealTimeAccount;
	/** 清算时间 */
	private String clearTime;
	/** 交易备注 */
	private String tradeRemark;
	/** 收款帐号 */
	private String collectionAccount;
	private String payRspTime;

	/** 订单创建时间 ，用于展示订单*/
	private String createTimeStr;

	private String strTradeAmount;

	private String tradeTimeStr;
	
	/**
	 * These accessors appear before payRspStatus is declared, and the order has no effect.
	 */
	public String getPayRspStatus() {
		return payRspStatus;
	}

	public void setPayRspStatus(String payRspStatus) {
		this.payRspStatus = payRspStatus;
	}

	/** 是否真实交易 F真实交易 T超时冲正 **/
	private String payRspStatus;
	
	/** 是否真实交易 E真实交易 N超时冲正 **/
	private String isRealPay;

	/**
	 * ordId, payOrdId and unionpayNo are independent identifiers, and setting one leaves the
	 * others unchanged.
	 */
	private String ordId;
	/* 生成二维码时间 */
	private String createTime;
	/** 交易时间 */
	private String tradeTime;
	/* 交易日期 */
	private String tradeDate;
	/* 订单状态 1未支付 2已支付 3交易取消 4退款中 5退款成功 */
	private String ordidState;
	/* 交易名称 */
	private String tradeDesc;
	/* 交易类型 */
	private int consumType;
	/* 交易类型名称 */
	private String consumTypeStr;
	/** 交易金额,交易记录金额 */
	private String tradeAmount;
	/** 1.老订单；2.新订单 */
	private String payType;
	/*
	 * 跳转的时候，待支付订单状态 1.消费者待付款 2.消费者待出货、待提现 3.消费者交易成功 4.商家待收款 5.线下商家待结算
	 * 6.线上商家待结算 7.已消费、待收款、ATM 8.已消费、已收款、无ATM 9.用户刷提现到ATM机时，订单状态为未收款 10.未消费
	 * 11.收款失败，请和客服联系6.收款失败（坏帐），请和客服联系 12.待审核，等待审核 13.审核成功 14.审核失败
	 */
	private int auditState;
	/**
	 * 账入帐号支付流水号
	 */
	private String payOrdId;
	/**
	 * 银联订单号
	 */
	private String unionpayNo;
	/** 返利银行卡号 **/
	private String factorage;
	/** 提现金额 **/
	private String askForMoney;
	/** 账入日期 * */
	private String AccountTime;
	/** 是否选择银联卡返利，1表示是，0表示否 **/
	private String unionPayType;

	/**
	 * askForMoney is a String. The getter and setter do no numeric parsing or range checks.
	 */
	public String getAskForMoney() {
		return askForMoney;
	}

	public void setAskForMoney(String askForMoney) {
		this.askForMoney = askForMoney;
	}

	public String getFactorage() {
		return factorage;
	}

	public void setFactorage(String factorage) {
		this.factorage = factorage;
	}

	public String getUnionPayType() {
		return unionPayType;
	}

	public void setUnionPayType(String unionPayType) {
		this.unionPayType = unionPayType;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getMsmCount() {
		return msmCount;
	}

	public void setMsmCount(String msmCount) {
		this.msmCount = msmCount;
	}

	public String getBingCardTime() {
		return bingCardTime;
	}

	public void setBingCardTime(String bingCardTime) {
		this.bingCardTime = bingCardTime;
	}

	public String getRealTimeAccount() {
		return realTimeAccount;
	}

	public void setRealTimeAccount(String realTimeAccount) {
		this.realTimeAccount = realTimeAccount;
	}

	public String getNotRealTimeAccount() {
		return notRealTimeAccount;
	}

	public void setNotRealTimeAccount(String notRealTimeAccount) {
		this.notRealTimeAccount = notRealTimeAccount;
	}

	public String getClearTime() {
		return clearTime;
	}

	public void setClearTime(String clearTime) {
		this.clearTime = clearTime;
	}

	public String getTradeRemark() {
		return tradeRemark;
	}

	public void setTradeRemark(String tradeRemark) {
		this.tradeRemark = tradeRemark;
	}

	public String getCollectionAccount() {
		return collectionAccount;
	}

	public void setCollectionAccount(String collectionAccount) {
		this.collectionAccount = collectionAccount;
	}

	public String getPayRspTime() {
		return payRspTime;
	}

	public void setPayRspTime(String payRspTime) {
		this.payRspTime = payRspTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getStrTradeAmount() {
		return strTradeAmount;
	}

	public void setStrTradeAmount(String strTradeAmount) {
		this.strTradeAmount = strTradeAmount;
	}

	/**
	 * Returns the String flag itself, not a boolean. No conversion to true or false happens here.
	 */
	public String getIsRealPay() {
		return isRealPay;
	}

	public void setIsRealPay(String isRealPay) {
		this.isRealPay = isRealPay;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	/**
	 * ordidState is a String even though its codes are numbers. A comparison must use the text
	 * form, for example "2" rather than the int 2.
	 */
	public String getOrdidState() {
		return ordidState;
	}

	public void setOrdidState(String ordidState) {
		this.ordidState = ordidState;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	/**
	 * consumType is an int code, and its label lives separately in consumTypeStr. Neither setter
	 * updates the other field.
	 */
	public int getConsumType() {
		return consumType;
	}

	public void setConsumType(int consumType) {
		this.consumType = consumType;
	}

	public String getConsumTypeStr() {
		return consumTypeStr;
	}

	public void setConsumTypeStr(String consumTypeStr) {
		this.consumTypeStr = consumTypeStr;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getPayOrdId() {
		return payOrdId;
	}

	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

	public boolean isSplitPay() {
		return _bSplitPay;
	}

	public void setSplitPay(boolean _bSplitPay) {
		this._bSplitPay = _bSplitPay;
	}

	/**
	 * auditState accepts any int. No check limits it to the codes listed on the field.
	 */
	public int getAuditState() {
		return auditState;
	}

	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getUnionpayNo() {
		return unionpayNo;
	}

	public void setUnionpayNo(String unionpayNo) {
		this.unionpayNo = unionpayNo;
	}

	/**
	 * The backing field is AccountTime with a capital A. The setter's parameter differs in case,
	 * so the plain assignment in the setter reaches the field without this.
	 */
	public String getAccountTime() {
		return AccountTime;
	}

	public void setAccountTime(String accountTime) {
		AccountTime = accountTime;
	}

    /**
     * tradeTimeStr is held apart from tradeTime and tradeDate, and no formatting links them here.
     */
    public String getTradeTimeStr() {
        return tradeTimeStr;
    }

    public void setTradeTimeStr(String tradeTimeStr) {
        this.tradeTimeStr = tradeTimeStr;
    }
}

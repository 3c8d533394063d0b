/*
 * Holds one transfer record for a third-party provider: the requested amount, fee, amount actually
 * received, state code and text, destination account, channel type, and the creation and arrival
 * dates. All values are Strings and the class computes nothing, so the fee and the received amount
 * arrive already worked out.
 */
package com.telsaren.TddPay.bean;

/**
 * 第三方服务商点击更多转让呈现的信息实体类
 */
public class ThirdServerPresentBankCardBean extends DataPacket
{

	private static final long serialVersionUID = -2434152113954784330L;
	// 记录编号
	private String memCashId;
	// 转让的金额（实际申请转让的金额）
	private String tradeMoney;
	// 转让状态: 0用户已申请 -1提现成功 -2审核不通过 -3提现关闭 -5中奖未领取
	private String cashState;
	// 到账账户
	private String collectionAccount;
	//手续费（转让金额*你所配置的比例)
	private String feeMoney;
	// 交易状态描述
	private String orderStateStr;
	// 消费转让的时间 :例如 2014年11月07日
	private String createTimeStr;
	// 消费类型
	/**
	 * 0银行卡，1 支付宝 ，2余额
	 */
	private String consumType;
	
	// 实收金额
	private String realMoeny;
	// 到账时间  例如: 2014年11月07日
	private String playMoneyTime;
	// 收备注号
	private String registerBank;

	public ThirdServerPresentBankCardBean()
	{
		super();
	}

	/**
	 * Takes eleven Strings by position in field order: id, amount, state, account, fee, state
	 * text, created date, type, received amount, arrival date, registerBank. A swapped pair
	 * compiles silently.
	 */
	public ThirdServerPresentBankCardBean(String memCashId, String tradeMoney, String cashState, String collectionAccount, String feeMoney,
			String orderStateStr, String createTimeStr, String consumType, String realMoeny, String playMoneyTime, String registerBank)
	{
		super();
		this.memCashId = memCashId;
		this.tradeMoney = tradeMoney;
		this.cashState = cashState;
		this.collectionAccount = collectionAccount;
		this.feeMoney = feeMoney;
		this.orderStateStr = orderStateStr;
		this.createTimeStr = createTimeStr;
		this.consumType = consumType;
		this.realMoeny = realMoeny;
		this.playMoneyTime = playMoneyTime;
		this.registerBank = registerBank;
	}
	public String getMemCashId()
	{
		return memCashId;
	}
	public void setMemCashId(String memCashId)
	{
		this.memCashId = memCashId;
	}
	public String getTradeMoney()
	{
		return tradeMoney;
	}
	public void setTradeMoney(String tradeMoney)
	{
		this.tradeMoney = tradeMoney;
	}
	/**
	 * Some state codes are negative and written as text, such as "-1", so string comparison or int
	 * parsing must keep the sign.
	 */
	public String getCashState()
	{
		return cashState;
	}
	public void setCashState(String cashState)
	{
		this.cashState = cashState;
	}
	public String getCollectionAccount()
	{
		return collectionAccount;
	}
	public void setCollectionAccount(String collectionAccount)
	{
		this.collectionAccount = collectionAccount;
	}
	public String getFeeMoney()
	{
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney)
	{
		this.feeMoney = feeMoney;
	}
	public String getOrderStateStr()
	{
		return orderStateStr;
	}
	public void setOrderStateStr(String orderStateStr)
	{
		this.orderStateStr = orderStateStr;
	}
	public String getCreateTimeStr()
	{
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr)
	{
		this.createTimeStr = createTimeStr;
	}
	/**
	 * The type is text such as "0", "1" or "2" and is never converted here, so checks must compare
	 * Strings.
	 */
	public String getConsumType()
	{
		return consumType;
	}
	public void setConsumType(String consumType)
	{
		this.consumType = consumType;
	}
	/**
	 * Bean tools and any name-based mapping see this property as realMoeny, spelled exactly as
	 * here.
	 */
	public String getRealMoeny()
	{
		return realMoeny;
	}
	public void setRealMoeny(String realMoeny)
	{
		this.realMoeny = realMoeny;
	}
	public String getPlayMoneyTime()
	{
		return playMoneyTime;
	}
	public void setPlayMoneyTime(String playMoneyTime)
	{
		this.playMoneyTime = playMoneyTime;
	}
	public String getRegisterBank()
	{
		return registerBank;
	}
	public void setRegisterBank(String registerBank)
	{
		this.registerBank = registerBank;
	}
	/**
	 * A static accessor that returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
	
}

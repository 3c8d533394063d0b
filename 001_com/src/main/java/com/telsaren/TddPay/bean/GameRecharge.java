/*
 * GameRecharge is a Trade subtype that records one recharge attempt. It holds the target account
 * and count, a result code and error text, totals, flags, and a reference to the Game entry the
 * recharge was made for. It only stores values, and nothing links rechargeNum, payTotalMoney and
 * the nested Game.
 */
package com.telsaren.TddPay.bean;

public class GameRecharge extends Trade
{

	private static final long serialVersionUID = 1981875730012869392L;

	/**
	 * 充值的账户
	 */
	private String rechargeAccount;

	/**
	 * 开始充值的数量
	 */
	private int rechargeNum;

	private String gameName;

	/**
	 * 关于游戏的代码
	 */
	private String code;

	/**
	 * 关于游戏的错误
	 */
	private String errorinfo;

	/**
	 * 充值描述
	 */
	private String rechargeInfo;

	/**
	 * 用作产生hashkey的值
	 */
	private int hashCodeKey;

	/**
	 * 付款总金额（总面额以及手续费）
	 */
	private String payTotalMoney;

	/**
	 * 产品类型
	 */
	private String prodType;

	private String etokeCount;

	/**
	 * 界面输入信息
	 */
	private String isInput;

	/**
	 * 是否需要发送短信
	 */
	private String isSendSms;

	public String getPayTotalMoney()
	{
		return payTotalMoney;
	}

	public void setPayTotalMoney(String payTotalMoney)
	{
		this.payTotalMoney = payTotalMoney;
	}

	public String getProdType()
	{
		return prodType;
	}

	public void setProdType(String prodType)
	{
		this.prodType = prodType;
	}

	public String getEtokeCount()
	{
		return etokeCount;
	}

	public void setEtokeCount(String etokeCount)
	{
		this.etokeCount = etokeCount;
	}

	/**
	 * Returns the same Game reference that setGame stored, or null if none was set, so changes
	 * made through it affect the shared object.
	 */
	public Game getGame()
	{
		return game;
	}

	public String getIsInput()
	{
		return isInput;
	}

	public void setIsInput(String isInput)
	{
		this.isInput = isInput;
	}

	public String getIsSendSms()
	{
		return isSendSms;
	}

	public void setIsSendSms(String isSendSms)
	{
		this.isSendSms = isSendSms;
	}

	/**
	 * Stores the given reference, not a copy. The game field is declared below its accessors,
	 * which Java allows.
	 */
	public void setGame(Game game)
	{
		this.game = game;
	}

	/**
	 * 充值时使用的游戏列表参数
	 */
	private Game game;

	public String getRechargeAccount()
	{
		return rechargeAccount;
	}

	public void setRechargeAccount(String rechargeAccount)
	{
		this.rechargeAccount = rechargeAccount;
	}

	public String getGameName()
	{
		return gameName;
	}

	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}

	/**
	 * An int count, so 0 is returned both when it was never set and when it was explicitly set to
	 * 0.
	 */
	public int getRechargeNum()
	{
		return rechargeNum;
	}

	public void setRechargeNum(int rechargeNum)
	{
		this.rechargeNum = rechargeNum;
	}

	private String fromMap;

	public String getFromMap()
	{
		return fromMap;
	}

	public void setFromMap(String fromMap)
	{
		this.fromMap = fromMap;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getErrorinfo()
	{
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo)
	{
		this.errorinfo = errorinfo;
	}

	public String getRechargeInfo()
	{
		return rechargeInfo;
	}

	public void setRechargeInfo(String rechargeInfo)
	{
		this.rechargeInfo = rechargeInfo;
	}

	/**
	 * hashCodeKey is only stored and returned. This class defines no hashCode method, so the value
	 * plays no part in hashing here.
	 */
	public int getHashCodeKey()
	{
		return hashCodeKey;
	}

	public void setHashCodeKey(int hashCodeKey)
	{
		this.hashCodeKey = hashCodeKey;
	}
}

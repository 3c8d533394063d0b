/*
 * Holds a balance-type record for a third-party provider: record id, amount, member number, date
 * text, state code and text, consumption type and a fee, all as Strings that this class stores
 * without converting.
 */
package com.telsaren.TddPay.bean;

/**
 * 第三方服务商点击更多余额呈现的信息实体类
 */
public class ThirdServerPresentBlanceBean extends DataPacket
{

	/**
	 * Same fields as ThirdServerConsumptionBean plus the fee, but a separate type, so instances of
	 * one cannot be passed where the other is expected.
	 */
	private static final long serialVersionUID = -1143916092816304901L;
	// 记录编号
	private String memCashId;
	// 消费金额
	private String tradeMoney;
	// 手机号(多多号)
	private String memberNo;
	// xxxx年xx月xx日,例如:
	// "2015年08月21日"
	private String createTimeStr;
	// 搜索的状态封装到ordIdState里，
	// 0 代表消费成功，1代表中奖未领取，
	// 2代表转让中，3 中奖失败，
	// 4 消费失败，往实体里某了值，但是界面上不用他
	private String ordIdState;
	// 交易状态描述:例如:消费成功:或消费失败:或转让中
	private String orderStateStr;
	// 消费类型 ------深度消费 或 普通消费 或 闪惠消费
	//登录主页请求带回 消费类型 --0 线上,1--线下
	private String consumType;
	// 手续费
	private String feeMoney;

	public ThirdServerPresentBlanceBean()
	{
		super();
	}
	/**
	 * Sets seven fields in declaration order. feeMoney is not a parameter, so an object built this
	 * way has a null fee until setFeeMoney runs.
	 */
	public ThirdServerPresentBlanceBean(String memCashId, String tradeMoney, String memberNo, String createTimeStr, String ordIdState,
			String orderStateStr, String consumType)
	{
		super();
		this.memCashId = memCashId;
		this.tradeMoney = tradeMoney;
		this.memberNo = memberNo;
		this.createTimeStr = createTimeStr;
		this.ordIdState = ordIdState;
		this.orderStateStr = orderStateStr;
		this.consumType = consumType;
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
	 * Overrides the inherited accessor, so the member number is read from this class's own field.
	 */
	@Override
	public String getMemberNo()
	{
		return memberNo;
	}
	/**
	 * Writes only this class's memberNo, leaving any inherited storage as it was.
	 */
	@Override
	public void setMemberNo(String memberNo)
	{
		this.memberNo = memberNo;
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
	 * Codes such as "0" or "4" are held as text, so comparisons must use String equality.
	 */
	public String getOrdIdState()
	{
		return ordIdState;
	}
	public void setOrdIdState(String ordIdState)
	{
		this.ordIdState = ordIdState;
	}
	public String getOrderStateStr()
	{
		return orderStateStr;
	}
	public void setOrderStateStr(String orderStateStr)
	{
		this.orderStateStr = orderStateStr;
	}
	public String getConsumType()
	{
		return consumType;
	}
	public void setConsumType(String consumType)
	{
		this.consumType = consumType;
	}
	/**
	 * Returns null for any object built by either constructor until setFeeMoney has been called.
	 */
	public String getFeeMoney()
	{
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney)
	{
		this.feeMoney = feeMoney;
	}
	/**
	 * A static accessor that returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

}

/*
 * Read-only payment result with result code, order number, account, amount and error text: the
 * same fields as RefIccPay, without the byte regions.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLakalaPay
{
	private int retType;							///< 0:成功，1:相关错误，2:断开连接
	private String newOrdId;				///< 订单号
	private String pan;					///< 主账号
	private String cardMoney;					///<实际扣款
	private String errInfo;
	public int GetRetType()
	{
		return retType;
	}
	public String GetNewOrdId() 
	{
		return newOrdId;
	}
	public String GetPAN()
	{
		return pan;
	}
	public String GetCardMoney()
	{
		return cardMoney;
	}
	public String GetErrInfo()
	{
		return errInfo;
	}
}

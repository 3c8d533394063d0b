/*
 * Order status code and amount, read-only; an unset status reads 0, which is outside the listed 1
 * to 3.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLakalaOrdIdStatus
{
	private int ordIdStatus;				///< 下单状态 1, 待支付; 2, 已支付; 3,已经撤销;
	private int ordMoney;					///<下单金额。
	public int GetOrdIdStatus()
	{
		return ordIdStatus;
	}
	public int GetOrdMoney()
	{
		return ordMoney;
	}
}

/*
 * Pairs a list type code with a list ID string, both read-only through getters.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefICCardListIdData
{
	private int outListType;											//黑名单/白名单
	private String icListIdData;											//IC卡黑白名单的ID
	public int GetListType()
	{
		return this.outListType;
	}
	public String GetICListIdData()
	{
		return this.icListIdData;
	}
}

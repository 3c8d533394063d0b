/*
 * Holds one int flag, explicitly initialised to 0, and read through its only getter.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefStayConnect
{
	private int isUpdateUserList = 0;	//是否更新好友列表

	public int GetIsUpdateUserList()
	{
		return isUpdateUserList;
	}
}

/*
 * Single exit result code; unset, it reads 0, the listed success value.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLiveExitRoom
{
	private int outResult;						//0:成功，1：该用户不在直播间
	public int GetOutResult()
	{
		return this.outResult;
	}
}

/*
 * Result code and error text of a completion step, read-only.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefIccComplete
{
	private int retType;							///< 0:成功，1:相关错误，2:断开连接
	private String errInfo;
	public int GetRetType() { return retType; }
	public String GetErrInfo() { return errInfo; }
}

/*
 * Getter-only pair of account strings for a verification result; both stay null until written from
 * outside the class.
 */
package com.telsaren.TddPay.nativeJNI.network;

/**
 * 验证好友请求返回结果
 */
public class RefVerificationConfidant {

	private String outAccount;			//请求人帐号
	private String outVerifyAccount;	//验证人帐号
	
	public String GetOutAccount()
	{
		return outAccount;
	}
	public String GetOutVerifyAccount()
	{
		return outVerifyAccount;
	}
	
}

/*
 * Getter-only entry in a treasure list: an account, a display name, two int freeze states, two
 * long minute counts and an avatar URL. Nothing here assigns these fields, so a fresh instance
 * reads null or 0. The minute counts are long rather than int.
 */
package com.telsaren.TddPay.nativeJNI.network;

/**
 * 获取宝库列表
 */
public class TreasureListUser {

	private String account;			//帐号
	private String nickName;		//昵称/好友备注
	private int frozenState;		//宝物是否完全冻结 0-正常状态 1-完全冻结
	private int useFrozenState;		//1-ctrl为1则100%冻结 2-使用冻结镜
	private long passedTime;		//冻结累计分钟数
	private long waitTime;			//需还差分钟数
	private String headerImg;		//头像URL
	
	public String GetAccount()
	{
		return account;
	}
	public String GetNickName()
	{
		return nickName;
	}
	public long GetPassedTime()
	{
		return passedTime;
	}
	public long GetWaitTime()
	{
		return waitTime;
	}
	public int GetFrozenState()
	{
		return frozenState;
	}
	public int GetUseFrozenState()
	{
		return useFrozenState;
	}
	public String GetHeaderImg()
	{
		return headerImg;
	}
}

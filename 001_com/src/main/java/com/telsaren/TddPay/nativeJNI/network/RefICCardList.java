/*
 * Read-only result of a black or white list query.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefICCardList 
{
	private int outListType;						//黑名单/白名单
	private int count;									//是否有更新（count等于0黑白名单无更新，否则）
	/**
	 * Preallocated to 64 zeros; GetListArray returns this same array, so changes to it are shared.
	 */
	private int listArray[] = new int[64];
	public int GetListType()
	{
		return this.outListType;
	}
	public int GetCount()
	{
		return this.count;
	}
	public int[] GetListArray()
	{
		return this.listArray;
	}
}

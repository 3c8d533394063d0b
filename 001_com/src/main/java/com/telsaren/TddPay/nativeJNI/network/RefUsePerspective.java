/*
 * Has the same shape as RefUseFrozen: a treasure id and an int result, both read-only here.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefUsePerspective {
	private String outTreasureId;
	private int outResult;
	
	public String GetOutTreasureId()
	{
		return outTreasureId;
	}
	public int GetOutResult()
	{
		return outResult;
	}
}

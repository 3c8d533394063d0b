/*
 * Read-only IC card payment result, field for field the same as RefIccCreditPay.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefIccPay 
{
	private int retType;							///< 0:成功，1:相关错误，2:断开连接
	private String newOrdId;				///< 订单号
	private String pan;					///< 主账号
	private String cardMoney;					///<实际扣款
	private String errInfo;
	/**
	 * The arrays start as 260, 4 and 8 zero bytes; the getters return these very arrays rather
	 * than copies, so callers share them.
	 */
	private byte out55Region[] = new byte[260];
	private byte out39Region[] = new byte[4];
	private byte out38Region[] = new byte[8];
	public int GetRetType() { return retType; }
	public String GetNewOrdId() { return newOrdId; }
	public String GetPAN() { return pan; }
	public String GetCardMoney() { return cardMoney; }
	public String GetErrInfo() { return errInfo; }
	public byte[] Get55Region() { return out55Region; }
	public byte[] Get39Region() { return out39Region; }
	public byte[] Get38Region() { return out38Region; }
}

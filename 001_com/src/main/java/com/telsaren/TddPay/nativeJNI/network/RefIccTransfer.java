/*
 * Gathers the results of a card transfer: a return type, three fixed byte buffers and four
 * strings. The buffers are allocated at 260, 4 and 8 bytes. Their getters return the arrays
 * themselves, so anything written through them changes this object.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefIccTransfer {
	private int retType;
	// outAcr 55域的内容；
	private byte out55Region[] = new byte[260];
	// outBer 39域的内容；
	private byte out39Region[] = new byte[4];
	private byte out38Region[] = new byte[8]; // 脱机返回的授权码
	private String pan; // 脱机交易返回的pan卡号
	private String cardMoney; // 脱机交易返回的可用余额
	private String newOrdId; // 脱机交易返回的新的orderId
	private String errInfo; // 出现错误时的错误信息描述

	public int GetRetType() {
		return retType;
	}

	public String GetNewOrdId() {
		return newOrdId;
	}

	public String GetPAN() {
		return pan;
	}

	public String GetCardMoney() {
		return cardMoney;
	}

	public String GetErrInfo() {
		return errInfo;
	}

	public byte[] Get55Region() {
		return out55Region;
	}

	public byte[] Get39Region() {
		return out39Region;
	}

	public byte[] Get38Region() {
		return out38Region;
	}
}

/*
 * Callback that NetworkJNI forwards each live-room push to, passing its eight fields unchanged.
 */
package com.telsaren.TddPay.nativeJNI.network;

public interface NetworkLivePushMsgInterface 
{
	public void networkLivePushMsg(String msgId,String sender,String recver,int nMsgType,String content,String nickName,String headPath,int nOpType);
}

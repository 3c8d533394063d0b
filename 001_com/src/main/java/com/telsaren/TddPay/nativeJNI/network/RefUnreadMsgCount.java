/*
 * Carries an unread message count through a getter; it reads 0 until the field is set.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefUnreadMsgCount {
	private int unreadMsgCount;
	public int GetUnreadMsgCount() {
		return unreadMsgCount;
	}
}

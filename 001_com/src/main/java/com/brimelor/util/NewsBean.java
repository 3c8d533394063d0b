/*
 * Holds one message-list entry: the sender's friend id, photo, name and system type, the list of
 * unread message items, and a cached unread count. setUnReadCount overwrites the count directly,
 * so it can disagree with the items until notifyCount runs again.
 */
package com.brimelor.util;

import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;

import java.util.ArrayList;

public class NewsBean {

	/**
	 * Starts empty, so notifyCount on a new bean gives 0; the getter returns this same list, so
	 * items a caller adds are counted.
	 */
	ArrayList<RefOneUnreadMsgContent>	contents	= new ArrayList<RefOneUnreadMsgContent>();
	String								userFirend;
	String								userPhoto;
	String								name;
	String								systemType;
	int									unReadCount;


	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}


	public int getUnReadCount() {
		return unReadCount;
	}


	/**
	 * Resets the count, then adds one per item whose isRead() is false; for example, three items
	 * with one read gives 2.
	 */
	public void notifyCount() {
		unReadCount = 0;

		for (RefOneUnreadMsgContent msg : contents) {
			if (msg.isRead() == false) {
				unReadCount++;
			}
		}
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public ArrayList<RefOneUnreadMsgContent> getContents() {
		return contents;
	}


	public String getUserFirend() {
		return userFirend;
	}


	public void setUserFirend(String userFirend) {
		this.userFirend = userFirend;
	}


	public String getUserPhoto() {
		return userPhoto;
	}


	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}


	public void setContents(ArrayList<RefOneUnreadMsgContent> contents) {
		this.contents = contents;
	}


	public String getSystemType() {
		return systemType;
	}


	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

}

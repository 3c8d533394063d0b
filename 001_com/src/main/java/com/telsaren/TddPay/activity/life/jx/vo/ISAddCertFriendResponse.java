/*
 * Extends the Response header with one ISAddCertFriend object, addCertFriend, stored and returned
 * by reference with no checks.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import com.telsaren.TddPay.bean.ISAddCertFriend;

public class ISAddCertFriendResponse extends Response{
	
	private ISAddCertFriend addCertFriend;

	public ISAddCertFriend getAddCertFriend() {
		return addCertFriend;
	}

	public void setAddCertFriend(ISAddCertFriend addCertFriend) {
		this.addCertFriend = addCertFriend;
	}
	
	
}

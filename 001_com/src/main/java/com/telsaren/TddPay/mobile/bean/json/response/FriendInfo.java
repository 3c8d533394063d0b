package com.telsaren.TddPay.mobile.bean.json.response;

import java.io.Serializable;

/**
 * Serializable record of one friend of the current account, holding contact, profile and location
 * IDs plus read state and an index.
 */
public class FriendInfo implements Serializable {
	/**当前登陆用户*/
	public String currentAccount;
	/**好友编号*/
	public String userFirend;
	/**好友帐号*/
	public String mobile;
	/** 省份(ID) */
	public String province;
	/** 城市(ID) */
	public String city;
	/** 性别 */
	public String sex;
	/** 国家(ID) */
	public String country;
	/** 头像URL */
	public String headerImg;
	/** 首字母 */
	public String firstSpell;
	/** 个性签名*/
	public String signature;
	/**好友昵称*/
	public String name;
	public String tdCodeUrl;
	public String msg_type;
	/**
	 * These primitive fields default to false and 0 when never set.
	 */
	public boolean isRead;
	public int confidantIndex;
}

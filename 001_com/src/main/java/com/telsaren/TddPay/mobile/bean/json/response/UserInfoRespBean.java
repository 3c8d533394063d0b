package com.telsaren.TddPay.mobile.bean.json.response;

/**
 * 好友资料列表（findFriendDes 的 lifeList）中的一项。
 */
public class UserInfoRespBean {
}

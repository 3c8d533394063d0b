package com.telsaren.TddPay;

/**
 * 宝箱内邀请好友列表中"邀请"按钮的点击回调
 */
public interface inviteFriendsAceptOrRefuseListener {

    /** 邀请第 postion 位好友 */
    void getbtn(int postion);
}

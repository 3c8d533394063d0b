package com.telsaren.TddPay;

/**
 * 消息列表中好友请求与宝箱邀请的点击回调
 */
public interface IsAddFrindAceptOrRefuseListener {

    /** 接受添加好友请求 */
    void acept(int postion);

    /** 打开宝箱邀请 */
    void clickgo(int postion);
}

package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.json.response.FindFriendDes;

/**
 * 个人详细信息 view
 */
public interface IUserInfoView  extends IBaseUIView {
    /**
     * 显示用户数据
     * @param findFriendDes
     */
    void showUserDataInfo(FindFriendDes findFriendDes);

    /**
     * 隐藏view
     */
    void hideView();

    /**
     * 隐藏view
     * @param visibility
     */
    void hideView(int visibility);

}

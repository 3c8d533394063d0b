/*
 * Gates an action on guest status. A guest is sent to login through WithoutLoginToolClass and the
 * caller gets true, so it stops; a signed-in user gets false and the action continues.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.user.UserManager;

/**
 *  判断界面是否游客模式，若是游客模式就跳登录界面，若不是就让操作继续进行
 */
public class IsTouristMode {
    /**
     *
     * @param context 上下文对象
     * @param type  传给登录工具类的参数
     * @return 如果是游客模式就返回true，否则返回false
     */
    public static boolean isTouristMode(Context context, String type){
        //判断是否是游客模式，若是就跳登录页面
        if (UserManager.getInstance().isGuest()){
            //跳登录接口
            new WithoutLoginToolClass(context,type).goToLogin();
            return true;
        }
        return false;
    }
}

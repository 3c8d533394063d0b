/*
 * Reports to a callback whether the current account has a pay password set, using only a flag
 * stored locally in RecordPreferences for that account; the listener is called once,
 * synchronously.
 */
package com.telsaren.TddPay.util.pay;

import android.app.Activity;

import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.user.UserManager;

public class IsSetPayPasswordTool {
    public static void checkIsSet(Activity activity,OnQuestIsSetPayPasswordListener isSetPayPasswordListener){
        // 根据当前账户在本地储存的标记判断是否已设置支付密码
        if(RecordPreferences.getInstance(activity).getFirstSetPayPsw(UserManager.getUser().getCurrentAccount())){
            isSetPayPasswordListener.isSet(true);
        }else{
            isSetPayPasswordListener.isSet(false);
        }
    }

    public interface OnQuestIsSetPayPasswordListener{
        void isSet(boolean isSet);
    }
}

/*
 * Intercepts server response codes for the HTTP layer: hook returns true for every code except
 * 551010, 551041 and 551015, which return false.
 */
package com.telsaren.TddPay.control;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.network.http.hook.IHttpHook;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;

public class HttpHook implements IHttpHook {
    @Override
    public boolean hook(String method, String respCode) {
        boolean ret = true;
        if (TextUtils.equals("551010", respCode)) {
            return false;
        } else if (TextUtils.equals("551041", respCode)) {
            // 该数据格式不存在错误， 不提示错误
            return false;
        } else if (TextUtils.equals("551015", respCode)) {
            // For 551015 the user is signed out. Unless the update dialog activity is already
            // showing, the forced-update screen is then opened with isForceUpdate set to true.
            UserManager.getInstance().signOutRx();
            ret = false;
            // 未显示升级弹窗时，跳转强制升级界面
            if (!UpdateUI.isShowedDialogActivity) {
                Intent intent = new Intent();
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.update.UpdateUI", null);
                intent.putExtra("isForceUpdate", true);
                ApplicationContext.getContext().startActivity(intent);
            }
        }
        return ret;
    }
}

/*
 * Implements the IUserActionFlavor hooks that the user layer calls on sign-in, sign-out, sign-up
 * and login errors. Sign-in starts the push service with the stored registration id, or opens the
 * safety-verification screen. Sign-out resets three RecordPreferences values. handleError maps
 * error types 1 to 7 to a guest reset with a toast, a dialog, or a screen launch. It then always
 * calls networkCleanup.
 */
package com.telsaren.TddPay.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.sign.SignInputInfo;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.push.service.VertokensService;
import com.telsaren.TddPay.user.IUserActionFlavor;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * 用户行为触发事件，登陆，登出，注册
 */
public class UserActionFlavor implements IUserActionFlavor {

    /**
     * Ignores all four of its parameters, opens the safety-verification screen from the flavor's
     * directory, and always returns true.
     */
    public boolean onSignIn(Context context, String memberNo, String encryptPassword, RefMemberInfo memberInfo) {
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity", null);
                context.startActivity(intent);
                return true;
    }

    @Override public boolean onSignIn(String countryCode, String username, String encryptedPassword, RefMemberInfo memberInfo) {
        // The service starts only when a registration id is stored. The id is read from
        // preferences again for the extra, and the method returns true either way.
        if (!TextUtils.isEmpty(RecordJPushRidPreference.getInstance(ApplicationContext.getContext()).getJPushRidInfo())) {
            //个推推送
            Intent intentService = new Intent(ApplicationContext.getContext(), VertokensService.class);
            intentService.putExtra("rid", RecordJPushRidPreference.getInstance(ApplicationContext.getContext()).getJPushRidInfo());
            ApplicationContext.getContext().startService(intentService);
        }
        return true;
    }

    @Override public void onSignOut() {
        // Sign-out clears the personal-profile flag and the stored terminal id, and makes ads
        // visible again.
        RecordPreferences.getInstance(ApplicationContext.getContext()).setPersonalProfileFlag(false);
        RecordPreferences.getInstance(ApplicationContext.getContext()).setDeviceTerminalId("");
        RecordPreferences.getInstance(ApplicationContext.getContext()).setAdVisible(true);
    }

    @Override public void onSignUp() {
    }

    /**
     * Types 1 and 6 both reset the user to guest and differ only in their toast text. Unknown
     * types fall through to the cleanup.
     */
    @Override public void handleError(final Activity activity, int type, final JniEntity jniEntity) {
        switch (type) {
            case 1:
                UserManager.getInstance().setUserToGuest();
                ToastUtil.showToast(ApplicationContext.getContext(), "网络异常，请稍后再试");
                break;
            case 2:
                // The "wait" button has a null listener. The unlock button dismisses the dialog
                // and opens verification marked as a password-error unlock.
                DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.unlock_description), null, ApplicationContext.getString(R.string.wait), new View.OnClickListener() {
                
                    @Override
                    public void onClick(View v) {
                        // 去解锁
                        DialogManager.dismiss(activity);
                        Intent intent = new Intent();
                        // The cast requires jniEntity's data to be a SignInputInfo. Any other type
                        // throws ClassCastException when the button is tapped.
                        SignInputInfo signBean = (SignInputInfo) jniEntity.getData();
                        intent.putExtra("isPasswordErrorUnlock", true);// 表示是密码错误解锁
                        intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(),
                                                         "com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity", signBean);
                        activity.startActivity(intent);
                    }
                }, ApplicationContext.getString(R.string.goto_unlock));
                break;
            case 3: { // 进行强制升级操作
                // The forced-update screen is resolved through FlavorSettings.getScheme(), not the
                // file directory name used by the other launches.
                Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                                    "com.telsaren.TddPay.common.update.UpdateUI", null);
                it.putExtra("isForceUpdate", true);
                activity.startActivity(it);
                }
                break;
            case 4:// 判断用户帐户是否过期或锁死提示
                // The message shown comes from jniEntity.getExtraInfo.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(jniEntity.getExtraInfo(), null, ApplicationContext.getString(R.string.know));
                break;
            case 5: { // 去解锁
                Intent intent = new Intent();
                intent.putExtra("isPasswordErrorUnlock", false);// 表示不是密码错误解锁
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(),
                                                 "com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity", null);
                // The caller's onActivityResult must check request code 20002 to pick up the
                // verification result.
                activity.startActivityForResult(intent, 20002);
                }
                break;
            case 6:
                UserManager.getInstance().setUserToGuest();
                ToastUtil.showToast(ApplicationContext.getContext(), "登陆异常，请稍后再试");
                break;
            case 7:
                DialogManager.get(activity, OneOptionDialog.class).showInfo("发生了未知错误", null, ApplicationContext.getString(R.string.know));
                break;
            default:
                break;
        }
        // Runs for every type, including default, right after the dialog or screen has been
        // requested.
        NetworkJNI.getInstance().networkCleanup();
    }
}

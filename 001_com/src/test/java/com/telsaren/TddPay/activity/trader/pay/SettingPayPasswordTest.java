package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** A member without a pay password is sent from the cashier to set one (SettingPayPasswordFirst, then Confirm). */
@RunWith(RobolectricTestRunner.class)
public class SettingPayPasswordTest {

    @Test
    public void cashierSendsTheMemberToSetAPayPassword() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER_2, "1004");
        PayInfoBean bean = new PayInfoBean("1069", orderId, "3600", "柠檬茶");
        bean.orderArray = orderId;
        PayMethodActivity cashier = Robolectric.buildActivity(PayMethodActivity.class,
                IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", bean)).setup().get();
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_method_list);
        PaySession.waitUntil(() -> cashier.findViewById(R.id.rl_pay_method_default).getVisibility() == View.VISIBLE);

        // No pay password yet: paying asks to set one first.
        cashier.findViewById(R.id.rl_pay_method_default).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(cashier.getString(R.string.pay_online_start_set_up)));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cashier.getString(R.string.pay_online_start_set_up));
        Intent toFirst = shadowOf(cashier).getNextStartedActivity();

        SettingPayPasswordFirstActivity first = Robolectric.buildActivity(SettingPayPasswordFirstActivity.class, toFirst).setup().get();
        first.findViewById(R.id.orv_setting_pay_password_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER_2) != null);
        ((EditText) first.findViewById(R.id.et_setting_pay_password_verification_code)).setText(server.store.lastCode(PaySession.MEMBER_2));
        PaySession.pause();
        first.findViewById(R.id.btn_setting_pay_password_commit).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        SettingPayPasswordConfirmActivity confirm = Robolectric.buildActivity(SettingPayPasswordConfirmActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_first)).getChildAt(0), "135790");
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_second)).getChildAt(0), "135790");
        confirm.findViewById(R.id.btn_setting_pay_password_confirm_commit).performClick();

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("密码修改成功"));
        assertEquals(StringConverter.passwordEncrypt("135790"), server.store.member(PaySession.MEMBER_2).payPassword);
        assertTrue(RecordPreferences.getInstance(confirm).getFirstSetPayPsw(PaySession.MEMBER_2));
    }
}

package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Setting the first pay password (PasswordSetting) for the member who has none. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingTest {
    private StandInServer server;
    private PasswordSetting activity;

    @Before
    public void openPasswordSetting() {
        server = PaySession.signIn(PaySession.MEMBER_2);
        activity = Robolectric.buildActivity(PasswordSetting.class, new Intent(RuntimeEnvironment.getApplication(), PasswordSetting.class)).setup().get();
    }

    private void enter(int keyboardLayout, String digits) {
        PaySession.type((KeyboardView) ((ViewGroup) activity.findViewById(keyboardLayout)).getChildAt(0), digits);
    }

    /** Both entries, the SMS code and the server set the password; the member pays with it from then on. */
    @Test
    public void setsThePayPassword() {
        enter(R.id.keyboard_layout, "112233");
        enter(R.id.keyboard_layout_second, "112233");
        activity.findViewById(R.id.bt_get_verification_code).performClick();
        // The server keeps the code before the screen reads its answer, whose "code sent" dialog would then cover the result's:
        // the screen's tip tells that it took it.
        android.widget.TextView tip = activity.findViewById(R.id.tv_notdevice_tip_passwd);
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER_2) != null && tip.getText().toString().startsWith("已发送验证码"));
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER_2));
        activity.findViewById(R.id.bt_passwd_set).performClick();

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("设置密码成功"));
        assertEquals(StringConverter.passwordEncrypt("112233"), server.store.member(PaySession.MEMBER_2).payPassword);
    }

    /** Two different entries are refused on the phone, before any code is sent. */
    @Test
    public void differentEntriesAreRefused() {
        enter(R.id.keyboard_layout, "112233");
        enter(R.id.keyboard_layout_second, "445566");
        activity.findViewById(R.id.bt_get_verification_code).performClick();

        assertEquals(true, PaySession.dialogTexts().contains("两次输入密码不一致"));
        assertNull(server.store.lastCode(PaySession.MEMBER_2));
    }
}

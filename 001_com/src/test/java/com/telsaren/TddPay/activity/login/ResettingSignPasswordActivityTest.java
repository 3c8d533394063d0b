package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** Login password reset with the SMS code of the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ResettingSignPasswordActivityTest {

    @Test
    public void theSmsCodeResetsTheLoginPassword() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ResettingSignPasswordActivity reset = Robolectric.buildActivity(ResettingSignPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText("abc456");
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password_confirm)).setText("abc456");
        reset.findViewById(R.id.orv_reset_login_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password_recaptcha_code)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        reset.findViewById(R.id.btn_resetting_sign_password_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(reset.getString(R.string.modifyPwd_success)));
        assertEquals(StringConverter.passwordEncrypt("abc456"), server.store.member(PaySession.MEMBER).password);

        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(reset).getNextStartedActivity().getDataString());
    }
}

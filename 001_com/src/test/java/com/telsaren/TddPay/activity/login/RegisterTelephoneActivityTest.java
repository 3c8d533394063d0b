package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** Registration by phone: number, SMS code, account and password, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTelephoneActivityTest {
    private static final String PHONE = "13800000009";
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
    }

    @Test
    public void aNewPhoneRegistersAMember() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText(PHONE);
        phone.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);

        RegisterInformationActivity code = MallTesting.follow(phone, RegisterInformationActivity.class);
        code.findViewById(R.id.regist_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PHONE) != null);
        ((EditText) code.findViewById(R.id.regist_checknumber_et)).setText(server.store.lastCode(PHONE));
        code.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);

        SubmitActivity submit = MallTesting.follow(code, SubmitActivity.class);
        // An account of digits alone is refused: the member names one.
        ((EditText) submit.findViewById(R.id.default_memberno)).setText("zhang138");
        ((EditText) submit.findViewById(R.id.edt_regiterpwd)).setText("abc123");
        submit.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("注册成功"));
        assertEquals(StringConverter.passwordEncrypt("abc123"), server.store.member("zhang138").password);
        assertEquals(PHONE, server.store.member("zhang138").phone);

        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(submit).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText(PaySession.MEMBER);
        phone.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("确定"));

        assertNull(shadowOf(phone).getNextStartedActivity());
        assertNotNull(server.store.member(PaySession.MEMBER));
    }
}

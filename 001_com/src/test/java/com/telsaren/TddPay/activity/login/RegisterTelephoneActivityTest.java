package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.user.UserManager;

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
    public void aRegisteredPhoneIsRefused() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText(PaySession.MEMBER);
        phone.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("确定"));

        assertNull(shadowOf(phone).getNextStartedActivity());
        assertNotNull(server.store.member(PaySession.MEMBER));
    }
}

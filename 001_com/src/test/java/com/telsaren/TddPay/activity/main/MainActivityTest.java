package com.telsaren.TddPay.activity.main;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The older main screen with its four tabs, where signing out of the oldest settings leaves the guest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The guest stays on the first tab, which needs no sign-in. */
    @Test
    public void theGuestStaysOnTheFirstTab() {
        PaySession.signIn(PaySession.MEMBER);
        // The login screen an earlier test opened is gone with that test.
        WithoutLoginToolClass.c();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        assertTrue(MallTesting.clickInDialog("确定"));
        MainActivity main = MallTesting.follow(settings, MainActivity.class);
        PaySession.waitUntil(MallTesting::settled);
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}

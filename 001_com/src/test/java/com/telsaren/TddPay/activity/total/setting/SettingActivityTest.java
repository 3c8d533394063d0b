/*
 * Tests the oldest settings screen. Confirming sign-out switches to the guest account, starts
 * MainActivity and finishes the settings screen. Tapping the message-notice row opens
 * NewsnoticeActivity.
 */
package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.MainActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The oldest settings screen: signing out leaves the guest on a new main screen; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signingOutLeavesTheGuestOnTheMainScreen() {
        PaySession.signIn(PaySession.MEMBER);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        // Sign-out happens only after the confirmation dialog's 确定 is clicked, which must succeed.
        assertTrue(MallTesting.clickInDialog("确定"));

        // After sign-out the current account is the guest account, "visitorAccount".
        assertEquals("visitorAccount", UserManager.getUser().getCurrentAccount());
        // Unlike the newer screens, this one starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theMessageNoticeRowOpensTheNoticeSettings() {
        PaySession.signIn(PaySession.MEMBER);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MallTesting.touch(settings.findViewById(R.id.tv_newsnotice));
        // The test passes only if MallTesting.follow reaches the notice settings screen that the
        // row started.
        MallTesting.follow(settings, NewsnoticeActivity.class);
    }
}

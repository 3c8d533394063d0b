package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The older settings screen: signing out leaves the guest on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

    @Test
    public void signingOutLeavesTheGuest() {
        PaySession.signIn(PaySession.MEMBER);
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        assertTrue(MallTesting.clickInDialog("确定"));

        assertEquals("visitorAccount", UserManager.getUser().getCurrentAccount());
        // Only the main screen for the guest opens: no login screen is left beneath it.
        assertEquals(ContainerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());
    }
}

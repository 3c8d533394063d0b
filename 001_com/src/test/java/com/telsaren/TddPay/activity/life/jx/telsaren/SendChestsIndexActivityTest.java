/*
 * Checks the send-chest menu for member 13800000002, whose real-name certification has not passed.
 * After the certification query settles, a click on the red packet button must show a dialog with
 * the refusal message and start no screen.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class SendChestsIndexActivityTest {

    /** Without real-name certification no chest can be sent: the menu says so and opens nothing. */
    @Test
    public void uncertifiedMemberCannotSendChests() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000002", "abc123");
        SendChestsIndexActivity index = Robolectric.buildActivity(SendChestsIndexActivity.class).setup().get();
        // The click waits until MallTesting.settled holds, so it runs against the answered
        // certification status.
        LifeScreens.waitFor(com.telsaren.TddPay.activity.shop.MallTesting::settled); // isCertificateStatus answered
        index.findViewById(R.id.send_red_btn).performClick();
        assertTrue(LifeScreens.textOf(ShadowDialog.getLatestDialog()).contains("实名认证未通过，暂不支持发宝箱!"));
        // No intent was started, so the refusal stops at the dialog.
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}

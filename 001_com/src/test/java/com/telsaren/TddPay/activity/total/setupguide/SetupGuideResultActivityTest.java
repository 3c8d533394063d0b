/*
 * Follows the wallet's top-right menu for a signed-in member. Its bind entry leads to the setup
 * guide's result step, whose button starts the reader-binding screen.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.NewWalletActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** The setup guide from the wallet's menu: a member whose real name is done reaches its last step, which offers binding a reader. */
@RunWith(RobolectricTestRunner.class)
public class SetupGuideResultActivityTest {

    @Test
    public void aCertifiedMemberIsLedToBindAReader() {
        PaySession.signIn(PaySession.MEMBER);
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
        // The wallet loads the member's data first; the menu is opened only once the session has
        // settled.
        PaySession.waitUntil(MallTesting::settled);
        wallet.findViewById(R.id.bt_right).performClick();
        // The menu is a PopupWindow, not an activity, so it is taken from the application's shadow
        // as the latest one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.bind_card_btn).performClick();
        // The guide is started asynchronously after the menu tap, so the test waits for a started
        // activity before following it.
        PaySession.waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);

        SetupGuideResultActivity guide = MallTesting.follow(wallet, SetupGuideResultActivity.class);
        // The guide's last step offers binding a reader, which must start NewBindDeviceActivity.
        guide.findViewById(R.id.go_to_bind_device_btn).performClick();
        MallTesting.follow(guide, NewBindDeviceActivity.class);
    }
}

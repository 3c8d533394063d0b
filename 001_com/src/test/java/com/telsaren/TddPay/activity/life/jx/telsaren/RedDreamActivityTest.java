/*
 * Tests the red packet wish screen against the StandInServer's chest store. setUp resets the
 * server and signs in before each test, so both tests start from the same store. One test opens
 * RedDreamActivity from SendChestsIndexActivity once the index has loaded the member's certificate
 * status, then sends a wish and checks the newest stored chest. The other test checks the form's
 * title and amount checks, and that no chest reaches the store.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class RedDreamActivityTest {

    /**
     * Kept so that the tests can read server.store after their steps.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
    }

    /** A red packet wish goes out as a wish chest with its amount, and nothing is paid for it. */
    @Test
    public void redPacketWishIsReleasedUnpaid() throws Exception {
        final SendChestsIndexActivity index = Robolectric.buildActivity(SendChestsIndexActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The index loads the certificate status from the server, and the wish button is
                // tapped only once the private field holds "1002".
                return "1002".equals(ReflectionHelpers.getField(index, "certificateStatus"));
            }
        });
        index.findViewById(R.id.red_dream_btn).performClick();
        final RedDreamActivity dream = LifeScreens.next(index, RedDreamActivity.class);
        ((EditText) dream.findViewById(R.id.red_chests_title)).setText("想要一个红包");
        ((EditText) dream.findViewById(R.id.red_money_et)).setText("12.5");
        dream.findViewById(R.id.send_red_btn).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing is the sign that the send has completed; the toast is read
                // only after that.
                return dream.isFinishing();
            }
        });

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The newest chest is the last in the store's list.
        Store.Chest wish = server.store.chests.get(server.store.chests.size() - 1);
        assertEquals("1002", wish.isDream);
        assertEquals("1002", wish.treasureType);
        // The amount is stored as the entered value times 100: "12.5" becomes "1250".
        assertEquals("1250", wish.money);
        // No order id means the wish went out with no payment.
        assertNull(wish.orderId);
    }

    /** The title and the amount are checked before anything is sent, title first. */
    @Test
    public void titleThenAmountAreChecked() {
        // Opened directly, with no index screen, since only the form's checks are under test.
        RedDreamActivity dream = Robolectric.buildActivity(RedDreamActivity.class).setup().get();
        // The count is taken first, so the test can show that no failed send adds a chest.
        int chests = server.store.chests.size();
        ((EditText) dream.findViewById(R.id.red_money_et)).setText("abc");
        dream.findViewById(R.id.send_red_btn).performClick();
        assertEquals("宝箱标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dream.findViewById(R.id.red_chests_title)).setText("想要一个红包");
        dream.findViewById(R.id.send_red_btn).performClick();
        // With a title set, the non-numeric amount is now the first check to fail.
        assertEquals("请输入正确的红包金额", ShadowToast.getTextOfLatestToast());
        assertEquals(chests, server.store.chests.size());
    }
}

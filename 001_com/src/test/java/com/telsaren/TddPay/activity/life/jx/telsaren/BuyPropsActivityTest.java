/*
 * Drives BuyPropsActivity through buying a key pack with the pay password, and through the keys'
 * history with and without a purchase, against the server AppHosts starts and resets. The purchase
 * crosses several screens in order: the pack grid, the confirm dialog, ConfirmPayUtil's static pay
 * dialog, then PayResultActivity. A fresh BuyPropsActivity then re-reads the key count and opens
 * MyKeyHistoryActivity. Anything the screens load from the server is checked by polling with
 * LifeScreens.waitFor.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.ConfirmPayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class BuyPropsActivityTest {

    /** A pack of five keys is ordered and paid with the pay password; the keys are then the member's and in the keys' history. */
    @Test
    public void keysAreBoughtAndPaid() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        final BuyPropsActivity props = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        final GridView keys = (GridView) props.findViewById(R.id.gridView_buyhongbao);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two packs on offer; a count of 2 means the grid has loaded.
                return keys.getAdapter() != null && keys.getAdapter().getCount() == 2;
            }
        });
        // After the reset the member owns no keys. This is the baseline the later "5" is measured
        // from.
        assertEquals("0", ((TextView) props.findViewById(R.id.my_key_num)).getText().toString());
        // getView builds a new view for position 1 instead of using a laid-out child. Its buy
        // button is clicked, and the dialog text checked next confirms this is the five-key pack.
        keys.getAdapter().getView(1, null, keys).findViewById(R.id.key_buy1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("购买5把钥匙", ((TextView) confirm.findViewById(R.id.show_buy_text)).getText().toString());
        confirm.findViewById(R.id.buy_key).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ConfirmPayUtil.dialog is a static field, so the wait checks both that it is set
                // and that it is showing before any password is typed.
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(props).peekNextStartedActivity() != null;
            }
        });
        // A successful payment ends on PayResultActivity.
        assertEquals(PayResultActivity.class.getName(), shadowOf(props).getNextStartedActivity().getComponent().getClassName());

        // A new instance is built because the key count is read when the screen loads. The earlier
        // instance would still show the old value.
        final BuyPropsActivity again = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 0 keys before plus the 5-key pack gives "5".
                return "5".equals(((TextView) again.findViewById(R.id.my_key_num)).getText().toString());
            }
        });
        // The keys' history lists the purchase.
        again.findViewById(R.id.buy_key_num).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        MyKeyHistoryActivity history = LifeScreens.next(again, MyKeyHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.item_list);
        // One purchase gives one history row. Rows are Maps, and keyCount holds the number of keys
        // bought.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("5", ((java.util.Map<?, ?>) rows.getAdapter().getItem(0)).get("keyCount"));
    }

    /** With no keys bought, the keys' history says there is nothing and opens no list. */
    @Test
    public void noKeysNoHistory() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        final BuyPropsActivity props = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        final GridView keys = (GridView) props.findViewById(R.id.gridView_buyhongbao);
        LifeScreens.waitFor(() -> keys.getAdapter() != null && keys.getAdapter().getCount() == 2);
        assertEquals("0", ((TextView) props.findViewById(R.id.my_key_num)).getText().toString());
        props.findViewById(R.id.buy_key_num).performClick();
        // Without running the delayed work, the toast and the absence of a started screen would be
        // checked before the screen answered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the screen answers after three seconds
        assertEquals("没有任何记录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With nothing to show, no history screen is started.
        assertEquals(null, shadowOf(props).peekNextStartedActivity());
    }
}

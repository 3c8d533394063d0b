/*
 * Signs in and buys a freeze pack through one BuyPropsActivity with LifeScreens.buyFrozenPack. It
 * then opens a second props screen and waits until that screen's freeze count shows "5". Tapping
 * the count's row must open MyFrozenHistoryActivity, whose list holds a single entry with a count
 * of 5, the purchase.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyFrozenHistoryActivityTest {

    /** Freeze props bought on the props screen are counted there, and their row opens the freeze history with the purchase. */
    @Test
    public void frozenPropsOpenTheirHistory() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        LifeScreens.buyFrozenPack(Robolectric.buildActivity(BuyPropsActivity.class).setup().get());

        // A new props screen is built so that its count comes from a fresh load after the
        // purchase, not from the screen that bought.
        final BuyPropsActivity props = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5".equals(((TextView) props.findViewById(R.id.my_frozen_num)).getText().toString());
            }
        });
        props.findViewById(R.id.buy_frozen_num_rl).performClick();
        // Waits until the props screen has started the history screen; LifeScreens.next then
        // builds it from the started intent.
        LifeScreens.waitForScreen(props, MyFrozenHistoryActivity.class);
        MyFrozenHistoryActivity history = LifeScreens.next(props, MyFrozenHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.item_list);
        // After the reset the purchase is the only history entry.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("5", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.prop_history_count)).getText().toString());
    }
}

package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        buy(Robolectric.buildActivity(BuyPropsActivity.class).setup().get());

        final BuyPropsActivity props = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5".equals(((TextView) props.findViewById(R.id.my_frozen_num)).getText().toString());
            }
        });
        props.findViewById(R.id.buy_frozen_num_rl).performClick();
        waitForScreen(props, MyFrozenHistoryActivity.class.getName());
        MyFrozenHistoryActivity history = LifeScreens.next(props, MyFrozenHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.item_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("5", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.prop_history_count)).getText().toString());
    }

    /** Buys the pack of five freeze props and pays it with the pay password, as the props screen does. */
    private static void buy(final BuyPropsActivity props) throws Exception {
        final GridView frozen = (GridView) props.findViewById(R.id.gridView_buybingdongdan);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return frozen.getAdapter() != null && frozen.getAdapter().getCount() == 2;
            }
        });
        frozen.getAdapter().getView(1, null, frozen).findViewById(R.id.key_buy1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_key).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        waitForScreen(props, PayResultActivity.class.getName());
        shadowOf(props).getNextStartedActivity();
    }

    /** Waits until the screen last started is the given one (a late answer of an earlier screen may start another). */
    private static void waitForScreen(final BuyPropsActivity from, final String screen) throws Exception {
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.content.Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && screen.equals(next.getComponent().getClassName());
            }
        });
    }
}

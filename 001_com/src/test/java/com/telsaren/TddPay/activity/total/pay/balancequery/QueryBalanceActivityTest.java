/*
 * Checks the card balance query. With a bound reader connected, pressing query asks for the PIN in
 * InputPinEncriptActivity and then opens the result screen. Without a bound reader, a dialog
 * offers to bind one. Each next screen is built from the intent that QueryBalanceActivity started.
 */
package com.telsaren.TddPay.activity.total.pay.balancequery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;

/** Card balance query (QueryBalanceActivity) with the member's bound card reader, on the reader and bank stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QueryBalanceActivityTest {

    @Test
    public void swipedCardShowsItsBalance() {
        // The member's bound reader is recorded in the store by its terminal id, which matches the
        // device address below without its colons.
        PaySession.signIn(PaySession.MEMBER, server -> server.store.member(PaySession.MEMBER).terminalId = "001122334455");
        QueryBalanceActivity activity = Robolectric.buildActivity(QueryBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryBalanceActivity.class)).setup().get();
        // The member's "PN" reader is switched on and connected (what AutoConnectDeviceActivity does).
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The reader factory is set before deviceConnect is called. The device name passed is "PN"
        // followed by the same terminal id.
        DeviceSingleton.getInstance().recordDeviceFactory(IF_DeviceSingleton.NEWLAND_FACTORY);
        DeviceSingleton.getInstance().deviceConnect(activity, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), "PN001122334455");

        activity.findViewById(R.id.btn_query).performClick();
        // getNextStartedActivity below removes the PIN screen's intent from the queue, so the next
        // wait ends only when the result screen is started.
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), "123456");
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Balance_The_Query_Results_Activity result = Robolectric.buildActivity(Balance_The_Query_Results_Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The result screen shows the balance from the server with two decimals, and the
        // available-amount line ends with the card's last four digits.
        assertTrue(((TextView) result.findViewById(R.id.tv_balance)).getText().toString().contains("10000.00"));
        assertEquals(true, ((TextView) result.findViewById(R.id.tv_the_amount_available)).getText().toString().endsWith("4562"));
    }

    /** A member without a reader of its own is asked to bind one first. */
    @Test
    public void memberWithoutReaderIsAskedToBindOne() {
        PaySession.signIn(PaySession.MEMBER);
        QueryBalanceActivity activity = Robolectric.buildActivity(QueryBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryBalanceActivity.class)).setup().get();
        activity.findViewById(R.id.btn_query).performClick();
        // No terminal id is set for this member, so pressing query raises the not_bindTer dialog
        // instead of starting the PIN screen.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(activity.getString(R.string.not_bindTer)));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上绑定");
        // The dialog's bind button starts NewBindDeviceActivity.
        assertEquals(NewBindDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}


/*
 * Drives the reader-binding screen against the StandInServer, with the Bluetooth adapter switched
 * on and holding one bonded device named PN001122334455. Each test connects through the paired
 * list in BluetoochDeviceActivity and waits for the terminal id 001122334455 to show. It then
 * presses the bind button, whose action follows the server's state. A free reader is bound, a
 * reader held by another member is refused with a dialog, and a merchant holding it unbinds it.
 * The reader is disconnected after every test.
 */
package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.nativeJNI.device.BluetoochDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.PaySession;
import standin.StandInServer;

/** Card-reader terminal binding: the member's "PN" reader is connected from the bind screen and bound to the account. */
@RunWith(RobolectricTestRunner.class)
public class NewBindDeviceActivityTest {
    private StandInServer server;

    @Before
    public void readerNearby() {
        // MEMBER_2 is the member whose binding is tested. MEMBER only appears as the other holder
        // in the refusal test.
        server = PaySession.signIn(PaySession.MEMBER_2);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The reader is bonded, not discovered, so it appears in the scan screen's paired list.
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("PN001122334455");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
    }

    @After
    public void disconnect() {
        // Dropping the reader link keeps a connected state from carrying into the next test.
        PaySession.disconnectReader();
    }

    /** Not bound: connect picks the paired reader, its terminal id shows, and binding records it for the member. */
    @Test
    public void connectsAndBindsTheReader() {
        NewBindDeviceActivity bind = Robolectric.buildActivity(NewBindDeviceActivity.class).setup().get();
        TextView status = bind.findViewById(R.id.device_status_tv);
        // The not_bind label is read only after the screen's start-up requests have settled.
        PaySession.waitUntil(MallTesting::settled);
        assertEquals(bind.getString(R.string.not_bind), ((TextView) bind.findViewById(R.id.current_bind_device_tv)).getText().toString());

        bind.findViewById(R.id.connect_device_btn).performClick();
        BluetoochDeviceActivity scan = MallTesting.follow(bind, BluetoochDeviceActivity.class);
        ListView paired = findList(scan);
        // The first row is the one bonded reader.
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        TextView connected = bind.findViewById(R.id.current_connect_device_tv);
        // The terminal id appearing in the connected-device view is the sign that the connection
        // has finished.
        PaySession.waitUntil(() -> "001122334455".equals(connected.getText().toString()));
        assertEquals(bind.getString(R.string.device_connect), status.getText().toString());

        PaySession.pause();
        bind.findViewById(R.id.bind_device_btn).performClick();
        PaySession.waitUntil(() -> bind.getString(R.string.connected_and_binded).equals(status.getText().toString()));
        // Binding records the terminal id on MEMBER_2 in the store.
        assertEquals("001122334455", server.store.member(PaySession.MEMBER_2).terminalId);
    }

    /** A reader another member has bound is refused for this one. */
    @Test
    public void aReaderOfAnotherMemberIsRefused() {
        // MEMBER already holds this terminal id, so MEMBER_2's bind is refused and MEMBER_2's id
        // stays null.
        server.store.member(PaySession.MEMBER).terminalId = "001122334455";
        NewBindDeviceActivity bind = Robolectric.buildActivity(NewBindDeviceActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        bind.findViewById(R.id.connect_device_btn).performClick();
        BluetoochDeviceActivity scan = MallTesting.follow(bind, BluetoochDeviceActivity.class);
        ListView paired = findList(scan);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        TextView connected = bind.findViewById(R.id.current_connect_device_tv);
        PaySession.waitUntil(() -> "001122334455".equals(connected.getText().toString()));

        PaySession.pause();
        bind.findViewById(R.id.bind_device_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("此终端已被其他会员绑定！"));
        assertNull(server.store.member(PaySession.MEMBER_2).terminalId);
    }

    /** A merchant whose account holds the connected reader unbinds it: the server lets it go and the screen offers binding again. */
    @Test
    public void aMerchantUnbindsItsReader() {
        // The hook gives MEMBER_2 the reader and leveMemcht 1 before the screen loads. Once
        // connected, the status reads connected_and_binded and the button offers unBind.
        server = PaySession.signIn(PaySession.MEMBER_2, s -> {
            s.store.member(PaySession.MEMBER_2).terminalId = "001122334455";
            s.store.member(PaySession.MEMBER_2).leveMemcht = 1;
        });
        // Clears toasts so that the wait below reads the unbind answer.
        ShadowToast.reset();
        NewBindDeviceActivity bind = Robolectric.buildActivity(NewBindDeviceActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        bind.findViewById(R.id.connect_device_btn).performClick();
        BluetoochDeviceActivity scan = MallTesting.follow(bind, BluetoochDeviceActivity.class);
        ListView paired = findList(scan);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        TextView status = bind.findViewById(R.id.device_status_tv);
        PaySession.waitUntil(() -> bind.getString(R.string.connected_and_binded).equals(status.getText().toString()));
        assertEquals(bind.getString(R.string.unBind), ((TextView) bind.findViewById(R.id.bind_device_btn)).getText().toString());

        PaySession.pause();
        bind.findViewById(R.id.bind_device_btn).performClick();
        // After unbinding, the store's terminal id is null and the button text is back to
        // bind_device.
        PaySession.waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store.member(PaySession.MEMBER_2).terminalId);
        assertEquals(bind.getString(R.string.bind_device), ((TextView) bind.findViewById(R.id.bind_device_btn)).getText().toString());
    }

    /**
     * Takes the first ListView among the direct children of the content root's first view. Nested
     * lists are not searched, and a layout without one fails the test with an AssertionError.
     */
    private static ListView findList(BluetoochDeviceActivity scan) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        throw new AssertionError("no device list");
    }
}

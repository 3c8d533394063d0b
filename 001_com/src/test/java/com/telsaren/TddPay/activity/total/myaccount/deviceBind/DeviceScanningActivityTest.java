package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.PaySession;

/** Finding a reader: the paired "PN" reader is listed, and picking it connects it and hands the state back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanningActivityTest {

    /** No reader connected at the start: the screen drops the old link on a thread of its own when a reader is picked. */
    @Before
    public void noReaderConnected() {
        PaySession.disconnectReader();
    }

    @After
    public void disconnect() {
        PaySession.disconnectReader();
    }

    @Test
    public void aPairedReaderIsListedAndConnected() {
        PaySession.signIn(PaySession.MEMBER_2);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("PN001122334455");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));

        DeviceScanningActivity scan = Robolectric.buildActivity(DeviceScanningActivity.class).setup().get();
        ListView list = scan.findViewById(R.id.lv_device_scan_list);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        PaySession.waitUntil(scan::isFinishing);
        assertEquals(5101, shadowOf(scan).getResultCode());
        assertEquals(2, shadowOf(scan).getResultIntent().getIntExtra("connect_state", -1));
        assertEquals(2, DeviceSingleton.getInstance().deviceCheckConnectionStatus());
    }
}

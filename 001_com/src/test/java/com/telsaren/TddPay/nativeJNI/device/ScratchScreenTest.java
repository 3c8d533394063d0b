package com.telsaren.TddPay.nativeJNI.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchScreenTest {
    @Test
    public void screenConnects() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("PN001122334455");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        DeviceSingleton.getInstance().initializeDeviceAccessInterface(null, new DeviceAccessInterface() {
            public void notifyDeviceStatus(int s) { System.out.println("STATUS " + s); }
            public void deviceUnableConnect(String m) { System.out.println("UNABLE " + m); }
            public void traceDeviceLog(String l) {}
            public String requestPinInput(String a) { return "1"; }
            public int decryptSwipeCardNO(byte[] c, String[] n) { return 0; }
        }, RuntimeEnvironment.getApplication().getFilesDir() + "/emv");
        BluetoochDeviceActivity act = Robolectric.buildActivity(BluetoochDeviceActivity.class).setup().get();
        LinearLayout root = (LinearLayout) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        ListView bond = (ListView) root.getChildAt(1);
        System.out.println("ITEMS " + bond.getAdapter().getCount() + " " + bond.getAdapter().getItem(0));
        View item = bond.getAdapter().getView(0, null, bond);
        bond.performItemClick(item, 0, 0);
        System.out.println("CONN " + DeviceSingleton.getInstance().deviceCheckConnectionStatus() + " " + DeviceSingleton.getInstance().getConnectedDeviceName());
        String[] t = new String[1];
        System.out.println("TERM " + DeviceSingleton.getInstance().deviceGetTermID(t) + " " + t[0]);
    }
}

/*
 * Manages one process-wide Bluetooth terminal link: it scans for nearby devices, connects the
 * chosen one through the ME3x driver, and disconnects. getInstance lazily creates a single object,
 * and its fields hold the scan results, the connected device and the current LinkState.
 * startScanDevice fills bluetoothDevices through a broadcast receiver, which unregisters itself
 * when discovery finishes. deviceConnect then opens a Device from a BluetoothDevice, and either
 * deviceDisconnect or the close listener clears it. Every state change is reported to the
 * BluetoochDeviceInterface, so setDeviceAccessInterface must be called before connecting or
 * disconnecting.
 */
package com.newland.swd.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.buzzer.Buzzer;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.telsaren.TddPay.nativeJNI.device.BluetoochDeviceInterface;

import java.util.ArrayList;

/**
 * 扫描，连接，断开
 */
public class SWDBluetooth {
    private static SWDBluetooth swdBluetooth;
    private String TAG = SWDBluetooth.class.getName();
    private ArrayList<BluetoothDevice> bluetoothDevices; // 扫描到的设备
    private BluetoothDevice bluetoothDevice; // 连接的设备
    private Device device; // 设备对象
    private String autoConnectBluetoothName; // 自动连接的蓝牙名
    /**
     * Starts as disconnected. Only deviceConnect, deviceDisconnect and closedListener change it,
     * and each change is pushed to deviceAccessInterface as its integer code.
     */
    private LinkState linkState = LinkState.STATUS_DEVICE_DISCONNECTED;
    private BluetoochDeviceInterface deviceAccessInterface; // 设备接入接口
    /**
     * Non-null exactly while receiver is registered. unregisterScanReceiver uses it as a flag, so
     * unregistering can be called repeatedly without error.
     */
    private Context receiverContext; // 注册扫描广播的上下文

    private SWDBluetooth() {

    }

    public ArrayList<BluetoothDevice> getBluetoothDevices() {
        return bluetoothDevices;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public Device getDevice() {
        return device;
    }

    public LinkState getLinkState() {
        return linkState;
    }

    public static SWDBluetooth getInstance() {
        if (swdBluetooth == null) {
            swdBluetooth = new SWDBluetooth();
        }
        return swdBluetooth;
    }

    public void setDeviceAccessInterface(BluetoochDeviceInterface deviceAccessInterface) {
        this.deviceAccessInterface = deviceAccessInterface;
    }

    /**
     * 扫描设备
     */
    public void startScanDevice(Context context) {
        // Each scan starts a fresh list, so devices from an earlier scan are dropped, and a caller
        // still holding the old list keeps the stale one.
        bluetoothDevices = new ArrayList<BluetoothDevice>();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.d(TAG, "设备不支持蓝牙");
        } else {
            // enable only begins switching Bluetooth on, so the startDiscovery call below may not
            // start. The receiver starts discovery again when STATE_ON arrives.
            if (!adapter.isEnabled()) {
                adapter.enable();
                Log.d(TAG, "打开蓝牙");
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 结束
            // Drops any receiver left over from an unfinished scan first, so repeated scans do not
            // register it twice.
            unregisterScanReceiver();
            // Using the application context ties the registration to the application rather than
            // the caller. The same context is used later to unregister.
            receiverContext = context.getApplicationContext();
            receiverContext.registerReceiver(receiver, intentFilter);

            adapter.startDiscovery();
        }
    }

    private void unregisterScanReceiver() {
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(receiver);
            receiverContext = null;
        }
    }

    /**
     * 扫描到的设备
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // ACTION_FOUND, ACTION_DISCOVERY_FINISHED (which ends the scan's registration) and the
            // switch to STATE_ON are acted on. The other registered actions pass through with no
            // effect.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);// 蓝牙设备
                Log.d(TAG, "找到设备:" + foundDevice.getName());
                // Duplicates are not filtered, so a device reported twice appears twice in the
                // list.
                bluetoothDevices.add(foundDevice);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.d(TAG, "结束寻找设备");
                unregisterScanReceiver();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            }
        }
    };

    /**
     * 连接
     */
    public void deviceConnect(Context context, BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        try {
            @SuppressWarnings("unchecked")
            Class<DeviceDriver> deviceDriverClass = (Class<DeviceDriver>) Class.forName("com.newland.me.ME3xDriver");

            DeviceDriver driverDriver = deviceDriverClass.newInstance();

            BlueToothV100ConnParams params = new BlueToothV100ConnParams(bluetoothDevice.getAddress());
            params.setUsingInsecure(true);
            // Returns the Device or throws. closedListener is registered here, so a later link
            // drop clears device.
            device = driverDriver.connect(context, params, closedListener);

            // The state switches to connected only after connect returns. On failure, linkState
            // keeps its previous value.
            linkState = LinkState.STATUS_DEVICE_CONNECTED;
            deviceAccessInterface.notifyDevStatus(linkState.get());
            Log.d(TAG, "连接设备成功");
            buzz(); // 蜂鸣提示
        } catch (Exception e) {
            deviceAccessInterface.devUnableConnect(bluetoothDevice.getName());
            Log.d(TAG, e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 断开连接
     *
     * @throws UnsupportedOperationException
     */
    public void deviceDisconnect() throws UnsupportedOperationException {
        try {
            // With no connected device this throws a NullPointerException, which the catch block
            // only logs, and linkState is left unchanged.
            device.destroy();
            device = null;

            linkState = LinkState.STATUS_DEVICE_DISCONNECTED;
            deviceAccessInterface.notifyDevStatus(linkState.get());
            Log.d(TAG, "关闭设备");
        } catch (Exception e) {
            Log.d(TAG, "关闭设备异常");
            e.printStackTrace();
        }
    }

    /**
     * 蜂鸣提示
     */
    public void buzz() {
        try {
            // Does nothing when no device is connected. Any module error is caught here, so a
            // failed beep does not reach deviceConnect's failure path.
            if (null != device) {
                ((Buzzer) device.getStandardModule(ModuleType.COMMON_BUZZER)).call(1, 500, 400, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭设备事件监听
     */
    private DeviceEventListener<ConnectionCloseEvent> closedListener = new DeviceEventListener<ConnectionCloseEvent>() {

        @Override
        public void onEvent(ConnectionCloseEvent event, Handler handle) {
            // Runs when the driver reports that the connection has closed. It mirrors
            // deviceDisconnect but does not call destroy.
            device = null;
            linkState = LinkState.STATUS_DEVICE_DISCONNECTED;
            deviceAccessInterface.notifyDevStatus(linkState.get());
        }

        @Override
        @Deprecated
        public Handler getUIHandler() {
            return null;
        }
    };
}

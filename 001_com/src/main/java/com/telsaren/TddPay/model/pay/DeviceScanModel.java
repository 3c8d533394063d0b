/*
 * Fetches Bluetooth device lists from the hosting activity and hands them to the listener. Each
 * method casts the activity, reads one list, and calls onsuccess with a code that tells the lists
 * apart.
 */
package com.telsaren.TddPay.model.pay;

import android.app.Activity;

import com.telsaren.TddPay.nativeJNI.device.BaseBluetoochDeviceActivity;
import com.telsaren.TddPay.presenter.pay.OnResponseDeviceListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanModel {
    private BaseBluetoochDeviceActivity mActivity;

    public void getBondDeviceListData(Activity context,OnResponseDeviceListener lis){
        // The context must be a BaseBluetoochDeviceActivity, or this cast throws
        // ClassCastException.
        mActivity = (BaseBluetoochDeviceActivity) context;
        List<String> list = new ArrayList<>();
        list = mActivity.getBondDeviceList();
        // Code 1001 marks the bonded list and 1002 the scanned list, so one listener can tell the
        // two apart.
        lis.onsuccess(list, "1001");
    }

    public void getScanDeviceListData(Activity context,OnResponseDeviceListener lis){
        mActivity = (BaseBluetoochDeviceActivity)context;
        List<String> list = new ArrayList<>();
        list = mActivity.getScanDeviceList();
        lis.onsuccess(list,"1002");
    }

}

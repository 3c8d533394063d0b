/*
 * Fetches the bonded and the scanned Bluetooth device lists through DeviceScanModel, which reports
 * both through onsuccess together with a title for the list.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;

import com.telsaren.TddPay.iview.pay.IDeviceScanView;
import com.telsaren.TddPay.model.pay.DeviceScanModel;

import java.util.List;

/**
 * 已搜扫描到的和已经绑定的Bluetooth设备列表
 * 
 *
 */
public class DeviceScanPresenter implements OnResponseDeviceListener {
    private Activity mActivity;
    private IDeviceScanView iView;
    private DeviceScanModel model;

    public DeviceScanPresenter(Activity activity, IDeviceScanView iView) {
        this.mActivity = activity;
        this.iView = iView;
        model = new DeviceScanModel();
    }

    /**
     * 获取已经绑定的Bluetooth设备列表
     */
    public void requestBondDeviceList() {
        model.getBondDeviceListData(mActivity, this);
    }

    /**
     *  获取搜索到的可用的Bluetooth设备列表
     */
    public void requestScanDeviceList() {
        model.getScanDeviceListData(mActivity, this);
    }

    @Override
    public void onsuccess(List<String> bluetoothList, String tiltle) {
        // A null or empty list is ignored, so the view keeps whatever list it last showed;
        // failures are ignored as well.
        if (bluetoothList != null && bluetoothList.size() > 0) {
            iView.setListview(bluetoothList, tiltle);
        }
    }

    @Override
    public void onFail(String errInfo) {
        
    }
}

/*
 * Lists Bluetooth devices and connects to the one tapped. A presenter fills the list: bonded
 * devices are requested on every resume, and scanned devices after each scan callback from the
 * base class. Both lists arrive through setListview, whose type tag decides which of two lists
 * backs the adapter. The start button begins discovery, guarded by a flag that the discovery-end
 * callback sets again. A tap drops any live connection and passes the device string to the base
 * class's bonded or scanned selection handler.
 */
package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.DevideScanAdapter;
import com.telsaren.TddPay.iview.pay.IDeviceScanView;
import com.telsaren.TddPay.nativeJNI.device.BaseBluetoochDeviceActivity;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IBlueToothDeviceView;
import com.telsaren.TddPay.presenter.pay.DeviceScanPresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanningActivity extends BaseBluetoochDeviceActivity implements IDeviceScanView , View.OnClickListener, IBlueToothDeviceView{
	private Context mContext;
	private ListView lv_device_scan_list;
	private ImageView iv_device_scan_center;
	private Animation operatingAnim;
	private TextView tv_device_scan_start;
	private DevideScanAdapter mAdapter;
	 /**
	  * Only one of these two lists holds entries at a time; setListview clears the other.
	  */
	 private List<String> matchDeviceList = new ArrayList<String>();
	 private List<String> ScanDeviceList = new ArrayList<String>();
	private DeviceScanPresenter mPresenter;
	private View title_layout;
	private Button bt_left;
	private TextView tv_center;
	/**
	 * Tag from the last setListview call; "1001" means the bonded list is on screen.
	 */
	private String type;
	/**
	 * Cleared when a scan starts and set again in onDiscoveryEnd, so a second tap during discovery
	 * only shows a toast.
	 */
	private boolean isscanState = true; //是否可以进行扫描此设备的标识
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which initUI calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPresenter = new DeviceScanPresenter(this, this);
        initUI();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on each resume, so the bonded list is requested again whenever the user comes back
    	// to this screen.
    	mPresenter.requestBondDeviceList();
    }
    
    @Override
    protected void initUI() {
    	mContext = this;
    	setContentView(R.layout.device_scan_main_layout);
    	lv_device_scan_list = (ListView) this.findViewById(R.id.lv_device_scan_list);
    	iv_device_scan_center = (ImageView) this.findViewById(R.id.iv_device_scan_center);
    	tv_device_scan_start = (TextView) this.findViewById(R.id.tv_device_scan_start);
    	title_layout = this.findViewById(R.id.title_layout);
    	bt_left = (Button) title_layout.findViewById(R.id.bt_left);
    	tv_center = (TextView) title_layout.findViewById(R.id.tv_center);
    	tv_center.setText("蓝牙设备连接");
    	operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.device_scan_anim);
    	iv_device_scan_center.startAnimation(operatingAnim);
    	
    	mAdapter = new DevideScanAdapter(mContext);
    	lv_device_scan_list.setAdapter(mAdapter);
    	initListener();
    }
    
    @Override
    protected void initListener() {
    	bt_left.setOnClickListener(this);
    	iv_device_scan_center.setOnClickListener(this);
    	tv_device_scan_start.setOnClickListener(this);
    	lv_device_scan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			  // Any current connection is dropped before another device is selected. The drop runs on a
    			  // thread of its own, so it is started only when a link is up: otherwise it could land after
    			  // the new connection below and close that one.
    			  if (DeviceSingleton.getInstance().deviceCheckConnectionStatus() == 2)
    			  DeviceSingleton.getInstance().deviceDisconnect();
    			// Position indexes whichever list type says is on screen, the same list last
    			// handed to the adapter.
    			mAdapter.setSelectPosition(position);
    			if("1001".equals(type)) {
    				 if(matchDeviceList!=null&&matchDeviceList.size()>0){
    					 onBondDeviceSelected(matchDeviceList.get(position));
    				 }
    			} else {
    				if(ScanDeviceList!=null&&ScanDeviceList.size()>0){
    					 onScannedDeviceSelected(ScanDeviceList.get(position));
    				 }
    			}
    			
			}
		});
    }
    
	@Override
	public void onClick(View v) {
		if(v == tv_device_scan_start) {
			if(isscanState) {
				isscanState = false;
				// The flag is cleared before discovery starts, so a tap arriving before
				// onDiscoveryBegin is already refused.
				scanNewDevices();
			} else
				ToastUtil.Show("正在扫描设备中...", mContext);
		} else if(v == bt_left) {
			finish();
		}
		
	}
	
	@Override
	public void setListview(List<String> list , String type) {
		// Keeps the list reference itself; the same object goes to the adapter below.
		this.type = type;
		if("1001".equals(type)) {
			ScanDeviceList.clear();
			matchDeviceList = list;
		} else {
			matchDeviceList.clear();
			ScanDeviceList = list;
		}
		mAdapter.setDate(list);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected IBlueToothDeviceView initBlueToothViewListener() {
		// Registers this activity as the receiver of the base class's Bluetooth callbacks.
		return this;
	}

	@Override
	public void onDeviceScanned() {
		// Each scanned-device callback asks the presenter for the whole scanned list again.
		mPresenter.requestScanDeviceList();
	}

	@Override
	public void onDiscoveryBegin() {
		ToastUtil.Show("扫描设备中...", mContext);
	}

	@Override
	public void onDiscoveryEnd() {
		isscanState = true;
	}
}

/*
 * Lists nearby and paired Bluetooth devices for a subclass's UI, and connects to a chosen paired
 * card reader whose name starts with "PB" or "PN". onCreate builds the lists, fills the paired
 * list from the default adapter and registers a broadcast receiver. That receiver adds discovered
 * "PB"/"PN" devices, answers their pairing requests and starts a connection once bonding
 * completes. Subclasses supply the view callbacks, the UI and the listeners, and picking a paired
 * entry hands the device to DeviceSingleton on a background thread. Connection results come back
 * through the DeviceAccessInterface callbacks, which unregister the receiver and finish the
 * activity with the state in a result intent.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public abstract class BaseBluetoochDeviceActivity extends Activity implements
		DeviceAccessInterface {

	/**
	 * Matched as a literal action string, both in the receiver's intent filter and in onReceive.
	 */
	public final static String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	public final static String BLUETOOCH_DEV_LIST = "蓝牙设备列表";
	public final static String SCAN_DEVICE_INFO = "正在扫描附近蓝牙设备...";
	/**
	 * Added to the scanned list when a discovery run that this receiver saw begin ends with no
	 * matching devices.
	 */
	public final static String NONE_SCAN_DEVICE_INFO = "没有扫描到蓝牙设备";
	public final static String BOND_DEVICE_INFO = "已配对的蓝牙设备";
	/**
	 * Added to the paired list when there are no bonded devices; it then sits in the list like a
	 * device entry but has no newline, so selecting it does nothing.
	 */
	public final static String NONE_BOND_DEVICE_INFO = "没有已配对的蓝牙设备";

	private BluetoothAdapter _bluetoochAdapter = null;
	private BluetoothReciever _bluetoothReceive = null;
	/**
	 * True from registerReceiver until the first unregister; every unregister path checks and
	 * clears it, so a registration is unregistered at most once.
	 */
	private Boolean _regReceiverSuccess = false;

	/**
	 * Entries are "name\naddress" strings; onBondDeviceSelected splits on the newline to get the
	 * address back, so that format must be kept by anything that adds entries.
	 */
	private ArrayList<String> _scanDeviceList = null;
	private ArrayList<String> _bondDeviceList = null;
	private ArrayAdapter<String> bondAdapter = null;
	private ArrayAdapter<String> scanAdapter = null;
	/**
	 * Set on ACTION_DISCOVERY_STARTED and cleared on ACTION_DISCOVERY_FINISHED, so the placeholder
	 * is only added after a run that was seen to start.
	 */
	private boolean _IsScan = false;

	private BluetoochDeviceAccess _bluetoochDeviceAccess = null;
	private boolean _bBluetoothUnsupported = false;
	private boolean _bBluetoothPoweredOn = false;
	private String _connectedDeviceName;

	private TextView bondTextView = null;
	private TextView scanTextView = null;

	private Button scanButton = null;
	private Button closeButton = null;

	protected abstract IBlueToothDeviceView initBlueToothViewListener();

	private IBlueToothDeviceView mBlueToothDeviceView;

	private ListView bondListView = null;
	private ListView scanListView = null;
	private BluetoothDevice device;
	protected abstract void initUI();

	protected abstract void initListener();

	private int _screenHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the screen real height
		_screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		_bluetoothReceive = new BluetoothReciever();
		_scanDeviceList = new ArrayList<String>();
		_bondDeviceList = new ArrayList<String>();

		// Reuses the shared instance when one exists; otherwise one is created with the cache
		// directory from getStorageDirectory.
		_bluetoochDeviceAccess = BluetoochDeviceAccess.getInstance();
		if (_bluetoochDeviceAccess == null) {
			_bluetoochDeviceAccess = new BluetoochDeviceAccess(
					getStorageDirectory(BaseBluetoochDeviceActivity.this,
							TDD_PAY_EMV_CACHE));
		}

		// Clears and refills the lists and registers the receiver, so the lists must already
		// exist; the view listener is fetched right after.
		InitializeBluetoochAdapter();
		mBlueToothDeviceView = initBlueToothViewListener1();
		// Window features must be requested before content is set, which is why this precedes
		// initUI in onStart.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setTitle(BLUETOOCH_DEV_LIST);
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter or with Bluetooth off the activity finishes at once; the receiver
		// registered above is then unregistered in onDestroy.
		if (bluetoothAdapter != null) {
			// 有蓝牙设备

			if (!bluetoothAdapter.isEnabled()) {
				// 判断蓝牙是否开启
				_bBluetoothPoweredOn = false;
				finish();
			} else {
				_bBluetoothPoweredOn = true;
			}
		} else {
			// 没有蓝牙设备
			finish();
		}
	}


	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, so returning from the settings screen builds the UI and listeners
		// again.
		initUI();
		initListener();
	}

	public void destroy() {

	}

	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	/**
	 * 使用这种方式确定listview展示的高度，不合理
	 * 
	 * @param lv
	 * @param height
	 */
	@Deprecated
	protected void SetListViewHeight(ListView lv, int height) {

		// Sums the measured height of every item and lowers params.height to the limit only when
		// the sum exceeds it, e.g. three 50 px items with a limit of 120 give 150, so the height
		// becomes 120; otherwise the existing height is kept.
		ListAdapter listAdapter = lv.getAdapter();
		int totalHeight = 0;

		int cnt = listAdapter.getCount();
		for (int i = 0; i < cnt; ++i) {
			View listItem = listAdapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight = totalHeight + listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		if (totalHeight > height) {
			params.height = height;
		}

		lv.setLayoutParams(params);
	}

	/** 蓝牙适配器处理 */
	protected BluetoothAdapter bluetoochAdapterMgr() {
		// May return null; when Bluetooth is off it asks the system to enable it but still reads
		// the bonded set. Each bonded device becomes "name\naddress", skipping duplicates. A null
		// adapter marks the device access object as unsupported.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			// 有蓝牙设备
			System.out.println("存在蓝牙设备");
			if (!bluetoothAdapter.isEnabled()) {
				// 判断蓝牙是否开启
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(enableIntent);
			}
			Set<BluetoothDevice> pairedDevices = bluetoothAdapter
					.getBondedDevices();
			if (pairedDevices.size() > 0) {
				int nIndex = 0;
				String iStr = "";
				for (BluetoothDevice device : pairedDevices) {
					iStr = "已配对的设备 [" + nIndex + "]: name->" + device.getName()
							+ ", address->" + device.getAddress();
					Log.i("BLEDevice", iStr);
					iStr = device.getName() + "\n" + device.getAddress();
					if (!_bondDeviceList.contains(iStr)) {
						_bondDeviceList.add(iStr);
					}

					nIndex++;
				}

			} else {
				_bondDeviceList.add(NONE_BOND_DEVICE_INFO);
			}
		} else {
			// 没有蓝牙设备
			_bBluetoothUnsupported = true;
			_bluetoochDeviceAccess.setBluetoothUnsupported(_bBluetoothUnsupported);
			System.out.println("没有蓝牙设备");
		}
		return bluetoothAdapter;
	}

	/**
	 * Called from onCreate and again when the settings screen returns, after
	 * onScannedDeviceSelected has unregistered the receiver, so the lists are rebuilt and the
	 * receiver is registered again.
	 */
	private void InitializeBluetoochAdapter() {
		// 清空列表,获取已配对在扫描的蓝牙配件列表
		_scanDeviceList.clear();
		_bondDeviceList.clear();
		_bluetoochAdapter = bluetoochAdapterMgr();

		// 注册Receiver来获取蓝牙设备相关的结果
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction(ACTION_PAIRING_REQUEST);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(_bluetoothReceive, intent);
		_regReceiverSuccess = true;
	}

	/**
	 * Back clears the scanned list, unregisters the receiver and finishes; false is returned for
	 * every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			_scanDeviceList.clear();
			if (_regReceiverSuccess) {
				unregisterReceiver(_bluetoothReceive);
				_regReceiverSuccess = false;
			}
			finish();
		}
		return false;
	}

	/**
	 * Stops discovery and opens the system Bluetooth settings so the user pairs there;
	 * onActivityResult rebuilds the lists when that screen returns with REQUEST_MATCH_DEVICE.
	 */
	protected void onScannedDeviceSelected(String iStr) {
		_bluetoochAdapter.cancelDiscovery();
		// 想配对的蓝牙配件selectkey由所选择的列表项的
		mDeviceInfo = iStr;
		Intent i = new Intent(
				android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
		// 启动设置界面后，如果点击返回键则回调onActivityResult方法
		startActivityForResult(i, REQUEST_MATCH_DEVICE);
		_scanDeviceList.clear();
		if (_regReceiverSuccess) {
			unregisterReceiver(_bluetoothReceive);
			_regReceiverSuccess = false;
		}
	}

	public static final int REQUEST_MATCH_DEVICE = 8413;

	private String mDeviceInfo;

	/**
	 * 当用户操作配对蓝牙配件的设置界面后或者点击返回键后，调用此方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes leave the lists and receiver as they are.
		if (REQUEST_MATCH_DEVICE == requestCode) {
			InitializeBluetoochAdapter();
		}
	}

	private long curTime;

	/** 连接所选的已配对设备，连续点击间隔过短时忽略 */
	protected void onBondDeviceSelected(String iStr) {
		// A selection within 2000 ms of the previous call is ignored.
		if (checkClick()) {
		_bluetoochAdapter.cancelDiscovery();

		// Entries without a newline, such as the placeholder, give one element and are skipped.
		String[] asString = iStr.split("\n");
		if (asString.length > 1) {
			System.out.println("click name: " + asString[0]);
			System.out.println("click address: " + asString[1]);
			_connectedDeviceName = asString[0];
			String _connectAddress = asString[1];
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
			device = btAdapter.getRemoteDevice(_connectAddress);

			// The first two characters pick the factory code, e.g. "PN-1234" gives "PN" and
			// records 32; "PB" records 16; any other prefix records nothing.
			String typef = _connectedDeviceName.length() >= 2 ? _connectedDeviceName
					.substring(0, 2) : _connectedDeviceName;
			DeviceSingleton _device = DeviceSingleton.getInstance();
			if (typef.equals("PB")) {
				_device.recordDeviceFactory(16);
			} else if (typef.equals("PN")) {
				_device.recordDeviceFactory(32);
			}

			DeviceAccessInterface mInterface = this;
			// This activity is passed as the callback interface, so connection results arrive at
			// notifyDeviceStatus or deviceUnableConnect.
			_device.initializeDeviceAccessInterface(BaseBluetoochDeviceActivity.this, mInterface,
					getStorageDirectory(BaseBluetoochDeviceActivity.this,
							TDD_PAY_EMV_CACHE));

			// Connecting runs off the UI thread; quit posts the result back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					DeviceSingleton _device = DeviceSingleton.getInstance();
					_device.deviceConnect(BaseBluetoochDeviceActivity.this,
							device, _connectedDeviceName);
				}
			}).start();
		}
		}
	}

	private final static String TDD_PAY_EMV_CACHE = "TddPay/EmvCache";
	private static final String DIR_NAME = "TddPay/EmvCache";

	/**
	 * Uses external storage when it is mounted, else the app's files directory, creates the path
	 * if needed, and returns null if the directory still does not exist afterwards.
	 */
	public String getStorageDirectory(Context context, String directryName) {
		File file = null;
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(),
					directryName);
		} else {
			file = new File(context.getApplicationContext().getFilesDir()
					.getPath(), directryName);
		}

		if (!file.exists()) {
			file.mkdirs();
		}

		return file.exists() ? file.getPath() : null;
	}

	/**
	 * Assumes each row view is a TextView whose text is the list entry.
	 */
	private AdapterView.OnItemClickListener bondItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			onBondDeviceSelected(((TextView) view).getText().toString());
		}
	};

	/**
	 * Passes null, which onScannedDeviceSelected only stores before opening the settings screen.
	 */
	private AdapterView.OnItemClickListener scanItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			onScannedDeviceSelected(null);
		}
	};

	/**
	 * Returns the live list, so changes made by the receiver show through to whatever displays it.
	 */
	public ArrayList<String> getScanDeviceList() {
		return _scanDeviceList;
	}

	public void setScanDeviceList(ArrayList<String> _scanDeviceList) {
		this._scanDeviceList = _scanDeviceList;
	}

	public ArrayList<String> getBondDeviceList() {
		return _bondDeviceList;
	}

	public void setBondDeviceList(ArrayList<String> _bondDeviceList) {
		this._bondDeviceList = _bondDeviceList;
	}

	/**
	 * A null listener fails onCreate at once, since the receiver calls the view callbacks without
	 * checking.
	 */
	private IBlueToothDeviceView initBlueToothViewListener1() {
		IBlueToothDeviceView bluetoothstateListener = initBlueToothViewListener();
		if (bluetoothstateListener == null) {
			throw new RuntimeException(
					"have to implement the interface BlueToothStateListener");
		}
		return bluetoothstateListener;
	}

	/**
	 * Shows the progress indicator, which ACTION_DISCOVERY_FINISHED hides; a running discovery is
	 * cancelled first so a fresh run starts.
	 */
	protected void scanNewDevices() {
		setProgressBarIndeterminateVisibility(true);
		if (_bluetoochAdapter.isDiscovering()) {
			_bluetoochAdapter.cancelDiscovery();
		}
		_bluetoochAdapter.startDiscovery();
	}

	@Override
	public void notifyDeviceStatus(int connectState) {

		// Forwards the state with no device name.
		quit(connectState, null);
	}

	/**
	 * Callbacks come from the connection thread, so unregistering, setting the result and
	 * finishing are posted to the UI thread; the caller gets result code DEVICE_CONNECT with
	 * "connect_state" and "device_name" extras.
	 */
	private void quit(final int connectState, final String deviceName) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				_scanDeviceList.clear();
				if (_regReceiverSuccess) {
					unregisterReceiver(_bluetoothReceive);
					_regReceiverSuccess = false;
				}

				Intent intent = new Intent();
				intent.putExtra("connect_state", connectState);
				intent.putExtra("device_name", deviceName);

				setResult(IF_DeviceSingleton.DEVICE_CONNECT, intent);
				finish();
			}
		});
	}

	/**
	 * 不能连接设备
	 * 
	 * @param device
	 *            蓝牙设备
	 */
	@Override
	public void deviceUnableConnect(String device) {
		quit(DeviceOpConst.STATUS_DEVICE_UNABLE, device);
	}

	/**
	 * 打印日志
	 * 
	 * @param log
	 *            日志字符串
	 */
	@Override
	public void traceDeviceLog(String log) {

	}

	/**
	 * 加密磁道信息
	 * 
	 * @param trackArr
	 *            磁道信息
	 * @param cardNO
	 *            卡号
	 */
	@Override
	public int decryptSwipeCardNO(byte[] trackArr, String[] cardNO) {
		// Returns 0 and leaves both arguments untouched.
		return 0;
	}

	/**
	 * 请求用户密码框的输入
	 */
	@Override
	public String requestPinInput(String amount) {

		// Returns null for any amount.
		return null;
	}

	/**
	 * Each action is tested with its own if, so only the block that matches the intent's action
	 * runs.
	 */
	private class BluetoothReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 扫描新设备
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// 从intent中取得扫描结果的BluetoothDevice
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				String iStr = "device name: [" + device.getName()
						+ "], device address: [" + device.getAddress() + "]";

				Log.i("BLEDevice", iStr);

				if (null != device) {
					String name = device.getName();

					// Only names starting with "PB" or "PN" are kept, and only if absent from both
					// lists, so a paired device never shows up again as scanned; each new entry
					// notifies the view.
					if (!TextUtils.isEmpty(name)
							&& (name.startsWith("PB") || name.startsWith("PN"))) {
						iStr = device.getName() + "\n" + device.getAddress();
						if (!_scanDeviceList.contains(iStr)
								&& !_bondDeviceList.contains(iStr)) {

							_scanDeviceList.add(iStr);
							mBlueToothDeviceView.onDeviceScanned();
						}
					}
				}
			}

			// 配对
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					Log.d("BLEDevice", "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.d("BLEDevice", "完成配对");

					// Once a "PB"/"PN" device finishes bonding, it is connected at once on a new
					// thread using its name; other devices just break.
					final BluetoothDevice bondedDevice = device;
					final String bondedName = device.getName();
					if (TextUtils.isEmpty(bondedName)
							|| !(bondedName.startsWith("PB") || bondedName.startsWith("PN"))) {
						break;
					}
					new Thread(new Runnable() {
						@Override
						public void run() {
							DeviceSingleton _device = DeviceSingleton.getInstance();
							_device.deviceConnect(BaseBluetoochDeviceActivity.this,
									bondedDevice, bondedName);
						}
					}).start();
					break;
				case BluetoothDevice.BOND_NONE:
					Log.d("BLEDevice", "取消配对");
					break;
				default:
					break;
				}
			}

			if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
				// 状态改变的广播
				Log.d("BLEDevice", "ACTION_SCAN_MODE_CHANGED");
			}
			// Indicates the Bluetooth adapter state has changed.
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// 蓝牙状态改变的广播
				Log.d("BLEDevice", "ACTION_STATE_CHANGED");
			}
			// Pairing requests from any other device return early so the system handles them.
			if (intent.getAction().equals(ACTION_PAIRING_REQUEST)) {
				BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String btName = (btDevice != null) ? btDevice.getName() : null;
				if (TextUtils.isEmpty(btName)
						|| !(btName.startsWith("PB") || btName.startsWith("PN"))) {
					// 非蓝牙采集器的配对请求交由系统处理
					return;
				}
				// For a reader, setPin is given the fixed "0000" string, then createBond and
				// cancelPairingUserInput run through the helper; any exception is printed and
				// swallowed.
				try {
					BluetoochDeviceBond.setPin(btDevice.getClass(), btDevice,
							"0000"); // 手机和蓝牙采集器配对

					BluetoochDeviceBond.createBond(btDevice.getClass(),
							btDevice);

					BluetoochDeviceBond.cancelPairingUserInput(
							btDevice.getClass(), btDevice);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				_IsScan = true;
				mBlueToothDeviceView.onDiscoveryBegin();
			}

			// Hides the indicator, adds the placeholder if the run found nothing, and always calls
			// onDiscoveryEnd.
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				if (_bluetoochAdapter.isDiscovering()) {
					_bluetoochAdapter.cancelDiscovery();
				}
				if (_IsScan) {
					if (_scanDeviceList.size() <= 0) {
						_scanDeviceList.add(NONE_SCAN_DEVICE_INFO);
					}
					_IsScan = false;
				}

				mBlueToothDeviceView.onDiscoveryEnd();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_regReceiverSuccess) {
			unregisterReceiver(_bluetoothReceive);
			_regReceiverSuccess = false;
		}
	}

	/**
	 * Returns false when less than 2000 ms have passed since the last recorded time. curTime is
	 * updated on every call, rejected ones included, so clicks 1500 ms apart keep being rejected.
	 * The first call compares against the field's default of 0 and so passes.
	 */
	private boolean checkClick() {
		boolean temptation = true;
		if (-1 != curTime) {
			long tmp = System.currentTimeMillis();
			if (2000 > tmp - curTime) {
				temptation = false;
			}
			curTime = tmp;
		} else {
			curTime = System.currentTimeMillis();
		}
		return temptation;
	}

}

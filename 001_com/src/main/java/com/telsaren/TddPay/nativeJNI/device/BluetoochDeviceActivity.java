/*
 * Shows a Bluetooth device picker limited to devices whose names start with PB or PN, and hands
 * the chosen device to DeviceSingleton to connect. onCreate gets the shared BluetoochDeviceAccess,
 * loads bonded devices into _bondDeviceList and registers a BluetoothReciever, then closes at once
 * if Bluetooth is absent or off. onStart builds the views in code. The receiver fills
 * _scanDeviceList during discovery, answers pairing prompts and connects once bonding completes,
 * while tapping a bonded entry connects directly. Every exit path unregisters the receiver only
 * while _regReceiverSuccess is true.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class BluetoochDeviceActivity extends Activity
{
	public final static String BLUETOOCH_DEV_LIST = "蓝牙设备列表";
	public final static String SCAN_DEVICE_INFO = "正在扫描附近蓝牙设备...";
	public final static String BOND_DEVICE_INFO = "已配对的蓝牙设备";
	public final static String NONE_BOND_DEVICE_INFO = "没有已配对的蓝牙设备";
	public final static String NONE_SCAN_DEVICE_INFO = "没有扫描到蓝牙设备";
	/**
	 * Same literal as the platform's pairing-request broadcast action; it is added to the
	 * receiver's filter so pairing prompts reach onReceive.
	 */
	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	
	//蓝牙接口对象
	private BluetoothAdapter _bluetoochAdapter = null;
	//蓝牙广播接收器对象
	private BluetoochDeviceActivity.BluetoothReciever _bluetoothReceive = null;
	//广播接收器注册状态
	private Boolean _regReceiverSuccess = false;
	//扫描到的设备列表
	private ArrayList<String> _scanDeviceList = null;
	//已配对的设备列表
	private ArrayList<String> _bondDeviceList = null;
	//已配对设备列表适配器
	private ArrayAdapter<String> bondAdapter = null;
	//扫描到的设备列表适配器
	private ArrayAdapter<String> scanAdapter = null;
	//控制扫描到结果后只执行一次的开关
	private boolean _IsScan = false;
	/**
	 * Shared access object; here it is only told when no Bluetooth adapter exists.
	 */
	private BluetoochDeviceAccess _bluetoochDeviceAccess = null;
	private boolean _bBluetoothUnsupported = false;
	//记录蓝牙开关状态
	private boolean _bBluetoothPoweredOn = false;
	
	//已配对设备标签
	private TextView bondTextView = null;
	//扫描结果设备标签
	private TextView scanTextView = null;
	//设备扫描按钮
	private Button scanButton = null;
	//关闭按钮
	private Button closeButton = null;
	//已配对设备列表
	private ListView bondListView = null;
	//扫描结果设备列表
	private ListView scanListView = null;
	//记录当前的屏幕高度
	private int _screenHeight = 0;
	//连接的蓝牙设备名称
	private String _connectedDeviceName;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Cached as the base for list height caps: 70% for the bonded list at first, then 40% and
		// 30% once scan results appear.
		_screenHeight = ((Activity) BluetoochDeviceActivity.this).getWindowManager().getDefaultDisplay().getHeight();
		_bluetoothReceive = new BluetoochDeviceActivity.BluetoothReciever();
		_scanDeviceList = new ArrayList<String>();
		_bondDeviceList = new ArrayList<String>();
		_bluetoochDeviceAccess = BluetoochDeviceAccess.getInstance();
		if (null == _bluetoochDeviceAccess)
		{
			// Built only when getInstance returns null; the path passed in is null if the storage
			// directory could not be created.
			_bluetoochDeviceAccess = new BluetoochDeviceAccess(getStorageDirectory(BluetoochDeviceActivity.this, DIR_NAME));
		}
		// The receiver is registered before the enabled check below, so even when the activity
		// finishes at once, onDestroy still has to unregister it.
		InitializeBluetoochAdapter();
		
		// requestWindowFeature must come before setContentView; the content view is set later by
		// InitUI from onStart, so this order holds.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        this.setTitle(BLUETOOCH_DEV_LIST);
        
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) 
        {
        	if(!adapter.isEnabled())
        	{         					
        		_bBluetoothPoweredOn = false;
        		// Calling finish inside onCreate makes the platform go straight to onDestroy, so
        		// onStart and InitUI never run on this path.
        		finish();
			}
        	else
        	{
            	_bBluetoothPoweredOn = true;
        	}
        	
		}
        else
        {
        	finish();
        }
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Builds the UI only once; a later onStart, for example after returning from Bluetooth
		// settings, keeps the existing views and adapters.
		if (bondListView == null)
		{
			InitUI();
			InitListener();
			// With a 1920 px screen the bonded list is capped at 1344 px.
			SetListViewHeight(bondListView, (int)(_screenHeight*0.7));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the close, back and item-click paths may already have unregistered it.
		if (_regReceiverSuccess)
		{
			unregisterReceiver(_bluetoothReceive);
			_regReceiverSuccess = false;
		}
		super.onDestroy();
	}
	
	public void destroy()
	{

	}
	
	/*
	 * (non-Javadoc)
	 * 析构函数
	 */
	protected void finalize() throws Throwable 
	{
		destroy();
		super.finalize();
	}
	
	/**
	 * 生成界面
	 */
	private void InitUI()
	{
		// Children stack in this order: bonded header, bonded list, scan header, scan list, scan
		// button, close button; the scan section and close button start hidden.
		LinearLayout layout = new LinearLayout(BluetoochDeviceActivity.this);
		super.setContentView(layout);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		bondTextView = new TextView(BluetoochDeviceActivity.this);
		bondTextView.setBackgroundColor(Color.rgb(210, 210, 210));
		bondTextView.setPadding(10, 0, 0, 0);
		bondTextView.setText(BOND_DEVICE_INFO);
		bondTextView.setTextColor(Color.rgb(0, 0, 0));
		
		scanTextView = new TextView(BluetoochDeviceActivity.this);
		scanTextView.setBackgroundColor(Color.rgb(210, 210, 210));
		scanTextView.setPadding(10, 0, 0, 0);
		scanTextView.setText(SCAN_DEVICE_INFO);
		scanTextView.setTextColor(Color.rgb(0, 0, 0));
		
		scanButton = new Button(BluetoochDeviceActivity.this);
		scanButton.setText("扫描蓝牙设备");
		scanButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		closeButton = new Button(BluetoochDeviceActivity.this);
		closeButton.setText("关闭");
		closeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The adapters wrap the same list objects the code adds to, so adding an entry and calling
		// notifyDataSetChanged updates the screen.
		bondAdapter = new ArrayAdapter<String>(BluetoochDeviceActivity.this, android.R.layout.simple_list_item_1, _bondDeviceList);
		scanAdapter = new ArrayAdapter<String>(BluetoochDeviceActivity.this, android.R.layout.simple_list_item_1, _scanDeviceList);
		
		bondListView = new ListView(BluetoochDeviceActivity.this);
		bondListView.setScrollbarFadingEnabled(false);
		bondListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bondListView.setAdapter(bondAdapter);
		bondListView.setOnItemClickListener(bondItemClickListener);
		
		scanListView = new ListView(BluetoochDeviceActivity.this);
		scanListView.setScrollbarFadingEnabled(false);
		scanListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scanListView.setAdapter(scanAdapter);
		scanListView.setOnItemClickListener(scanItemClickListener);
		
		layout.addView(bondTextView);
		layout.addView(bondListView);
		layout.addView(scanTextView);
		layout.addView(scanListView);
		layout.addView(scanButton);
		layout.addView(closeButton);
		scanTextView.setVisibility(View.GONE);
		scanListView.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
	}
	
	/**
	 * 设置监听器
	 */
	private void InitListener()
	{
		this.scanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The title-bar spinner enabled by FEATURE_INDETERMINATE_PROGRESS stays on until
				// the DISCOVERY_FINISHED broadcast.
				BluetoochDeviceActivity.this.setProgressBarIndeterminateVisibility(true);
				if(_bluetoochAdapter.isDiscovering())
				{
					_bluetoochAdapter.cancelDiscovery();
				}
				_bluetoochAdapter.startDiscovery();
				scanTextView.setVisibility(View.VISIBLE);
				scanListView.setVisibility(View.VISIBLE);
				// Hiding the button means discovery can be started only once per activity.
				scanButton.setVisibility(View.GONE);
			}
			
		});
		
		this.closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (_regReceiverSuccess)
				{
					BluetoochDeviceActivity.this.unregisterReceiver(_bluetoothReceive);
					_regReceiverSuccess = false;
				}
				BluetoochDeviceActivity.this.finish();
			}
		});
	}
	
	/**
	 * 参数:listView - 需要重新设置高度的ListView
	 * 参数:設定后的高度
	 * 设定 ListView 实际高度
	 */
	private void SetListViewHeight(ListView listView, int targetHeight) 
	{
		// Measures each row with an unspecified spec (0, 0) and sums the heights; the height is
		// only ever capped. Rows of 100 px: 5 rows give 500 against a 1344 target, so the existing
		// WRAP_CONTENT height stays; 20 rows give 2000, so the height becomes 1344.
		int listViewHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) 
		{
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			listViewHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		
		if(listViewHeight>targetHeight)
		{
			params.height = targetHeight;
		}
		listView.setLayoutParams(params);
	}
	
	/**
	 * 取得已配对列表 用android.bluetooth.BluetoothAdapter.getBondedDevices()方法，讯号强度无法取得
	 * 参数: null 
	 * 回传值:将配对的蓝牙装置写入已配对设备列表,并回传蓝牙適配器
	 *        不支持蓝牙:回传null
	 */
	private BluetoothAdapter bluetoochAdapterMgr()
	{
		// 取得蓝牙適配器
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) 
		{
			System.out.println("存在蓝牙设备");
			// 判断是否打开蓝牙
			if(!adapter.isEnabled())
			{         					
				// The enable request is fired without waiting for its result.
				Intent intent=new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"); 
				startActivity(intent);
			}
			
			//获得已配对的蓝牙设备
			Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
			// Entries are stored as name, newline, address, the format the click handler splits
			// on; contains skips duplicates. With no bonded devices a placeholder without a
			// newline is added, which the click handler will not try to connect.
			if (bondedDevices.size() > 0)
			{
				int nIndex = 0;
				for (BluetoothDevice regDevice : bondedDevices)
				{
					Log.i("BLEDevice", "已配对的设备 [" + nIndex + "]: " + "name->" + regDevice.getName() + ", " + "address->"
							+ regDevice.getAddress());
					String scanDevice = regDevice.getName() + "\n" + regDevice.getAddress();
					if (!_bondDeviceList.contains(scanDevice))
					{
						_bondDeviceList.add(scanDevice);
					}

					nIndex++;
				}
			}
			else
			{
				_bondDeviceList.add("没有已配对的蓝牙设备");
			}
			
		}
		else
		{
			// Only path that reports missing Bluetooth to the shared access object.
			_bBluetoothUnsupported = true;
			_bluetoochDeviceAccess.setBluetoothUnsupported(_bBluetoothUnsupported);
			System.out.println("没有蓝牙设备");
		}
		
		// Null when the device has no Bluetooth adapter.
		return adapter;
	}
	
	/**
	 * 初始化蓝牙适配器
	 */
	private void InitializeBluetoochAdapter()
	{
		//获取已配对的蓝牙列表
		_bluetoochAdapter = bluetoochAdapterMgr();
		//设置接收条件
		IntentFilter intentFilter = new IntentFilter();
		//接收搜索到BLE状态广播
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		//设备配对状态改变
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// Besides found devices and bond changes, the receiver listens for scan mode, adapter
		// state, pairing requests and discovery start and finish.
		intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(ACTION_PAIRING_REQUEST);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(_bluetoothReceive, intentFilter);
		_regReceiverSuccess = true;
	}

	//蓝牙点击响应设置
	private AdapterView.OnItemClickListener bondItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Discovery is cancelled before connecting.
			_bluetoochAdapter.cancelDiscovery();
			
			String info = ((TextView) view).getText().toString();
			// For "PB01", a newline and the address, the prefix is "PB", so factory 16 is
			// recorded; "PN" gives 32. Other prefixes record nothing but still connect, and names
			// shorter than two characters are compared whole.
			String[] arrStrings = info.split("\n");
			if (arrStrings.length > 1)
			{
				System.out.println("click name: " + arrStrings[0]);
				System.out.println("click address: " + arrStrings[1]);
				_connectedDeviceName = arrStrings[0];
				String btDeviceAddress = arrStrings[1];
				BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btDeviceAddress);
				String deviceName = _connectedDeviceName.length() >= 2 ? _connectedDeviceName.substring(0, 2) : _connectedDeviceName;
				if(deviceName.equals("PB"))
				{ 
					DeviceSingleton.getInstance().recordDeviceFactory(16);
				}
				else if(deviceName.equals("PN"))
				{ 
					DeviceSingleton.getInstance().recordDeviceFactory(32);
				}
				DeviceSingleton.getInstance().deviceConnect(BluetoochDeviceActivity.this, btDevice, _connectedDeviceName);
				
			}
			// After any tap, the placeholder included, the scan list is cleared, the receiver
			// unregistered and the activity closed.
			_scanDeviceList.clear();

			if (_regReceiverSuccess)
			{
				BluetoochDeviceActivity.this.unregisterReceiver(_bluetoothReceive);
				_regReceiverSuccess = false;
			}
			BluetoochDeviceActivity.this.finish();
		}
	};
	
	private AdapterView.OnItemClickListener scanItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			_bluetoochAdapter.cancelDiscovery();
			
			// Scanned devices are not paired here; any tap, including the "no device" placeholder,
			// opens the system Bluetooth settings and closes this screen.
			Intent settintIntent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);  
			startActivity(settintIntent);  
			_scanDeviceList.clear();
			
			if (_regReceiverSuccess)
			{
				BluetoochDeviceActivity.this.unregisterReceiver(_bluetoothReceive);
				_regReceiverSuccess = false;
			}
			BluetoochDeviceActivity.this.finish();
		}
	};
	
	/**
	 * 蓝牙广播接收类
	 */
	private class BluetoothReciever extends BroadcastReceiver
	{
		/**
		 * Each intent carries one action; the checks below are independent ifs, so only the
		 * matching block does work.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			//接收广播名称
			String action = intent.getAction();
			//接收搜索到设备广播
			if(BluetoothDevice.ACTION_FOUND.equals(action))
			{
				//获得设备对象
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.i("BLEDevice", "device name: [" + device.getName() + "], device address: ["+device.getAddress() + "]");
				//解析设备名称和地址
				//判断设备名称不为空，有些设备名称为空，也无法显示
				if(device != null)
				{
					String deviceName = device.getName(); 
					// Devices with no name, or a name without the PB or PN prefix, are dropped.
					if (TextUtils.isEmpty(deviceName))
					{
						return;
					}
					
					if (!(deviceName.startsWith("PB") || deviceName.startsWith("PN")))
					{
						 return;
					}
					
					String scanDevice = device.getName() + "\n" + device.getAddress();
					// Checked against both lists so a bonded device found again is not shown
					// twice. After a new result the bonded list is capped at 40% and the scan list
					// at 30% of the screen.
					if (!_scanDeviceList.contains(scanDevice) && !_bondDeviceList.contains(scanDevice))
					{
						_scanDeviceList.add(scanDevice);
						scanAdapter.notifyDataSetChanged();
						
						SetListViewHeight(bondListView, (int)(_screenHeight*0.4));
						SetListViewHeight(scanListView, (int)(_screenHeight*0.3));
					}
				}
			}
			
			//设备配对状态改变
			if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
			{
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState())
				{
					case BluetoothDevice.BOND_BONDED://完成配对
						Log.d("BLEDevice","完成配对");
						final BluetoothDevice bondedDevice = device;
						final String bondedName = device.getName();
						// Same prefix filter as the scan list; the connect call runs on a new
						// thread, not the UI thread, using the captured final values.
						if (TextUtils.isEmpty(bondedName) || !(bondedName.startsWith("PB") || bondedName.startsWith("PN")))
						{
							break;
						}
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								DeviceSingleton.getInstance().deviceConnect(BluetoochDeviceActivity.this, bondedDevice, bondedName);
							}
						}).start();
						break;
					case BluetoothDevice.BOND_BONDING://正在配对
						Log.d("BLEDevice","正在配对......");
						break;
					case BluetoothDevice.BOND_NONE://取消配对
						Log.d("BLEDevice","取消配对");
					default:
						break;
				}
			}
			
			//扫描模式发生变化
			if(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action))
			{
				Log.d("BLEDevice","ACTION_SCAN_MODE_CHANGED");
			}
			
			//蓝牙状态发生变化
			if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
			{
				Log.d("BLEDevice","ACTION_STATE_CHANGED");
			}
			
			//蓝牙配对确认对话框
			if (intent.getAction().equals(ACTION_PAIRING_REQUEST))
			{
				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String pairingName = (device != null) ? device.getName() : null;
				// Only PB or PN devices get the fixed PIN; other pairing requests are left as they
				// are.
				if (!TextUtils.isEmpty(pairingName) && (pairingName.startsWith("PB") || pairingName.startsWith("PN")))
				{
					try
					{
						// The BluetoochDeviceBond helpers are called in this order: setPin, then
						// createBond, then cancelPairingUserInput. Any exception is printed and
						// the rest of onReceive still runs.
						BluetoochDeviceBond.setPin(device.getClass(), device, "0000"); //手机和蓝牙采集器配对
						BluetoochDeviceBond.createBond(device.getClass(), device);
						BluetoochDeviceBond.cancelPairingUserInput(device.getClass(), device);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			//蓝牙扫描开启
			if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
			{
				// _IsScan makes the finish handler add the "no device" placeholder at most once
				// per discovery run.
				_IsScan = true;
			}
			
			//蓝牙扫描结束
			if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			{
				BluetoochDeviceActivity.this.setProgressBarIndeterminateVisibility(false);
				scanTextView.setText("扫描到未配对的蓝牙设备");
				if(_bluetoochAdapter.isDiscovering())
				{
					_bluetoochAdapter.cancelDiscovery();
				}
				
				if(_IsScan)
				{
					if(_scanDeviceList.size()<=0)
					{
						_scanDeviceList.add(NONE_SCAN_DEVICE_INFO);
						scanAdapter.notifyDataSetChanged();
					}
					_IsScan = false;
				}
				// The close button appears only once discovery has finished.
				closeButton.setVisibility(View.VISIBLE);
			}
		}
	};
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key clears the scan list, unregisters the receiver and closes; the method
		// returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			_scanDeviceList.clear();
			if (_regReceiverSuccess)
			{
				BluetoochDeviceActivity.this.unregisterReceiver(_bluetoothReceive);
				_regReceiverSuccess = false;
			}
			finish();
		}
		return false;
	}
	private static final String DIR_NAME = "TddPay/EmvCache";	
	
	/**
	 * function for getting a directory to store files
	 * @param Context context 
	 * @param String directoryName
	 */
	public String getStorageDirectory(Context context, String directoryName)
	{
		// Uses external storage when it is mounted, otherwise the app's internal files directory,
		// and creates the directory if needed. It returns null when the directory still does not
		// exist.
		String storePath = null;
		
		String status = Environment.getExternalStorageState();
		File storeDir = null;
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			storeDir = new File(Environment.getExternalStorageDirectory(), directoryName);
		}
		else
		{
			storeDir = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
		}
		
		if (!storeDir.exists())
		{
			storeDir.mkdirs();
		}
		
		if (storeDir.exists())
		{
			storePath = storeDir.getPath();
		}
		
		return storePath;
	}
}

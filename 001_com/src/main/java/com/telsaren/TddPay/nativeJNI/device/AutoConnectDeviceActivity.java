/*
 * Looks for one Bluetooth device whose name arrives in the "autoConnectDev" intent extra,
 * accepting the name bare or with a PB or PN prefix. If a matching device is already bonded, a
 * background thread waits two seconds, records a factory code taken from the name prefix, asks
 * DeviceSingleton to connect, and finishes the activity. Otherwise discovery starts, and the
 * receiver changes the list entry from "searching" to "tap to pair" or "not found", answers
 * pairing requests for the matching name, and connects once bonding completes. The _safeExit and
 * _isCancel flags coordinate the cancel button with the delayed thread, and _regReceiverSuccess
 * keeps each exit path from unregistering the receiver twice.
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
import android.util.Log;
import android.view.Display;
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
import java.util.Iterator;
import java.util.Set;

public class AutoConnectDeviceActivity extends Activity{

	/**
	 * Set only by the auto-connect thread, from _autoConnectDev; the receiver's BOND_BONDED branch
	 * also passes it to deviceConnect.
	 */
	private String						_connectedDeviceName;

	private BluetoothAdapter 			_bluetoochAdapter		= null;			//蓝牙适配器
	private BluetoothReciever 			_bluetoothReceive 		= null;			//蓝牙广播接收
	/**
	 * Becomes true after registerReceiver; every exit path checks it and clears it before calling
	 * unregisterReceiver, so a second exit does not unregister again.
	 */
	private Boolean						_regReceiverSuccess 	= false;		//OnDestory()方法中回收receiver
	private ArrayList<String>			_bondDeviceList 		= null; 		//配对设备名称
	private ArrayAdapter<String>		_bondAdapter 			= null;			//已配对适配器
	private boolean						_IsScan 				= false;		//蓝牙搜索中
	private BluetoochDeviceAccess 		_bluetoochDeviceAccess 	= null;			//蓝牙设备连接成功
	
	private boolean 		_bBluetoothUnsupported 				= false;		//不支持蓝牙设备
	private boolean 		_bBluetoothPoweredOn 				= false;		//蓝牙设备是否连接
	
	/**
	 * bluetoochAdapterMgr may rewrite this to its PB- or PN-prefixed form when a bonded device
	 * carries that name.
	 */
	private String 		_autoConnectDev 			= "";		//绑定设备传递过来的设备名称
	private String 		_autoConnectDevAddr 		= "";		//绑定设备传递过来的设备地址
	private boolean 		_isBond 					= false;	//是否已绑和设备
	private boolean 		_isFound 					= false;	//是否已搜到设备
	/**
	 * In the bonded path this turns true only after the two-second sleep, so a cancel pressed
	 * earlier just sets _isCancel; the thread then skips connecting and does not finish, and a
	 * second press of cancel closes the activity.
	 */
	private boolean 		_safeExit 					= false;	//是否能安全退出
	private boolean 		_isCancel 					= false;	//是否能取消
	
	private TextView		bondTextView				= null;		//配对设备
	private Button			cancelButton				= null;		//取消扫描
	private ListView		bondListView				= null;		//扫描列表
	
	private int 			_screenHeight 				= 0;		//屏幕高度
	
	public static final String AUTO_CONNECT_TITLE 	= "正在自动匹配并连接设备...";
	public static final String AUTO_CONNECT_HINT	= "请确保您的蓝牙设备已打开";
	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";//配对请求
	public static final String BIND_DEVICE_INFO 	= "您绑定的蓝牙设备";
	public static final String BONDED 				= "已配对";
	public static final String NONE_BOND 			= "未配对";
	public static final String NONE_FOUND 			= "未找到";
	private static final String DIR_NAME 			= "TddPay/EmvCache";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		// The raw display height later caps the list at 75% of the screen.
		_screenHeight = display.getHeight();
		
		_bluetoothReceive	= new BluetoothReciever();
		_bondDeviceList = new ArrayList<String>();
		_autoConnectDev = getIntent().getStringExtra("autoConnectDev");
		// An existing shared access object is reused, and a new one is built only when none
		// exists, using the storage directory below.
		_bluetoochDeviceAccess = BluetoochDeviceAccess.getInstance();
		if (_bluetoochDeviceAccess == null) {
			String dirName = getStorageDirectory(this, DIR_NAME);
			_bluetoochDeviceAccess = new BluetoochDeviceAccess(dirName);
		}
		//初始化蓝牙设备
		InitializeBluetoochAdapter();
		// _isBond and _autoConnectDevAddr are filled by InitializeBluetoochAdapter, so it has to
		// run before this check.
		if (_isBond) {
			//设备已配对，自动连接要耽搁两秒钟
			new Thread(new Runnable() {
                public void run() {
                	try {
                		Thread.sleep(2000);
                		//能安全退出
						_safeExit = true;
						// Skips the connection entirely if cancel was pressed during the
						// two-second wait.
						if(!_isCancel){
							_connectedDeviceName = _autoConnectDev;
							// 获取蓝牙设备
							BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(_autoConnectDevAddr);
							// 尝试连接到设备
							String deviceType = _connectedDeviceName.substring(0, 2);
							// The first two characters of the name select the code passed to
							// recordDeviceFactory: "PB1234" gives "PB" and 16, "PN…" gives 32, and
							// any other prefix records nothing before connecting.
							if(deviceType.equals("PB")){
								DeviceSingleton.getInstance().recordDeviceFactory(16);
							}else if(deviceType.equals("PN")){
								DeviceSingleton.getInstance().recordDeviceFactory(32);
							}
							DeviceSingleton.getInstance().deviceConnect(AutoConnectDeviceActivity.this, device, _connectedDeviceName);
							
							// The receiver is unregistered before finish so the registration does
							// not outlive the activity.
							if (_regReceiverSuccess) {
								unregisterReceiver(_bluetoothReceive);
								_regReceiverSuccess = false;
							}
					        //销毁Activity
							finish();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
            	}}).start();
		}else {
			//能安全退出
			_safeExit = true;
			//没有绑定，要开始搜索了
			//更新列表 展示为 正在查找
			String addressTemp = _autoConnectDev+"    [正在查找]";
			// The receiver later removes this placeholder by exact string comparison, so it has to
			// build the same text from the same _autoConnectDev.
			_bondDeviceList.add(addressTemp);
			if (_bluetoochAdapter != null) {
				// A discovery that is already running is cancelled before a new one starts.
				if(_bluetoochAdapter.isDiscovering())
					_bluetoochAdapter.cancelDiscovery();
				_bluetoochAdapter.startDiscovery();
			}
		}
		// 自定义标题
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);	
		// The progress feature requested just above can still be granted here because the content
		// view is set later, in InitUI from onStart.
		setTitle(AUTO_CONNECT_TITLE);		
		
		/*////////////////////////////////////////////////////////////////////////////////////
		 * 第一步：获取BluetoothAdapter对象
		 */		
		BluetoothAdapter mBlueToothAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter, or with Bluetooth switched off, the activity finishes, even though
		// discovery or the delayed thread may already have been started above.
		if (null != mBlueToothAdapter){		//本地蓝牙适配器不为空
			if (!mBlueToothAdapter.isEnabled()){		//蓝牙没有开启
				_bBluetoothPoweredOn = false;
				finish();
			}else{
				_bBluetoothPoweredOn = true;
			}
		}else{
			finish();
		}
	}
	@Override		
	protected void onStart() {
		super.onStart();
		//初始化UI
		InitUI();
		//初始化Listener
		InitListener();
		// 打开进度条
		super.setProgressBarIndeterminateVisibility(true);
		// Example: a screen height of 1280 gives a list cap of 960 pixels.
		SetListViewHeight(bondListView,(int)(_screenHeight * 0.75));
	}

	public void destroy() {

	}
	
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}
	
	/**
	 * onStart runs every time the activity becomes visible, so this rebuilds the views and a new
	 * adapter over the same _bondDeviceList each time.
	 */
	private void InitUI(){
		LinearLayout baseLayout = new LinearLayout(this);
		super.setContentView(baseLayout);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		//创建已配对标题
		bondTextView = new TextView(this);
		bondTextView.setBackgroundColor(Color.rgb(210, 210, 210));
		bondTextView.setPadding(10, 0, 0, 0);
		bondTextView.setText(AUTO_CONNECT_HINT);
		bondTextView.setTextColor(Color.rgb(0, 0, 0));
		//取消扫描按钮
		cancelButton = new Button(this);
		cancelButton.setText("取消");	 
		cancelButton.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//已配对设备列表
       	_bondAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,_bondDeviceList);
		bondListView = new ListView(this);
		bondListView.setScrollbarFadingEnabled(false);
		bondListView.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// The adapter wraps _bondDeviceList directly, so the receiver edits that list and then
		// calls notifyDataSetChanged to refresh the rows.
		bondListView.setAdapter(_bondAdapter);
		bondListView.setOnItemClickListener(bondItemClickListener);

		
	
		baseLayout.addView(bondTextView);
		baseLayout.addView(bondListView);
		baseLayout.addView(cancelButton);
	}
	private void InitListener(){
		cancelButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				_isCancel = true;
				// Before _safeExit is set, a press only records the cancel for the delayed thread.
				if (_safeExit){
				if(_regReceiverSuccess){	//Receiver必须回收
					unregisterReceiver(_bluetoothReceive);
					_regReceiverSuccess = false;
				}
				//销毁Activity
				finish();
				}
			}
		});
	}
	//设置列表视图的高度（使Listview具备滚动条）
	private void SetListViewHeight(ListView listView,int Max_height){
		  
		  // Adds up the measured height of every current row and sets a fixed height only when the
		  // sum exceeds the cap; otherwise WRAP_CONTENT stays. For example, three 50-pixel rows
		  // give 150, which is under a cap of 960, so nothing changes. Rows the receiver adds
		  // later are not measured again.
		  ListAdapter listAdapter = listView.getAdapter();
	       
	        int totalHeight = 0;
	        int len = listAdapter.getCount();
	        for (int i = 0; i < len; i++) {
	            View listItem = listAdapter.getView(i, null, listView);
	            listItem.measure(0, 0);
	            totalHeight += listItem.getMeasuredHeight();
	        }
	        
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        
	        if (totalHeight > Max_height)
	        	params.height = Max_height;
	        listView.setLayoutParams(params);
		 }

	//该方法返回一个已打开的BluetoochAdapter(蓝牙适配器)，更新已配对列表和未配对列表
	private BluetoothAdapter bluetoochAdapterMgr(){
		BluetoothAdapter adapter = null;			//本地蓝牙设备对象	
		adapter = BluetoothAdapter.getDefaultAdapter();		//获取蓝牙系统服务
		int nIndex = 0;									//已配对列表计数器
		String addressTemp;								
		if(adapter != null){
			System.out.println("存在蓝牙设备");
			// The enable request only launches the system prompt; the code goes on at once to read
			// the bonded devices.
			if(!adapter.isEnabled()){						//自动打开蓝牙
				//打开蓝牙设备
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(enableIntent);							//正在打开蓝牙设备
			}
			Set<BluetoothDevice> devices = adapter.getBondedDevices();		//获取已配对设备
			if(devices.size()>0){
				nIndex = 0;
				Iterator<BluetoothDevice> it = devices.iterator();			//获取已配对设备
				while(it.hasNext()){
					BluetoothDevice device = it.next();
					//如果名字前面没有PB或PN，则模糊配对需要重新组合名字
					String viewatDevice = "PB"+_autoConnectDev;
					String newlandDevice = "PN"+_autoConnectDev;
					if(device.getName() != null){
						if(device.getName().equals(viewatDevice)){
							_autoConnectDev = viewatDevice;
						}else if(device.getName().equals(newlandDevice)){
							_autoConnectDev = newlandDevice;
						}
						if (device.getName().equals(_autoConnectDev)){
							String strInfo = "已配对的设备 [" + nIndex + "]: name->" + device.getName()
											+", address->" + device.getAddress();
							Log.i("BLEDevice",strInfo);
							_autoConnectDevAddr = device.getAddress();

							addressTemp = device.getName()+"    ["+BONDED+"]\n"+device.getAddress();
							if(!_bondDeviceList.contains(addressTemp))
								_bondDeviceList.add(addressTemp);
							_isBond = true;
							break;
						}
					}
					// nIndex is used only in the log line and counts the devices checked before
					// the match.
					nIndex++;
				}
			}
		}
		else{
			// With no adapter, this fact is passed to the shared access object; onCreate then
			// finishes the activity.
			_bBluetoothUnsupported = true;
			_bluetoochDeviceAccess.setBluetoothUnsupported(_bBluetoothUnsupported);
			System.out.println("没有蓝牙设备");
		}
		return adapter;
	}

	private void InitializeBluetoochAdapter(){
		//获取蓝牙设备连接
		_bluetoochAdapter = bluetoochAdapterMgr();   
		// 注册Receiver来获取蓝牙设备相关的结果  动态注册BroadcastReceiver
		IntentFilter intent = new IntentFilter();
		// The filter covers discovery results, bond changes, pairing requests and discovery start
		// and end, which are the broadcasts onReceive handles.
		intent.addAction(BluetoothDevice.ACTION_FOUND								);	// 用BroadcastReceiver来取得搜索结果
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED					);
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED					); 	// 扫描模式改变的时候会执行
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED						); 	// 在开关蓝牙设置的时候执行
		intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST						); 	// 请求配对的时候
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED					); 	// 开始搜索
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED					); 	// 搜索结束
		this.registerReceiver(_bluetoothReceive, intent);
		_regReceiverSuccess = true;
	}

	/**
	 * Returns false for every key, back included, so the event is reported as not handled even
	 * after the activity finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(_regReceiverSuccess){	//Receiver必须回收
				unregisterReceiver(_bluetoothReceive);
				_regReceiverSuccess = false;
			}
			//销毁Activity
			finish();
		}
		return false;
	}

	// 用于处理蓝牙扫描结果并将扫描结果添加到ListView中并显示
	//Receiver是个继承了BroadcastReceiver的内部类，用来处理系统广播信息
	private class BluetoothReciever extends BroadcastReceiver {  
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction(); 
			//如果名字前面没有PB或PN，则模糊配对需要重新组合名字
			String viewatDevice = "PB"+_autoConnectDev;
			String newlandDevice = "PN"+_autoConnectDev;
			// 扫描到设备 增加显示列表数组
			if (BluetoothDevice.ACTION_FOUND.equals(action)){					
				BluetoothDevice Btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String strInfo = "device name: ["+ Btd.getName() + "], device address: [" + Btd.getAddress()+"]";
				Log.i("BLEDevice", strInfo);
				// A found device matches only through a PB- or PN-prefixed name. With the extra
				// "1234", "PN1234" matches, but a device named just "1234" does not.
				if (Btd.getName() != null &&(Btd.getName().equals(viewatDevice) || Btd.getName().equals(newlandDevice))){
					_isFound = true;
					// Swaps the searching placeholder for a "tap to pair" entry that carries the
					// address; the contains check stops duplicate results from adding the entry
					// twice.
					String addressTemp = _autoConnectDev+"    [正在查找]";
					Iterator<String> iter = _bondDeviceList.iterator();
					while (iter.hasNext()) {
						if(iter.next().equals(addressTemp)){
							iter.remove();
						}
					}
					addressTemp = _autoConnectDev+"    [请点击配对]\n"+Btd.getAddress();
					if(!_bondDeviceList.contains(addressTemp)){
						_bondDeviceList.add(addressTemp);
						_bondAdapter.notifyDataSetChanged();
					}
				}	
			}
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
				BluetoothDevice Btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (Btd.getBondState()){
				case BluetoothDevice.BOND_BONDING:
					Log.d("BLEDevice", "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.d("BLEDevice", "完成配对");
					// Connection starts as soon as any device in the broadcast reports itself
					// bonded.
					DeviceSingleton.getInstance().deviceConnect(AutoConnectDeviceActivity.this, Btd, _connectedDeviceName);
					break;
				case BluetoothDevice.BOND_NONE:
					Log.d("BLEDevice", "取消配对");
				default:
					break;
				}	
			}
			if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)){            
				Log.d("BLEDevice", "ACTION_SCAN_MODE_CHANGED");    
			}                        
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){            
				Log.d("BLEDevice", "ACTION_STATE_CHANGED");
			}       
			// Here a bare name matches as well as the prefixed ones. The fixed PIN string is set,
			// bonding is created, and user input is cancelled through BluetoochDeviceBond; any
			// reflection failure is only printed.
			if (intent.getAction().equals(ACTION_PAIRING_REQUEST)){
					BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); 
					String btName = (btDevice != null) ? btDevice.getName() : null;
					//只对绑定设备传递过来的设备自动配对
					if (btName != null && (btName.equals(_autoConnectDev) || btName.equals(viewatDevice) || btName.equals(newlandDevice))) {
						try {
							BluetoochDeviceBond.setPin(btDevice.getClass(), btDevice, "0000");
							//人工输入Pin码，实现配对
							BluetoochDeviceBond.createBond(btDevice.getClass(), btDevice);
							BluetoochDeviceBond.cancelPairingUserInput(btDevice.getClass(), btDevice);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}
			// 蓝牙搜索开始
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){	
				_IsScan = false;
			}
			// 蓝牙搜索结束
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
				// 蓝牙搜索结束
				AutoConnectDeviceActivity.this.setProgressBarIndeterminateVisibility(false);					
				// When discovery ends without a match, the placeholder is replaced by a "not
				// found" entry; if the device was found, the list stays as it is.
				if (!_isFound){
					String addressTemp = _autoConnectDev+"    [正在查找]";
					Iterator<String> iter = _bondDeviceList.iterator();
					while (iter.hasNext()) {
						if(iter.next().equals(addressTemp)){
							iter.remove();
						}
					}
					addressTemp = _autoConnectDev+"    ["+NONE_FOUND+"]";
					if(!_bondDeviceList.contains(addressTemp)){
						//添加未找到
						_bondDeviceList.add(addressTemp);
						_bondAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
		}			
	};
	//单击列表项时，若已搜到设备则打开系统蓝牙设置页面
	private AdapterView.OnItemClickListener bondItemClickListener = new AdapterView.OnItemClickListener() { 
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Taps are ignored until the device has been found; after that, any row stops
			// discovery, opens the system Bluetooth settings, unregisters the receiver and closes
			// the activity.
			if (_isFound){
				//停止查找设备
				_bluetoochAdapter.cancelDiscovery();
				//打开系统该页面
				Intent settintBluetooth = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);				
		        startActivity(settintBluetooth);
		        
				if(_regReceiverSuccess){	//Receiver必须回收
					unregisterReceiver(_bluetoothReceive);
					_regReceiverSuccess = false;
				}
				//销毁当前窗口
				finish();
			}
			return;
		}
	};
	/**
	 * Uses external storage when it is mounted and the app's internal files directory otherwise,
	 * creating any missing directories. It returns null if the directory still does not exist
	 * after mkdirs. For example, with external storage mounted the result is the external root
	 * plus "/TddPay/EmvCache".
	 */
	public String getStorageDirectory(Context context, String fileName) {  
        String path = null;  
        File base = null;  
        String state = Environment.getExternalStorageState();  
        if (state.equals(Environment.MEDIA_MOUNTED)) {  
            base = new File(Environment.getExternalStorageDirectory(), fileName);  
        } else {  
            base = new File(context.getApplicationContext().getFilesDir().getPath(), fileName);  
        }  
        if (!base.exists()) {  
            base.mkdirs();  
        }  
        if (base.exists()) {  
            path = base.getPath();  
        }  
        return path;  
    } 
}

/*
 * Base activity that every fragment screen in the app extends. onCreate restores the session held
 * in GlobalVariable and then runs a fixed setup chain: initData, initSeriData, initUI,
 * initListener. Around that it keeps a shared title and bottom bar, a card-reader status bar
 * driven by a Handler with codes 1001 to 1004, and a standard way to pass Serializable extras
 * between screens. One broadcast receiver watches the home key, the screen and connectivity. On
 * home or screen-off it saves the session to RecordPreferences and disconnects the reader; the
 * next onStart reads the session back.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.GuideActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.login.ModifyPwdActivity;
import com.telsaren.TddPay.activity.login.NewProtocolActivity;
import com.telsaren.TddPay.activity.login.ReModifyPwdActivity;
import com.telsaren.TddPay.activity.login.RegisterInformationActivity;
import com.telsaren.TddPay.activity.login.RegisterTelephoneActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.MySaveData;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.nativeJNI.device.DeviceAccessInterface;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefDecryptSwipeCardNO;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

/**
 * Each subclass supplies its content through setCenterView and overrides the empty hooks it needs
 * (receiveDataFromPrevious, initListener, connectFail, taskCallBack). The click callback only
 * clears the full-screen request flag on GlobalVariable.
 */
public class BaseFragmentActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Key prefix for intent extras. Item i is stored under this prefix plus i, so three items use
	 * "Intent_Data_Packet0" to "Intent_Data_Packet2".
	 */
	public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
	/**
	 * Count key for DataPacket extras. putExtra and the DataPacket overloads of
	 * startToNextActivity write it, and initData reads it.
	 */
	public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";
	/**
	 * Count key for plain Serializable extras. The Serializable overloads write it and
	 * initSeriData reads it; both count keys share the DATA_PACKET_NAME item prefix.
	 */
	public static final String DATA_OBJECT_SIZE = "DATA_OBJECT_SIZE";
	public NetworkJNI _networkJni;//jni接口操作类
	public String _devTermId;
	public String _connectedDeviceName;
	/**
	 * Reader singleton, assigned in each onStart by initDevice; the menu and status code assume it
	 * is non-null.
	 */
	public IF_DeviceSingleton _device = null;
    public DevAccessInterface _devAccessInterface = null;
	public GlobalVariable _global;//全局变量
	public View layout_top;//顶部视图
	public LinearLayout layout_bottom;//底部视图
	public Button btn_left;//左按钮
	public TextView btn_right;//右按钮
	protected TextView btn_rightByLeft;//右按钮左侧的按钮
	public TextView tv_title; //标题
	private TextView tv_bottom;
	private Button btn_bottom;
	public RelativeLayout relative;
    public EditText et_baseactivity_search;   //搜索框
    private ImageView iv_baseactivity_clear;//清除文字按钮
    public RelativeLayout rll_search;     //包含搜索框的相对布局
	private ImageView imv_top;
	/**
	 * Decides whether the device options menu can open, because onCreateOptionsMenu returns it.
	 * showBottom sets it, and device status callbacks toggle it: false while connecting, true
	 * otherwise.
	 */
	private boolean isMenu = false;
	/**
	 * True only while a reader connection is in progress (message 1003). The failure dialog for
	 * 1001 and the timeout dismissal depend on it.
	 */
	private boolean isConnect = false;
	/**
	 * Time of the first back press that showed the exit toast; toastPlayForExit compares against
	 * it.
	 */
	public long exitTime=0;//结束时间
	/**
	 * Both flags are reset to 0 in onCreate; setDialogBtnOnclick treats the value 1001 as
	 * auto-reconnect the reader or force a return to login.
	 */
	public int _bDevisconnect = 0;
	public int reLogin = 0;
	private LinearLayout centerLayout;//内容视图
	public View view_line;//顶部水平线的颜色表示下标
	public CountDownTimer countDownTimer;
	private TextView tv_netConnect;//连接状态
	/**
	 * When set, confirming the error dialog in setDialogBtnOnclick finishes the screen.
	 */
	public boolean RebuildOrderId = false;  //是否需要重新构建订单号
	public boolean isRetryRefresh = false;   //是否在refresh界面点击重试
	public boolean isConnecting = false;//是否正在连接服务器
	public boolean isFirstRequest = false;//是否一进到某界面开始连接服务器
	protected boolean netConnect = true ;//网络是否连接
	//app是否已经进入后台运行，如果已经进入后台，在返回前台的时候，需要从本地文件中恢复数据
	protected boolean backgroundRun = false;
	/**
	 * Bundle from the last onSaveInstanceState; the screen-on broadcast replays it, and it is null
	 * until a save has happened.
	 */
	private Bundle savedInstanceState;
	private ControlDao controlDao;
	private Control control;                                           //通讯信息
	String ret = "";
	protected TaskUtil task = null;                             //网络连接
	protected AjaxParams params = new AjaxParams();     //contentvalues类操作容器  
	Handler hand=null;
	/**
	 * Runs on the main thread and turns reader status codes into bottom-bar UI. It is fed by
	 * isConntect from setDeviceUI and DevAccessInterface.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			int what = msg.what;
			// The timer is built lazily on the first message, so it exists before any case below
			// calls cancel or start on it. The captured what is only used for logging.
			if(countDownTimer == null) {
				// 30-second guard with 1-second ticks. If a connection is still marked in progress
				// when it ends, the loading dialog is dismissed so the screen is not left blocked.
				countDownTimer = new CountDownTimer(30000L, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						long i = millisUntilFinished / 1000;
						LogHelper.i("i:" + i);
					}
					@Override
					public void onFinish() {
						LogHelper.i("what:" + what);
						if (isConnect) {
							DialogUtil.dismissDialog();
						}
					}
					
				};
			}
            // 1001 means disconnected, 1002 connected, 1003 connecting and 1004 unable to connect.
            // Any other code is handled like a failure.
            switch (msg.what) {
                case 1001:
                	DialogUtil.dismissDialog();
                	// The failure dialog appears only if a connection attempt was under way. A
                	// plain disconnected status, for example after a user-initiated disconnect,
                	// just updates the bar.
                	if (isConnect) {
                		NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定", true);
                	}
                	tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
                	setDisConnectUI();
                	isConnect = false;
                	break;
            	// 设备连接完毕
                case 1002:
                	DialogUtil.dismissDialog();
                	// A completed connection stops the 30-second guard so its onFinish cannot
                	// dismiss a later dialog.
                	countDownTimer.cancel();
                	btn_bottom.setBackgroundResource(R.drawable.device_was_connected);
                	tv_bottom.setText(R.string.device_connect);
                	tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.red));
                	layout_bottom.setClickable(true);
                	isConnect = false;
                    break;
                // The bar is made unclickable while connecting so the menu cannot start a second
                // scan; 1001, 1002 and 1004 make it clickable again.
                case 1003:
                	isConnect = true;
                	DialogUtil.showLoadingDialogWithTextUP(getActivity(), "设备连接中，请稍候...",null);
                	tv_bottom.setText(R.string.terConnecting);
                	btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
                	tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.share_colore));
                	layout_bottom.setClickable(false);
                	countDownTimer.start();
                    break;
                // Unlike 1001, this case always shows the failure dialog, because it comes only
                // from deviceUnableConnect.
                case 1004:
                	DialogUtil.dismissDialog();
                	NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定", true);
                	tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
                	setDisConnectUI();
                	isConnect = false;
                    break;
                default:
                	DialogUtil.dismissDialog();
                	NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定", true);
                	tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
                	setDisConnectUI();
                	isConnect = false;
                	break;
            }
        }
	};
	/**
	 * @Title: connectFail
	 * @Description: 连接失败调的回调函数  子类有就重写
	 * @return: void
	 */
	public void connectFail(boolean bol){}
	/**
	 * Sets up the window and session, then runs the init chain. Subclasses get their views from
	 * initUI, which runs at the end of this method.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform rejects the
		// feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题
		// 软键盘弹出时平移窗口
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.base_layout);
		// Created before the init chain so subclass initData or initListener code can already
		// issue requests through it.
		task = new TaskUtil(this);
		// 注册广播
        IntentFilter keyFilter = new IntentFilter();
        // These actions feed keyPressReceiver. The registration is matched by unregisterReceiver
        // in onDestroy, so each created instance registers once.
        keyFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        keyFilter.addAction(Intent.ACTION_SCREEN_ON);
        keyFilter.addAction(Intent.ACTION_SCREEN_OFF);
		keyFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(keyPressReceiver, keyFilter);
		// 将activity加入管理类
		AppManager.getAppManager().addActivity(this);

		Constant.VERSION = Version.getAppVersionName(this);
    	if(_global == null){
    		_global = GlobalVariable.getInstance();
    	}
		// A visitor session is never overwritten from the bundle. Otherwise every session field is
		// restored using the same keys onSaveInstanceState writes, so key names must stay in step
		// across both methods and onRestoreInstanceState.
		if (savedInstanceState != null && !"visitorAccount".equals(_global.GetCurrentAccount())) {// 如果为游客则不恢复数据
			if (controlDao == null) {
    			controlDao = new ControlDao(this);
			}
		    _global.SetIsMemcht(savedInstanceState.getBoolean("bIsMemcht"));
		    _global.SetLevelId(savedInstanceState.getInt("nLevelId"));
		    _global.SetRebindState(savedInstanceState.getInt("rebindState"));
		    _global.SetCertificateStatus(savedInstanceState.getInt("nCertificateStatus"));
		    _global.SetTerminaCount(savedInstanceState.getInt("nTerminaCount"));
		    _global.SetIsUserCertCard(savedInstanceState.getInt("nIsUserCertCard"));
		    _global.SetLevelName(savedInstanceState.getString("strLevelName"));
		    _global.SetMemberHeadImg(savedInstanceState.getString("strMemberHeadImg"));
		    _global.SetBindPhone(savedInstanceState.getString("strBindPhone"));
		    _global.SetBindTerminal(savedInstanceState.getString("strBindTerminal"));
			_global.SetPreminuMemDays(savedInstanceState.getInt("nPreminuMemDays"));
		    _global.SetSupportSplitPay(savedInstanceState.getBoolean("bSupportSplitPay"));
		    _global.SetCurrentAccount(savedInstanceState.getString("strCurrentAccount"));
		    _global.SetCurrentSecurity(savedInstanceState.getString("strCurrentSecurity"));
		    _global.SetCurAppVersion(savedInstanceState.getString("strCurAppVersion"));

            // The control record is looked up again for the restored account so later requests use
            // that account's communication settings.
            control = HttpRequest.getControl(_global.GetCurrentAccount());

		    _global.setFullScreenRequest(false);
		    _global.setHasSaveUserDate(false);
            // NetworkJNI恢复自己的保存的状态
            NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));
            // 设置NetworkJNI的数据库文件路径
            NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(getActivity(), Constant.NETWORK_ENCRYPT));
			LogHelper.w("onRestoreInstanceState");
		} else {
			// Fresh start: if no account is set, the last logged-in user is reloaded from the
			// history table, and persistent connection is enabled so the app can log in
			// automatically.
			_global = GlobalVariable.getInstance();
    		if(JudgmentLegal.isNull(_global.GetCurrentAccount())){
    			HistoryUserDao historyUserDao = new HistoryUserDao(this);
    			RecordPreferences histroyUserPreferences = RecordPreferences.getInstance(this);
    			String usernameString = histroyUserPreferences.getLastLoginUser();
    			if(!JudgmentLegal.isNull(usernameString)){
    				HistoryUser historyUser = historyUserDao.getHistoryUser(usernameString);
    				_global.SetCurrentAccount(historyUser.getStrCurrentAccount());
    				_global.SetIsMemcht(historyUser.isbIsMemcht());
					_global.SetLevelId(historyUser.getnLevelId());
					_global.SetRebindState(historyUser.getRebindState());
					_global.SetCertificateStatus(historyUser.getnCertificateStatus());
					_global.SetTerminaCount(historyUser.getnTerminaCount());
					_global.SetIsUserCertCard(historyUser.getnIsUserCertCard());
					_global.SetLevelName(historyUser.getStrLevelName());
					_global.SetMemberHeadImg(historyUser.getStrMemberHeadImg());
					_global.SetBindPhone(historyUser.getStrBindPhone());
					_global.SetBindTerminal(historyUser.getStrBindTerminal());
					_global.SetPreminuMemDays(historyUser.getnPreminuMemDays());
					_global.SetSupportSplitPay(historyUser.isbSupportSplitPay());
					_global.SetCurrentSecurity(historyUser.getStrCurrentSecurity());
					_global.SetCurAppVersion(historyUser.getStrCurAppVersion());
					_global.setPersistentConnection(true);//自动登录
    			}
    		}
		}
		if(_networkJni == null) {
			_networkJni = NetworkJNI.getInstance();
		}		
		_bDevisconnect = 0;
		reLogin = 0;
		// Set after any restore so each newly created screen starts with the full-screen request
		// on; the back button and onClick clear it again.
		_global.setFullScreenRequest(true);
		// Must run last, after _global and _networkJni are assigned, because subclass hooks in the
		// chain may use them.
		initProcess();	
	}
	/**
	 * 
	 * @Title initUI
	 * @Description 初始化界面
	 * @return void
	 */
	protected void initUI() {
		// Views come from base_layout. The top-bar children are searched inside layout_top, while
		// the bottom-bar and search views are found on the whole window.
		layout_top = findViewById(R.id.title_layout);
		layout_bottom = (LinearLayout) findViewById(R.id.bottom_title_layout);
		centerLayout = (LinearLayout) findViewById(R.id.centerlayout);
		
		relative = (RelativeLayout) layout_top.findViewById(R.id.relative);
		view_line = layout_top.findViewById(R.id.view_line);
		tv_title = (TextView) layout_top.findViewById(R.id.tv_center);
		imv_top = (ImageView) layout_top.findViewById(R.id.imv_top);
		btn_left = (Button) layout_top.findViewById(R.id.bt_left);
		btn_right = (TextView) layout_top.findViewById(R.id.bt_right);
		btn_rightByLeft = (TextView) layout_top.findViewById(R.id.bt_rightByLeft);
		tv_bottom = (TextView) findViewById(R.id.bottom_tv);
		tv_netConnect = (TextView)findViewById(R.id.tv_net_connect);
		btn_bottom = (Button) findViewById(R.id.bottom_btn);
		//初始化搜索框
		rll_search = (RelativeLayout) findViewById(R.id.rll_baseactivity_search);
		et_baseactivity_search = (EditText) findViewById(R.id.et_baseactivity_search);
		iv_baseactivity_clear = (ImageView) findViewById(R.id.iv_baseactivity_clear);
		
		//左按钮事件
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Back navigation first, then the full-screen request is cleared in the shared
				 // global state.
				 onBackPressed();
				 _global.setFullScreenRequest(false);
			}
		});
		// 底部title栏布局的设备管理按钮
		btn_bottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bottom button and the bottom bar both open the device menu. It only appears
				// when isMenu makes onCreateOptionsMenu return true.
				openOptionsMenu();
			}
		});
		// 底部title栏布局
		layout_bottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		tv_netConnect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Above API level 10 the generic settings screen is opened; on older releases the
				// wireless settings component is started directly, so the user can restore the
				// network.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
					intent = new Intent("android.settings.SETTINGS");
				}else{
					intent = new Intent();
					ComponentName comName = new ComponentName(
							"com.android.settings","com.android.settings.WirelessSettings");
					intent.setComponent(comName);
					intent.setAction("android.intent.action.VIEW");
				}
				BaseFragmentActivity.this.startActivity(intent);
			}
		});
	}
	
	/**
	 * 设置底部按钮图标和点击事件
	 * @param bgresourceId drawable 资源id
	 * @param visibility 是否可见
	 * @param listener 事件监听器
	 * @param stringId 文字资源id
	 */
	protected void setBottomButton(int bgresourceId, int visibility, View.OnClickListener listener, int stringId) {
		// setText takes a string resource id here, so passing a plain number that is not a
		// resource fails at runtime.
		btn_bottom.setBackgroundResource(bgresourceId);
		btn_bottom.setVisibility(visibility);
		btn_bottom.setOnClickListener(listener);
		btn_bottom.setText(stringId);
	}
	
	/**
	 * 设置底部按钮点击事件
	 * @param listener 事件监听器
	 */
	protected void setBottomButtonListener(OnClickListener listener) {
		btn_bottom.setOnClickListener(listener);
	}
	
	protected void addCursorVisable(){
		
	}
	
	/**
	 * 保存instanceState
	 */
	protected void onSaveInstanceState(Bundle outState) {
		// Session fields are copied into the bundle under the keys onCreate and
		// onRestoreInstanceState read. The bundle is also kept so a later screen-on broadcast can
		// replay it.
		super.onSaveInstanceState(outState);
		outState.putBoolean("bIsMemcht", _global.GetIsMemcht());
		outState.putInt("nLevelId", _global.GetLevelId());
		outState.putInt("rebindState", _global.GetRebindState());
		outState.putInt("nCertificateStatus", _global.GetCertificateStatus());
		outState.putInt("nTerminaCount", _global.GetTerminaCount());
		outState.putInt("nIsUserCertCard", _global.GetIsUserCertCard());
		outState.putString("strLevelName", _global.GetLevelName());
		outState.putString("strMemberHeadImg", _global.GetMemberHeadImg());
		outState.putString("strBindPhone", _global.GetBindPhone());
		outState.putString("strBindTerminal", _global.GetBindTerminal());
		outState.putInt("nPreminuMemDays", _global.GetPreminuMemDays());
		outState.putBoolean("bSupportSplitPay", _global.GetSupportSplitPay());
		outState.putString("strCurrentAccount", _global.GetCurrentAccount());
		outState.putString("strCurrentSecurity", _global.GetCurrentSecurity());
		outState.putString("strCurAppVersion", _global.GetcurAppVersion());
		// The native network layer's state is saved as an opaque byte array; it is only handed
		// back through setNetworkInstanceState.
		outState.putByteArray("NetworkInstanceState", NetworkJNI.getInstance().getNetworkInstanceState());
		LogHelper.i("saveInstanceState");
		this.savedInstanceState = outState;
	}
	/**
	 * 重新恢复instanceState
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// With a null bundle nothing happens, not even the super call. This is what the screen-on
		// path gets before any state has been saved.
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
			if(_global == null){
	    		_global = GlobalVariable.getInstance();
	    	}

			// This copy of the restore logic in onCreate also skips visitor sessions; changes to
			// either copy or to saveStateToFile must be mirrored in the others.
			if (!"visitorAccount".equals(_global.GetCurrentAccount())) {// 如果为游客则不恢复数据
				_global.SetIsMemcht(savedInstanceState.getBoolean("bIsMemcht"));
				_global.SetLevelId(savedInstanceState.getInt("nLevelId"));
				_global.SetRebindState(savedInstanceState.getInt("rebindState"));
				_global.SetCertificateStatus(savedInstanceState.getInt("nCertificateStatus"));
				_global.SetTerminaCount(savedInstanceState.getInt("nTerminaCount"));
				_global.SetIsUserCertCard(savedInstanceState.getInt("nIsUserCertCard"));
				_global.SetLevelName(savedInstanceState.getString("strLevelName"));
				_global.SetMemberHeadImg(savedInstanceState.getString("strMemberHeadImg"));
				_global.SetBindPhone(savedInstanceState.getString("strBindPhone"));
				_global.SetBindTerminal(savedInstanceState.getString("strBindTerminal"));
				_global.SetPreminuMemDays(savedInstanceState.getInt("nPreminuMemDays"));
				_global.SetSupportSplitPay(savedInstanceState.getBoolean("bSupportSplitPay"));
				_global.SetCurrentAccount(savedInstanceState.getString("strCurrentAccount"));
				_global.SetCurrentSecurity(savedInstanceState.getString("strCurrentSecurity"));
				_global.SetCurAppVersion(savedInstanceState.getString("strCurAppVersion"));
				if (controlDao == null) {
					controlDao = new ControlDao(this);
				}
                control = HttpRequest.getControl(_global.GetCurrentAccount());
                NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));
                NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(getActivity(), Constant.NETWORK_ENCRYPT));
                LogHelper.w("onRestoreInstanceState");
			}
		}
	}
	/**
	 * 
	 * @Title initData
	 * @Description 接收上一界面传递过来的数据
	 * @return void
	 */
	protected void initData() {
		// Reads DataPacket extras written by putExtra or the DataPacket overloads. Missing entries
		// are skipped, and the hook is called only if at least one packet was found.
		Intent intent = getIntent();
		if (intent != null) {
			// A default of -1 means no count key was written, so intents without packets never
			// reach the loop.
			int dataPacketSize = intent.getIntExtra(DATA_PACKET_SIZE, -1);
			if (dataPacketSize > 0) {
				ArrayList<DataPacket> dataPackets = new ArrayList<DataPacket>();
				for (int i = 0; i < dataPacketSize; i++) {
					String tag = DATA_PACKET_NAME + i;
					DataPacket tempData = (DataPacket) intent.getSerializableExtra(tag);
					if (tempData != null) {
						dataPackets.add(tempData);
					}
				}
				if (dataPackets.size() > 0) {
					receiveDataFromPrevious(dataPackets);
				}
			}
		}
	}
	
	/**
	 * 封装Intent的putExtra
	 * @param intent
	 * @param dataPacket 需要传递的数据对象
	 */
	protected Intent putExtra(Intent intent, DataPacket ... dataPacket) {
		// A null varargs array is treated as zero packets, and the intent is returned unchanged.
		int len = dataPacket == null ? 0 : dataPacket.length;
		if (len > 0) {
			intent.putExtra(DATA_PACKET_SIZE, len);
			for (int i = 0; i < len; i++) {
				intent.putExtra((DATA_PACKET_NAME + i) , dataPacket[i]);
			}
		}
		return intent;
	}
	
	/**
	 * 初始化序列化的数据
	 */
	protected void initSeriData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Slots whose extra is missing stay null, so receivers must handle null entries. With
			// a positive count the array is never empty, so the hook is always called.
			int dataPacketSize = intent.getIntExtra(DATA_OBJECT_SIZE, -1);
			if (dataPacketSize > 0) {
				Object[] objects = new Object[dataPacketSize];
				for (int i = 0; i < dataPacketSize; i++) {
					String tag = DATA_PACKET_NAME + i;
					Serializable tempData = intent.getSerializableExtra(tag);
					if (tempData != null) {
						objects[i] = tempData;
					}
				}
				if (objects.length > 0) {
					receiveDataFromPrevious(objects);
				}
			}
		}
	}
	
	/**
	 * 接收从上一界面传递过来的数据,由initData调用,子类按需重写
	 * @param dataLists
	 */
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists){}
	/**
	 * 
	 * @Title: receiveDataFromPrevious
	 * @Description: 接收从上一界面传递过来的数据,由initSeriData调用,子类按需重写
	 * @return: void
	 */
	protected void receiveDataFromPrevious(Object[] objects) {
	}
	/**
	 * 初始化listener ，子类按需重写
	 */
	
	protected void initListener(){}
	/**
	 * 改变TOP显示立场 可见不可见 
	 * @param visable
	 */
	protected void setTopVisable(int visable){
		// Safe to call before initUI, because a missing top layout is ignored.
		if(layout_top != null)
		layout_top.setVisibility(visable);
	}
	/**
	 * 隐藏top布局
	 */
	protected void hideTop(){
		setTopVisable(View.GONE);
	}
	 /**
     * 显示top布局
     */
    protected void showTop(){
    	setTopVisable(View.VISIBLE);
    }
	/**
	 * 改变BOTTOM显示状态 可见不可见 
	 * @param visable
	 */
	protected void setBottomVisable(int visable){
		if(layout_bottom != null){
			// Showing the bottom bar also enables the device options menu; hiding it leaves isMenu
			// as it was.
			if(visable == View.VISIBLE) {
				isMenu = true;
			}
		layout_bottom.setVisibility(visable);
		}
	}
	
	protected void hideBottom(){
		setBottomVisable(View.GONE);
	}
	
    protected void showBottom(){
    	setBottomVisable(View.VISIBLE);
    }
/**
 * 设置顶部布局背景
 * @param resourceId
 */
	protected void setTopBg(int resourceId ){
		layout_top.setBackgroundResource(resourceId);
	}

	/**
	 * 设置左按钮图标和点击事件
	 * @param bgresourceId drawable 资源id
	 * @param visibility 是否可见
	 * @param listener 事件监听器
	 */
	protected void setLeftButton(int bgresourceId, int visibility, View.OnClickListener listener) {
		btn_left.setBackgroundResource(bgresourceId);
		btn_left.setVisibility(visibility);
		btn_left.setOnClickListener(listener);
	}
	
	/**
	 * 设置左按钮图标、文字和点击事件
	 * @param bgresourceId drawable 资源id
	 * @param visibility 是否可见
	 * @param listener 事件监听器
	 * @param stringId 文字资源id
	 */
	protected void setLeftButton(int bgresourceId, int visibility, View.OnClickListener listener, int stringId) {
		// Delegates background, visibility and listener to the three-argument overload, then adds
		// the label.
		setLeftButton(bgresourceId, visibility, listener);
		btn_left.setText(stringId);
	}
	
	protected void setLeftButton(int visibility) {
		btn_left.setVisibility(visibility);
	}
	
	protected void setRightButton(int visibility) {
		btn_right.setVisibility(visibility);
	}
	
	protected void setRightByLeftButton(int visibility) {
		btn_rightByLeft.setVisibility(visibility);
	}
	
	/**
	 * A text-only right button: shown, white 18sp text on a transparent background, replacing any
	 * drawable set earlier.
	 */
	protected void setRightButton(String str){
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(str);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btn_right.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * 设置右按钮图标和点击事件
	 * @param bgresourceId drawable 资源id
	 * @param visibility 是否可见
	 * @param listener 事件监听器
	 */
	protected void setRightButton(int bgresourceId, int visibility, View.OnClickListener listener) {
		btn_right.setBackgroundResource(bgresourceId);
		btn_right.setVisibility(visibility);
		btn_right.setOnClickListener(listener);
	}
	/**
	 * 放置标题内容
	 * @param resourceId
	 */

	protected void setTopText(int resourceId){
		tv_title.setText(resourceId);
	}

	/**
	 * 设置右按钮图标、文字和点击事件
	 * @param bgresourceId drawable 资源id
	 * @param visibility 是否可见
	 * @param listener 事件监听器
	 * @param stringId 文字资源id
	 */
	protected void setRightButton(int bgresourceId, int visibility, View.OnClickListener listener, int stringId) {
		setRightButton(bgresourceId, visibility, listener);
		btn_right.setText(stringId);
	}
	/**
	 * 设置上面中间的文字是否可见
	 * @param visitity
	 */
	protected void setTopTextVisitity(int visitity){
		tv_title.setVisibility(visitity);
	}
	
	/**
	 * 设置上面中间的文字的背景
	 * @param drawable
	 */
	protected void setTopBackground(Drawable drawable){
		tv_title.setBackgroundDrawable(drawable);
	}
	/**
	 * 放置标题内容
	 * @param text
	 */

	protected void setTopText(CharSequence text){
		tv_title.setText(text);
	}
	/**
	 * 放置搜索框
	 * @param visitity
	 * @param text
	 */
	protected void setTopSearch(int visitity, final CharSequence text){
		// Each call adds another TextWatcher and replaces the clear button's listener. Calling it
		// several times on one screen stacks watchers.
		rll_search.setVisibility(visitity);
		et_baseactivity_search.setHint(text);
		et_baseactivity_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Whitespace-only input counts as empty, so typing "  " keeps the clear icon
				// hidden.
				if(et_baseactivity_search.getText().toString().trim().equals("")) {
					iv_baseactivity_clear.setVisibility(View.INVISIBLE);
				} else {
					iv_baseactivity_clear.setVisibility(View.VISIBLE);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Clearing sets the text to null, which fires the watcher and hides the icon; the hint is
		// set again to the value given here.
		iv_baseactivity_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_baseactivity_search.setText(null);
				et_baseactivity_search.setHint(text);
			}
		});
	}
	/**
	 * 放置图片
	 * @param drawable
	 */
	protected void setTopImage(Drawable drawable){
		imv_top.setVisibility(View.VISIBLE);
	    imv_top.setBackgroundDrawable(drawable);		
	}
	
	/**
	 * 设置图片是否可见
	 * @param visitity
	 */
	protected void setTopImageVisitity(int visitity){
		imv_top.setVisibility(visitity);
	}
	/**
	 * 
	 * @Title isConntect
	 * @Description 发送设备连接状态消息
	 * @return void
	 */
	protected void isConntect(int flag) {
		// Routes a status code to the main-thread handler, so it can be called from device
		// callbacks on any thread.
		handler.sendEmptyMessage(flag);
	}	
	/**
	 *
	 * @Title: getStorageDirectory
	 * @Description: 获取存储的目录
	 * @param context 当前activity的context
	 * @param directoryName 存放数据的目录name
	 * @return
	 * @return: String
	 */
	public String getStorageDirectory(Context context, String directoryName) {
		// Returns the absolute directory path, creating it if needed. If mkdirs fails the result
		// is null, and callers pass it straight to native init.
		String ret = null;

		String state = Environment.getExternalStorageState();
		File path = null;
		// 判断是否有SD卡
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			path = new File(Environment.getExternalStorageDirectory(), directoryName);
		} else {
			path = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
		}
		// mkdirs also creates missing parent folders; its result is not checked because the exists
		// test below decides the return value.
		if (!path.exists()) {
			path.mkdirs();
		}
		if (path.exists()) {
			ret = path.getPath();
		}

		return ret;
	}
	/**
	 * 设置断开连接时UI
	 * @Title: setDisConnectUI
	 * @Description: setDisConnectUI
	 * @return: void
	 */
	private void setDisConnectUI(){
		// The handler builds countDownTimer before calling this, so the cancel below always has a
		// timer to work on.
		countDownTimer.cancel();
	    btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
	    tv_bottom.setText(R.string.device_disconnect);
	    layout_bottom.setClickable(true);
	}
	/***
	 * 方法:遍历子控件获取子控件onTouch事件实现点击其他区域隐藏键盘
	 * @param view
	 *  */

	public void hideSoftInput(View view) {
		// Recursively attaches, to every view that is not an EditText, a touch listener that hides
		// the keyboard. It replaces any touch listener already set on those views.
		if(!(view instanceof EditText)){
			view.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					// Returning false leaves the touch unconsumed, so clicks and scrolling still
					// work normally.
					return false;
				}
			});
		}
		// Children are walked depth first, so a container and all its descendants get the
		// listener.
		if(view instanceof ViewGroup){
			for(int i=0;i<((ViewGroup) view).getChildCount();i++){
				View innerView=((ViewGroup) view).getChildAt(i);
				hideSoftInput(innerView);
			}
		}
	}
	/***
	 * @Title: hideSoftKeyboard
	 * @Description:点击屏幕空白区域隐藏软键盘
	 * @return void
	 */
	private void hideSoftKeyboard() {
		// Hiding needs a window token, so nothing happens when no view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = getCurrentFocus();
		if (currentFocus != null)
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The banner follows the last connectivity broadcast seen by this instance, because
		// netConnect starts true.
		if(!netConnect){
			tv_netConnect.setVisibility(View.VISIBLE);
		}else{
			tv_netConnect.setVisibility(View.GONE);
		}
		// The reader interface is rebuilt on every start, so the new foreground screen receives
		// device callbacks.
		initDevice();
		boolean isReLogin = true;
		// Login, password, guide, protocol and registration screens are exempt from the
		// missing-account check. Any other screen with no current account is sent to otherLogin
		// with code 1002.
		Class currentCls =  AppManager.getAppManager().currentActivity().getClass();
		Class[] cls = {LoginActivity.class,ReModifyPwdActivity.class,ModifyPwdActivity.class,GuideActivity.class,NewProtocolActivity.class,RegisterTelephoneActivity.class,RegisterInformationActivity.class};
		for(Class cl:cls){
			if(cl.equals(currentCls)){
				isReLogin = false;
			}
		}
		LogHelper.i("test", "onstart=="+backgroundRun);
		// Set by the home-key or screen-off broadcast; the session saved to file then is restored
		// once and the flag is cleared.
		if (backgroundRun ) {
			onRestoreInstanceStateFromFile();
			backgroundRun = false;
		} 
		if(isReLogin){
			if(JudgmentLegal.isNull(_global.GetCurrentAccount())){
				NewDialogUtil.otherLogin(getActivity(),"1002");
			}
		}

	}

    /**
     * 后台运行时app被回收了的处理
     */
    private void onRestoreInstanceStateFromFile() {
    	// Reads the MySaveData object stored by saveStateToFile. A missing record leaves the
    	// session unchanged.
    	MySaveData savedInstanceState = RecordPreferences.getInstance(this).readObject("saveInstanceState");
        if (savedInstanceState != null) {
        	_global = GlobalVariable.getInstance();
        	// Fields are applied only when BaseActivity.isCurrent accepts the saved account, so a
        	// record from another account is not mixed into the live session.
        	if (BaseActivity.isCurrent(savedInstanceState.getStrCurrentAccount())) {
        		_global.SetIsMemcht(savedInstanceState.isbIsMemcht());
                _global.SetLevelId(savedInstanceState.getnLevelId());
                _global.SetRebindState(savedInstanceState.getnRebindState());
                _global.SetCertificateStatus(savedInstanceState.getnCertificateStatus());
                _global.SetTerminaCount(savedInstanceState.getnTerminaCount());
                _global.SetIsUserCertCard(savedInstanceState.getnIsUserCertCard());
                _global.SetLevelName(savedInstanceState.getStrLevelName());
                _global.SetMemberHeadImg(savedInstanceState.getStrMemberHeadImg());
                _global.SetBindPhone(savedInstanceState.getStrBindPhone());
                _global.SetBindTerminal(savedInstanceState.getStrBindTerminal());
                _global.SetPreminuMemDays(savedInstanceState.getnPreminuMemDays());
                _global.SetSupportSplitPay(savedInstanceState.isbSupportSplitPay());
                _global.SetCurrentAccount(savedInstanceState.getStrCurrentAccount());
                _global.SetCurrentSecurity(savedInstanceState.getStrCurrentSecurity());
                _global.SetCurAppVersion(savedInstanceState.getStrCurAppVersion());
                if (controlDao == null) {
        			controlDao = new ControlDao(this);
        		}            
                control = HttpRequest.getControl(_global.GetCurrentAccount());
                
                NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getNetworkJNI());
                // 设置NetworkJNI的数据库文件路径
                NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(getActivity(), Constant.NETWORK_ENCRYPT));
		    }
        }
    }
    
    private void setDeviceUI() {
    	// Status 2 maps to 1002 (connected), 1 to 1003 (connecting) and 0 to 1001 (disconnected).
    	// Other values post nothing and leave the bar as it is.
    	LogHelper.i("_device.deviceCheckConnectionStatus():" + _device.deviceCheckConnectionStatus());
    	_connectedDeviceName = _device.getConnectedDeviceName();
    	if(_device.deviceCheckConnectionStatus() == 2) {
    		isConntect(1002);
    	}
    	if(_device.deviceCheckConnectionStatus() == 1) {
    		isConntect(1003);
    	}
    	if(_device.deviceCheckConnectionStatus() == 0) {
    		isConntect(1001);
    	}
    }
    /**
     * 重置mCurrentID与mPreviousID，并强制竖屏
     */
	@Override
	protected void onResume() {
		// Resets the focus-tracking pair to differing sentinels so a pending MyTimerTask from the
		// previous screen cannot match.
		mCurrentID = 0;
        mPreviousID = 1;
        // 强制竖屏
  		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
  			// Changing orientation can recreate the activity, so the call is made only when the
  			// orientation is not already portrait.
  			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  		}

		if(_global==null){
			_global = GlobalVariable.getInstance();
		}

    	if(_networkJni==null) {
    		_networkJni=NetworkJNI.getInstance();
    	}

		// _global and _networkJni are refilled before super.onResume, so subclass onResume code
		// can rely on them.
		super.onResume();
		
		LogHelper.i("test","onResume");
		LogHelper.i("BaseActivity","当前所在的activity："+BaseFragmentActivity.this.getClass().getSimpleName());

		// Only when the screen was brought to the front by an existing task is the chat server
		// reconnected, and only for a logged-in user, using the fixed port and codes shown.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			if(_global.isLogin()) {
				//已登录则重连聊天服务器
				NetworkJNI.getInstance().connectChatServer(Constans.ChatSrvIp, 3300, getAppVersionNumber(), _global.GetCurrentAccount(), getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogHelper.i("test","onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		LogHelper.i("test","onStop");
	}
	/**
	 * 销毁时关闭对话框，从管理类中移除并注销广播
	 * @Title: onDestroy
	 * @Description: onDestroy
	 * @return: void
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs are closed without limit checks so none outlives the window.
		DialogUtil.dismissDialogWithoutLimit();
		// activity销毁时，管理类中移除当前activity
        AppManager.getAppManager().finishActivity(BaseFragmentActivity.this);
        // Matches the registration in onCreate; a second unregister would throw, so this must stay
        // the only one.
        unregisterReceiver(keyPressReceiver);
	}
	/**
	 * 
	 * @Title: toastPlayForExit
	 * @Description: 再按一次退出程序
	 * @return: void
	 */
	public void toastPlayForExit(){
		 // Exits on a second back press within 1000 ms. With exitTime 0, a press at 5000 shows the
		 // toast and stores 5000; a press at 5600 (600 ms later) exits.
		 if ((System.currentTimeMillis() - exitTime) > 1000) {
			    toastPlay("再按一次退出程序", getApplicationContext());
			    exitTime = System.currentTimeMillis();
			   } else {
				   // Before exit, the ad flag is re-armed and both chat-server flags are cleared
				   // so the next launch starts fresh.
				   _global.setIsFirstShowAD(true);
				   MyApplication.getMyApplication().setChatServerStaySuccess(false);
	        	   MyApplication.getMyApplication().setChatServerConnecting(false);
			    AppManager.getAppManager().AppExit(BaseFragmentActivity.this);
			    ConnectReceiver.cancelToast();
			   }
	}
    /**
 * 吐司的快速弹框
 * @param str 
 * @param context
 */
	public void toastPlay(String str,Context context){
		// The application context is used so the toast does not hold a reference to this activity.
		ConnectReceiver.toastShow(str, context.getApplicationContext());
	}
    /**
     * 
     * @Title setCenterView
     * @Description 子类设置中间内容界面
     * @return void
     */
    public  void setCenterView(int layout){
    	
    	// Old content is removed first; the inflated view has no parent, so its layout params are
    	// supplied on addView, filling the center area.
    	centerLayout.removeAllViews();
    	View addView = getLayoutInflater().inflate(layout,null);
    	hideSoftInput(addView);
    	centerLayout.addView(addView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	
    }
    
    public LinearLayout getCenterViewlayout(){
    	
    	return centerLayout;
    	
    }
    public void setCenterView(View view){
    	
    	// Same replacement as the int overload, but the caller's view keeps its own layout params.
    	centerLayout.removeAllViews();
    	hideSoftInput(view);
    	centerLayout.addView(view);
    	
    }
    /**
     * 
     * @Title initProcess
     * @Description 初始化流程方法
     * @return void
     */
    protected  void initProcess(){
    	// Data is read before initUI so subclasses can use received data while building views, and
    	// listeners are attached last, after views exist.
    	initData();
    	initSeriData();
    	initUI();  	
    	initListener();

    }
	/**
	 * 
	 * @Title: startToNextActivity
	 * @Description: 跳转到其他界面
     * @param objects 需要传递的数据对象
	 * @return: void
	 */
    public void startToNextActivity(Class<?> nextActivity, Serializable... objects) {
		// Pairs with initSeriData: the count goes under DATA_OBJECT_SIZE and items under the
		// shared prefix.
		Intent intent = new Intent(this, nextActivity);
		if (objects != null && objects.length > 0) {
            int len = objects.length;
			intent.putExtra(DATA_OBJECT_SIZE, len);
			for (int i = 0; i < len; i++) {
				String tag = DATA_PACKET_NAME + i;
				intent.putExtra(tag, objects[i]);
			}
		}
		startActivity(intent);
	}

    /**
     * 跳转页面(List<DataPacket>)
     * @param nextActivity
     * @param list
     */
    public void startToNextActivity(Class<?> nextActivity, List<? extends DataPacket> list) {
        // Pairs with initData: list entries are stored as DataPacket extras with the
        // DATA_PACKET_SIZE count.
        Intent intent = new Intent(this, nextActivity);
        if (list != null && list.size() > 0) {
            intent.putExtra(DATA_PACKET_SIZE, list.size());
            for (int i = 0; i < list.size(); i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, list.get(i));
            }
        }
        startActivity(intent);
    }

    /**
     * Serializable form with a request code; the result comes back to onActivityResult of the
     * calling screen.
     */
    public void startToNextActivityForResult(Class<?> nextActivity,int requestCode, Serializable... objects) {
        Intent intent = new Intent(this, nextActivity);
        if (objects != null && objects.length > 0) {
            int len = objects.length;
            intent.putExtra(DATA_OBJECT_SIZE, len);
            for (int i = 0; i < len; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, objects[i]);
            }
        }
        startActivityForResult(intent,requestCode);
    }
	
	/**
	 * 
	 * @Title: startToNextActivity
	 * @Description: 跳转到其他界面
     * @param dataPacket 需要传递的数据对象
	 * @return: void
	 */
    public void startToNextActivity(Class<?> nextActivity, DataPacket ... dataPacket) {
		// Same key layout as putExtra; an empty or null array starts the target with no extras.
		Intent intent = new Intent(this, nextActivity);
		if (dataPacket != null && dataPacket.length > 0) {
			intent.putExtra(DATA_PACKET_SIZE, dataPacket.length);
			for (int i = 0; i < dataPacket.length; i++) {
				String tag = DATA_PACKET_NAME + i;
				intent.putExtra(tag, dataPacket[i]);
			}
		}
		startActivity(intent);
	}
	/**
	 * 带有返回值的到下一个界面（无序列化的数据）
	 * @Title: startToNextActivityForResult
	 * @param nextActivity
	 * @param requestCode
	 * @param dataPacket
	 * @return: void
	 */
    public void startToNextActivityForResult(Class<?> nextActivity,int requestCode, DataPacket ... dataPacket) {
    	// DataPacket form with a request code, read on the other side by initData.
    	Intent intent = new Intent(this, nextActivity);
		if (dataPacket != null && dataPacket.length > 0) {
			intent.putExtra(DATA_PACKET_SIZE, dataPacket.length);
			for (int i = 0; i < dataPacket.length; i++) {
				String tag = DATA_PACKET_NAME + i;
				intent.putExtra(tag, dataPacket[i]);
			}
		}
    	startActivityForResult(intent,requestCode);
	}
    public void startToNextActivity(Class<?> nextActivity) {
    	// An empty DataPacket array is passed explicitly so the call does not become ambiguous
    	// between the varargs overloads.
    	startToNextActivity(nextActivity, new DataPacket[]{});
    }
    
    @Override
    public void onClick(View v) {
    	// Shared click handler for subclasses that register this activity as listener.
    	_global.setFullScreenRequest(false);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.menu.menu_device_access, menu);
    	// Returning false keeps the menu from showing, so the device menu opens only after isMenu
    	// has been set.
    	return isMenu;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean bReturnValue = false;
    	switch (item.getItemId()) {
    	case R.id.device_operation:
    		// Status 0 starts a scan and status 2 disconnects. Status 1 (connecting) does nothing,
    		// yet the item still counts as handled.
    		int nConnectionStatus = _device.deviceCheckConnectionStatus();
    		if (nConnectionStatus == 0) {
    			deviceScan();
    		}
    		if (nConnectionStatus==2) {
				_device.deviceDisconnect();
    		}

    		bReturnValue = true;
    		break;
    	}
    	return bReturnValue;
    }
 
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// 设备连接未连接和已连接状态提示字条样式
    	int nConnectionStatus = _device.deviceCheckConnectionStatus();
    	// The single item's title follows the reader state; while connecting it keeps whatever
    	// title it had last.
    	if (nConnectionStatus == 0) {
    		menu.getItem(0).setTitle(getString(R.string.scan_device));
    	}
    	if (nConnectionStatus==2) {
    		// The device name is the one saved on the last connect or setDeviceUI, so it can be
    		// null if neither has run.
    		String title = getString(R.string.disconnect_device)+ "\"" + _connectedDeviceName + "\"";
    		menu.getItem(0).setTitle(title);
    	}

    	return super.onPrepareOptionsMenu(menu);
    }
    public void deviceScan() {
    	_device.startScanDevice(getActivity());
    }
    public void setDialogBtnOnclick(final Activity activity,Message msg,DataPacket dataPacket){
    	// Result dispatch for failed requests. A -1 code with a packet goes to ResultCheck;
    	// otherwise it either reconnects the reader or shows the message.
    	if (msg.arg1 == -1&&dataPacket != null) {
    		ResultCheck.checkExcepNull(msg, dataPacket, activity);
		} else {
			// 1001 means the reader dropped: after CheckTermina passes, it reconnects to the bound
			// terminal without showing a dialog.
			if (_bDevisconnect == 1001) {
				CheckUtil checkUtil = new CheckUtil();
				if (checkUtil.CheckTermina(this, _global)) {
					_device.autoConnectDevice(activity,_global.GetBindTerminal());
			    }
			} else {
				// In this branch _bDevisconnect is not 1001, so the last argument works out to
				// false when reLogin is 1001, and otherwise to the negation of RebuildOrderId.
				NewDialogUtil.showOneBtnDialog(activity, msg.obj.toString(),new OnClickListener() {
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
						// Forced re-login order: disconnect the reader if connected, clean up
						// native networking, close every screen, then open login.
						if (reLogin == 1001) {
							if (_device != null) {
								if (_device.deviceCheckConnectionStatus() == 2) {
									_device.deviceDisconnect();
								}
							}
							_networkJni.networkCleanup();
							AppManager.getAppManager().finishAllActivity();
							startToNextActivity(LoginActivity.class);
							activity.finish();
						} else if (RebuildOrderId) {
							activity.finish();
						}
						
					}
				}, "确定", true, _bDevisconnect==1001?true:reLogin == 1001?false:!RebuildOrderId);
			}
		}	
    }
    /**
     * Writes the same session fields as onSaveInstanceState into a MySaveData record under
     * "saveInstanceState". It survives process death, unlike the bundle, and is read back by
     * onRestoreInstanceStateFromFile.
     */
    private void saveStateToFile(GlobalVariable _global) {
    	MySaveData savedInstanceState = new MySaveData();
    	savedInstanceState.setbIsMemcht(_global.GetIsMemcht());
    	savedInstanceState.setnLevelId(_global.GetLevelId());
    	savedInstanceState.setnRebindState(_global.GetRebindState());
    	savedInstanceState.setnCertificateStatus(_global.GetCertificateStatus());
    	savedInstanceState.setnTerminaCount(_global.GetTerminaCount());
    	savedInstanceState.setnIsUserCertCard(_global.GetIsUserCertCard());
    	savedInstanceState.setStrLevelName(_global.GetLevelName());
    	savedInstanceState.setStrMemberHeadImg(_global.GetMemberHeadImg());
    	savedInstanceState.setStrBindPhone(_global.GetBindPhone());
    	savedInstanceState.setStrBindTerminal(_global.GetBindTerminal());
    	savedInstanceState.setnPreminuMemDays(_global.GetPreminuMemDays());
    	savedInstanceState.setbSupportSplitPay(_global.GetSupportSplitPay());
    	savedInstanceState.setStrCurrentAccount(_global.GetCurrentAccount());
    	savedInstanceState.setStrCurrentSecurity(_global.GetCurrentSecurity());
    	savedInstanceState.setStrCurAppVersion(_global.GetcurAppVersion());
    	savedInstanceState.setNetworkJNI(NetworkJNI.getInstance().getNetworkInstanceState());
    	RecordPreferences.getInstance(this).saveObject("saveInstanceState", savedInstanceState);
    }
    /**
     * 设置是否关闭对话框提示
     * */
    public void setCloseDialogTip(boolean isCloseCurrentForNet){
    	// The same value is passed for both settings, so both are always set together.
    	MyApplication application =(MyApplication)getApplication();
		application.setCloseDialogTip(isCloseCurrentForNet,isCloseCurrentForNet);
    }

    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
    }
    
    /**
	 * 初始化蓝牙设备
	 * @Title: initDevice
	 * @Description: 初始化蓝牙设备
	 * @return void
	 */
    public void initDevice() {
    	// Each call makes a new callback object and registers it with the reader, with the EMV
    	// cache directory for its files.
    	_device = DeviceSingleton.getInstance();
    	_devAccessInterface = new DevAccessInterface();
		// Only when the device menu is enabled is the bar synced to the reader's current status,
		// so screens without the bottom bar post no status messages.
		_device.initializeDeviceAccessInterface(this, _devAccessInterface,getStorageDirectory(getActivity(), Constant.EMV_CACHE));
		// 页面跳转时候，重新获取弹出按钮是否隐藏状态
		if (isMenu) {
			setDeviceUI();
		}
    }
    
	/**
	 * Handles the broadcasts registered in onCreate: leaving to the home screen, screen on and
	 * off, and connectivity changes.
	 */
	private final BroadcastReceiver keyPressReceiver = new BroadcastReceiver() {
		
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	// The home key is recognised by the "homekey" reason extra; other system-dialog closes
        	// are ignored.
        	if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//点击对话框closedialog
    			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
    			if (reason != null) {
    				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {//home键
    					// Marks the app as backgrounded so the next onStart restores the session
    					// from file, then drops the chat flags, records the top screen name, saves
    					// state and disconnects the reader.
    					backgroundRun = true;
    					MyApplication.getMyApplication().setChatServerStaySuccess(false);
    					MyApplication.getMyApplication().setChatServerConnecting(false);
    					/**
    					 * 进入后台：只是断开设备连接
    					 */
    					Activity activity = AppManager.getAppManager().currentActivity();
    					GlobalVariable _global = GlobalVariable.getInstance();
    					if (activity != null) {
    						 _global.setCurrentActivityName(activity.getClass().getSimpleName());
    					}
    					saveStateToFile(_global);
    					if (_device != null) {
    						_device.deviceDisconnect();
						}
    				} 
    			}  
        	} else if (action.equals(Intent.ACTION_SCREEN_ON)
        			|| action.equals(Intent.ACTION_SCREEN_OFF)) {
        		if (action.equals(Intent.ACTION_SCREEN_ON)) {//点亮屏幕
        			// Replays the last bundle saved by onSaveInstanceState; if none was saved yet,
        			// the call does nothing.
        			onRestoreInstanceState(savedInstanceState);
        			if(!JudgmentLegal.isNull(_global.GetCurrentAccount())
        					&& _global.isPersistentConnection()
        					&& _global.isLogin()) {
        			}
        		} else {//息屏 进入后台
        			// State is saved before the reader and chat are torn down, so the record
        			// matches the live session at the moment the screen goes off.
        			saveStateToFile(_global);
    				backgroundRun = true;
    				/**
					 * 进入后台：只是断开设备连接
					 */
					if (_device != null) {
						_device.deviceDisconnect();
					}
        			NetworkJNI.getInstance().briefChatCleanup();
        			MyApplication.getMyApplication().setChatServerStaySuccess(false);
        			MyApplication.getMyApplication().setChatServerConnecting(false);
        		}
        	} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// 网络状态
				LogHelper.d("网络状态已经改变" + NetworkInfo.State.CONNECTED);
				// Only the active network's availability counts, and the banner and both connected
				// flags are updated together.
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					if(!_global.isConnected()) {
					}
					tv_netConnect.setVisibility(View.GONE);
					_global.setConnected(true);
					BaseFragmentActivity.this.netConnect = true;
				} else {//无网络的改变情况
					// Losing the network also clears the chat-server success flag so a later
					// connect attempt is not skipped.
					tv_netConnect.setText("当前网络不可用，请检查你的网络设置");
					tv_netConnect.setVisibility(View.VISIBLE);
					MyApplication.getMyApplication().setChatServerStaySuccess(false);
					_global.setConnected(false);
					BaseFragmentActivity.this.netConnect = false;
				}
			}
        }
    };

    /**
     * Focus-tracking pair for dispatchTouchEvent. They start at different values (0 and 1), so
     * they only match when a touch began on a focused EditText.
     */
    private int mCurrentID = 0;
    private int mPreviousID = 1;
    
    /**
     * 按下时记录当前聚焦的EditText，延时判断焦点是否仍在原控件上，
     * 若点击位置在该EditText之外则隐藏输入法。
     */
    public boolean dispatchTouchEvent (MotionEvent ev) {
    	// Only touch-down is inspected. Example: with EditText id 42 focused, a tap on a button
    	// sets both ids to 42 with isHideInput true; 200 ms later focus is still on 42, so the
    	// keyboard hides.
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		View view = getCurrentFocus();
    		if ((view != null) && (view instanceof EditText)) {
    			mPreviousID = view.getId();
                mCurrentID = view.getId();
            }
    		
    		// The check is delayed 200 ms so focus can move first. Tapping another EditText (id
    		// 43) changes mCurrentID and keeps the keyboard open.
    		if (view != null) {
    		    IBinder token = view.getWindowToken();
				boolean isHideInput = isHideInput(view, ev);
				view.postDelayed(new MyTimerTask(getActivity(), isHideInput, token), 200);
			}
    	}
    	return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Used only as a Runnable posted to the view's message queue, so run executes on the main
     * thread.
     */
    class MyTimerTask extends TimerTask {
    	
    	private Activity mActivity;
    	private boolean isHideInput;
    	private IBinder token;
    	
    	public MyTimerTask(Activity mActivity, boolean isHideInput, IBinder token) {
			this.mActivity = mActivity;
			this.isHideInput = isHideInput;
			this.token = token;
		}
    	
		@Override
		public void run() {
			
			View v = mActivity.getCurrentFocus();
			if ((v != null) && (v instanceof EditText)) {
	            mCurrentID = v.getId();
	        }
			
			// Hides the keyboard only if focus stayed on the same EditText and the touch fell
			// outside it, then resets the pair to the non-matching sentinels.
			if ((mCurrentID == mPreviousID) 
					&& isHideInput) {
				HideSoftInput(token);
            }
        	
            mCurrentID = 0;
            mPreviousID = 1;
		}
	}
    
    private boolean isHideInput(View v, MotionEvent ev) {
    	if ((v != null) && (v instanceof EditText)) {
            // Bounds are taken in window coordinates to compare with the event's coordinates. For
            // an EditText at (100,200) of size 300x50, a touch at (150,220) is inside, so the
            // keyboard stays.
            int[] l = {0, 0};//控件的范围
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
            	// 点击EditText的事件，忽略它。
                return false;
            } else {
            	return true;
            }
        } 
    	return false;
    }
    
    protected Activity getActivity(){
    	return this;
    }

    /**
     * Reader callbacks. Each status is turned into a handler code and an app-wide broadcast, and
     * isMenu is kept in step.
     */
    public class DevAccessInterface implements DeviceAccessInterface {
        Intent it = null;
		public void notifyDeviceStatus(int nDeviceStatus){
			// 已连接
			if (nDeviceStatus == 2) {
				// 把连接状态发给主界面hander
				isConntect(1002);
				// 获取当前连接的设备名
				_connectedDeviceName = _device.getConnectedDeviceName();
				// After a connect the interface is registered again with the EMV cache path, so
				// the reader keeps reporting to this activity.
				_device.initializeDeviceAccessInterface(BaseFragmentActivity.this,
						_devAccessInterface,
						getStorageDirectory(getActivity(), Constant.EMV_CACHE));
				isMenu = true;
				it = new Intent("com.telsaren.TddPay.CONNECTED");
			}
			// 连接中
			if (nDeviceStatus == 1) {
				// The menu is disabled while connecting so no second scan or disconnect can start.
				isMenu = false;
				isConntect(1003);
				it = new Intent("com.telsaren.TddPay.CONNECTION");

			} 
			// 未连接（默认）
			if (nDeviceStatus == 0) {
				
				isConntect(1001);
				isMenu = true;
				it = new Intent("com.telsaren.TddPay.DISCONNECT");

			}		
			// it is a field, so a status other than 0, 1 or 2 sends whatever intent was built on
			// the previous call.
			sendBroadcast(it);
		}
		@Override
		public void deviceUnableConnect(String deviceName) {
			LogHelper.i("Unable to connect device: " + deviceName);
			isMenu = true;
			// Posts 1004, which always shows the failure dialog, then tells listeners and the
			// subclass hook.
			isConntect(1004);
			Intent it = new Intent("com.telsaren.TddPay.CONNECTFAIL");
			sendBroadcast(it);
			connectFail(true);
		}
		
		@Override
		public void traceDeviceLog(String log) {
			LogHelper.i("TddPay",log);
		}
		

		@Override
		public int decryptSwipeCardNO(byte[] track,String[] outCardNO) {
			LogHelper.i("_devTermId:"+_devTermId);
			int nTermType = _device.getDeviceType();
			// The output slot is cleared first so every failure path leaves an empty card number.
			outCardNO[0] = "";
			
			// The main server must be connected before decrypting. A positive error code is
			// negated, so 5 returns -5 and -3 stays -3.
			TddPayConnectServerUtils tddPayConnectServerUtils = new TddPayConnectServerUtils(
					BaseFragmentActivity.this.getActivity(), _networkJni, _global);
			Object[] objects = tddPayConnectServerUtils.connectMainServer();
			int nConnRet = ((Integer)objects[0]).intValue();
			if (nConnRet != 0) {
				return nConnRet > 0 ? -nConnRet : nConnRet;
			}
			
			RefDecryptSwipeCardNO refDecryptSwipeCardNO = new RefDecryptSwipeCardNO();
			// Native decryption for the current account and terminal, passing the reader type and
			// the raw track bytes with their length.
			int nRet = _networkJni.decryptSwipeCardNO(GlobalVariable.getInstance().GetCurrentAccount(), _devTermId, nTermType , track, track.length , refDecryptSwipeCardNO);
			if (nRet ==0 ) {
				// The card number is copied only when it is non-empty; otherwise a success still
				// returns an empty string.
				if (outCardNO.length>0 && refDecryptSwipeCardNO.GetCardNO() != null && refDecryptSwipeCardNO.GetCardNO().length()>0) {
					outCardNO[0] = refDecryptSwipeCardNO.GetCardNO();
				}
			} else if (nRet>0) {
				// Positive native errors become negative, so callers only need to test for a value
				// below zero.
				nRet *= -1;
			}
			
			return nRet;		
		}
		@Override
		public String requestPinInput(String strCardNo) {
			LogHelper.i("requestPinInput param: " + strCardNo);
			// No PIN is supplied from here; the null return leaves PIN entry to other code.
			return null;
		}
	}
    
  /**
   * 与服务器建立长连接
   */
	private class StayConnectRunnable implements Runnable {
		@SuppressLint("DefaultLocale")
		public void run() {
			// The connecting flag guards against overlapping attempts: a run only proceeds when an
			// account exists and no success or attempt is recorded.
			if(!JudgmentLegal.isNull(_global.GetCurrentAccount()) && !MyApplication.getMyApplication().isChatServerStaySuccess()
					&& !MyApplication.getMyApplication().isChatServerConnecting()) {
				MyApplication.getMyApplication().setChatServerConnecting(true);
				TddPayConnectServerUtils tddPayConnectServerUtils = new TddPayConnectServerUtils(BaseFragmentActivity.this.getActivity(), _networkJni, _global);
			    Object[] objects = tddPayConnectServerUtils.stayConnectState(BaseFragmentActivity.this.getActivity());
			       // The result array carries success at index 0 and a code at index 2; code 1002
			       // also asks the app to refresh its confidant list.
			       if(true == (Boolean)(objects[0])) {
	                   MyApplication.getMyApplication().setChatServerStaySuccess(true);
	                   if(1002 == (Integer)(objects[2])) {
	                       MyApplication.getMyApplication().setNeedRefreshConfidant(true);
	                   } 
	                   MyApplication.getMyApplication().setChatServerConnecting(false);
			       } else {
			    	   // The login-elsewhere dialog needs the UI thread, because this runnable may
			    	   // run on a worker.
			    	   runOnUiThread(new Runnable() {
							@Override
							public void run() {
			    	   NewDialogUtil.otherLogin(BaseFragmentActivity.this.getActivity(),"1002");
							}
						});
			       }
			}
		}
	}

	/**
	 * Same chat-server connect as in onResume, packaged so it can run off the main thread.
	 */
	public class ConnectChatServerRunnable implements Runnable {
		public void run() {
			NetworkJNI.getInstance().connectChatServer(Constans.ChatSrvIp, 3300, getAppVersionNumber(), _global.GetCurrentAccount(), getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
		}
	}

	/**
	 * Empty callbacks for TaskUtil results; subclasses override the signatures they use.
	 */
	public void taskCallBack(String jsonObject, int callBackCode) {}
	public void taskCallBack(String jsonObject) {}
	public void taskCallBack(String jsonObject, int serverCode, int sendObjectCode) {}
	public void taskLogin(String jsonObject) {}
	/**
	 * Returns the versionName from the manifest, or null if the package lookup fails.
	 */
	public String getAppVersionNumber() {
		String versionNumber = null;
		try {
			versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionNumber;
	}
	
	/**
	 * 关闭输入法对话框
	 * @param token 标示
	 */
	private void HideSoftInput(IBinder token) {
		// A null token, for example from a view that was detached, is ignored.
		if (token != null) {
		    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 供外部直接触发onResume
	 */
	public void dispatchOnResume(){
		// Runs the whole onResume sequence again, including the portrait check and the chat
		// reconnect test.
		onResume();
	}
	
	//判断文件夹是否存在
	public boolean isDirExist(String dir) {
		// True for files as well as directories, since only existence is tested.
		File file = new File(dir);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
		
	}
	/**
	 * Builds a stable identifier from the Android ID and the telephony device and SIM serial. Any
	 * value that is null becomes an empty string first.
	 */
	public String getUUID(){// 获取唯一的UUID
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();
		androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if(tmDevice == null) {
			tmDevice = "";
		}
		if(tmSerial == null) {
			tmSerial = "";
		}
		if(androidId == null) {
			androidId = "";
		}
		// The Android ID hash fills the high 64 bits; the low 64 bits hold the device-id hash
		// shifted up 32 bits, OR-ed with the SIM-serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();
		return uuid;
	}
	/**
	 * Only the last dialog shown is held, so showing a second dialog before canelDialog leaves the
	 * first one open.
	 */
	Dialog dialog;
	/**
	 * 通讯开始显示dialog
	 */
	public void showDialog(){
		// The false flag and the true flag in showDialogloading are passed to the same
		// progress-dialog helper; only the message and that flag differ.
		dialog = com.telsaren.TddPay.activity.life.jx.common.util.DialogUtil.showProgressDialog(this, getString(R.string.request_data), false);
		dialog.show();
	}
	/**
	 * 显示dialog
	 */
	public void showDialogloading(String message){
		dialog = com.telsaren.TddPay.activity.life.jx.common.util.DialogUtil.showProgressDialog(this, message, true);
		dialog.show();
	}
	/**
	 * 通讯结束取消显示dialog
	 */
	public void canelDialog(){
		// Safe to call when no dialog was ever shown.
		if(dialog != null){
			dialog.dismiss();
		}
	}
}

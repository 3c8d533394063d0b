/*
 * Serves as the shared base screen for the app's activities and supplies several pieces around it:
 * a title bar, a bottom bar for the card-reader device, a network-status banner and a center
 * container where subclasses place their own layout. onCreate restores the logged-in user's fields
 * and native network state, then runs initData, initSeriData, initUI and initListener in that
 * order. Device status reaches the bottom bar in three steps: DeviceSingleton calls
 * DevAccessInterface, which posts a numeric code to the private handler, and the handler updates
 * the bar. A broadcast receiver saves the user state to preferences on Home or screen off, and
 * onStart reads it back. Extras pass between screens under indexed keys, written by
 * startToNextActivity or putExtra and read back by initData or initSeriData.
 */
package com.telsaren.TddPay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.MySaveData;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.debug.ActivityRecorder;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.DeviceAccessInterface;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefDecryptSwipeCardNO;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.track.ITrackContainer;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.user.UserGlobalEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.ScreenStateReceiver;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("HandlerLeak")
public class BaseActivity extends FragmentActivity implements OnClickListener, ITrackContainer {

    /**
     * Prefix of every per-item extra key; item i is stored under this prefix with i appended, for
     * example "Intent_Data_Packet0" and "Intent_Data_Packet1" for two items.
     */
    public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
    /**
     * Extra holding the count of plain Serializable items; written by the Serializable overloads
     * of startToNextActivity and read only by initSeriData.
     */
    public static final String DATA_OBJECT_SIZE = "DATA_OBJECT_SIZE";
    /**
     * Extra holding the count of DataPacket items; written by putExtra and the DataPacket/List
     * overloads and read only by initData, so the two counts stay separate even though the item
     * keys share one prefix.
     */
    public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";

    public Button btn_left;
    public TextView btn_right;
    protected TextView btn_rightByLeft;
    public TextView tv_title;
    public EditText et_baseactivity_search;
    public View layout_top;
    public RelativeLayout rll_search;
    public View view_line;
    public RelativeLayout relative;
    private ImageView imv_top;
    private ImageView iv_baseactivity_clear;
    public LinearLayout layout_bottom;
    private Button btn_bottom;
    private LinearLayout centerLayout;
    private OnToolbarButtonClickListener mOnToolbarButtonClickListener;
    private TextView tv_bottom;
    /**
     * Set to true by setBottomVisable(VISIBLE) and by the device callbacks for connected,
     * disconnected or failed. It is set to false only while a device is connecting. It decides
     * whether the options menu opens and whether initDevice refreshes the bottom bar.
     */
    private boolean isMenu = false;
    /**
     * True from a 1003 (connecting) message until the next 1001/1002/1004 message; it makes a 1001
     * show the failure dialog and lets the 30 s timer dismiss the loading dialog.
     */
    private boolean isConnect = false;
    /**
     * Time in milliseconds of the last first back press seen by toastPlayForExit.
     */
    public long exitTime = 0;
    /**
     * Reset to 0 in onCreate; the value 1001 sends setDialogBtnOnclick into its device
     * auto-connect branch.
     */
    public int _bDevisconnect = 0;
    /**
     * Reset to 0 in onCreate; the value 1001 makes the dialog button in setDialogBtnOnclick log
     * out and open the sign-in screen.
     */
    public int reLogin = 0;
    /*是否重建了OrderId，为true时确认弹窗后关闭当前界面*/
    public boolean RebuildOrderId = false;
    public boolean isRetryRefresh = false;
    public boolean isConnecting = false;

    public boolean isFirstRequest = false;

    /**
     * Created lazily by the handler on its first message and reused afterwards: it runs for 30 s,
     * ticking every 1 s, and is started on 1003 and cancelled on connected or disconnected.
     */
    public CountDownTimer countDownTimer;
    /**
     * Tracks the last connectivity broadcast so onStart can show or hide the banner again after
     * the activity returns.
     */
    protected boolean netConnect = true;
    public GlobalVariable _global;
    protected TaskUtil task = null;                             //网络连接
    protected AjaxParams params = new AjaxParams();     //contentvalues类操作容器
    private Dialog dialog;
    /**
     * 记录程序是否切到后台（按Home键或锁屏）
     */
    protected boolean backgroundRun = false;
    String ret = "";
    Handler hand = null;
    public String _devTermId;
    public String _connectedDeviceName;
    /**
     * Holds the Bundle last written by onSaveInstanceState; the screen-on broadcast passes it to
     * onRestoreInstanceState, which does nothing while it is still null.
     */
    private Bundle savedInstanceState;
    public NetworkJNI _networkJni;
    /**
     * Assigned in initDevice during onStart; menu and device callbacks dereference it, so they
     * rely on onStart having run first.
     */
    public IF_DeviceSingleton _device = null;
    public DevAccessInterface _devAccessInterface = null;
    private Control control;
    private ControlDao controlDao;


    /**
     * Cleared in onSaveInstanceState and set again in onResume, so the title bar's left button
     * does not trigger onBackPressed while the state is saved.
     */
    private boolean mCanGoBack = true;

    /**
     * Page-view record created on first getPv call and reused for the life of this activity.
     */
    private TrackBean pv;
    private boolean isPvPolicyCancelled = false;

    /**
     * Once setBottomCannotClick sets it, the handler and setDisConnectUI stop changing whether
     * layout_bottom can be clicked; it is never cleared.
     */
    private boolean mIsBottomCannotClick = false;

    /**
     * Synchronized together with setCanGoBack so reads and writes of the flag from different
     * threads see a consistent value.
     */
    public synchronized boolean canGoBack() {
        return mCanGoBack;
    }

    public synchronized void setCanGoBack(boolean canGoBack) {
        mCanGoBack = canGoBack;
    }

    public void connectFail(boolean confail) {
    }

    /**
     * Wraps the incoming context with LanguageUtil before handing it to the framework, so this
     * activity's resources are resolved through the replaced context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.replaceContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.base_layout);
        task = new TaskUtil(this);
        _global = GlobalVariable.getInstance();

        // Kept for dispatchTouchEvent, MyTimerTask and HideSoftInput, which all use this one
        // manager instance.
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // One receiver handles Home/system-dialog closing, screen on, screen off and connectivity
        // changes; it is unregistered in onDestroy, so each instance registers exactly once.
        IntentFilter keyFilter = new IntentFilter();
        keyFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        keyFilter.addAction(Intent.ACTION_SCREEN_ON);
        keyFilter.addAction(Intent.ACTION_SCREEN_OFF);
        keyFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(keyPressReceiver, keyFilter);

        AppManager.getAppManager().addActivity(this);

        Constant.VERSION = Version.getAppVersionName(this);

        UserGlobalEntity userGlobalData = UserManager.getUser();
        // Restores the user fields from the Bundle when the system recreates the activity for a
        // non-guest user, then reloads the control object and the native network state. The keys
        // match those written in onSaveInstanceState.
        if (savedInstanceState != null && !UserManager.getInstance().isGuest()) {
            if (null == controlDao) {
                controlDao = new ControlDao(this);
            }
            userGlobalData.setIsMemcht(savedInstanceState.getBoolean("bIsMemcht"));
            userGlobalData.setnCertificateStatus(savedInstanceState.getInt("nCertificateStatus"));
            userGlobalData.setnTerminaCount(savedInstanceState.getInt("nTerminaCount"));
            userGlobalData.setnIsUserCertCard(savedInstanceState.getInt("nIsUserCertCard"));
            userGlobalData.setStrMemberHeadImg(savedInstanceState.getString("strMemberHeadImg"));
            userGlobalData.setStrBindPhone(savedInstanceState.getString("strBindPhone"));
            userGlobalData.setStrBindTerminal(savedInstanceState.getString("strBindTerminal"));
            userGlobalData.setCurrentAccount(savedInstanceState.getString("strCurrentAccount"));

            // These calls follow the user restore because getControl looks up the control by the
            // account just restored.
            RecordPreferences.getInstance(ApplicationContext.getContext()).setUpdateAddress(false);
            this.control = HttpRequest.getControl(userGlobalData.getCurrentAccount());
            HttpRequest.setIsFullScreen(false);
            NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));
            NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(BaseActivity.this, Constant.NETWORK_ENCRYPT));
            LogHelper.w("onRestoreInstanceState");
        } else if (TextUtils.isEmpty(userGlobalData.getCurrentAccount())) {
            HistoryUserDao historyUserDao = new HistoryUserDao(BaseActivity.this);
            RecordPreferences histroyUserPreferences = RecordPreferences.getInstance(BaseActivity.this);
            String usernameString = histroyUserPreferences.getLastLoginUser();
            if (!TextUtils.isEmpty(usernameString)) {
                HistoryUser historyUser = historyUserDao.getHistoryUser(usernameString);
                userGlobalData.setIsMemcht(historyUser.isbIsMemcht());
                userGlobalData.setnCertificateStatus(historyUser.getnCertificateStatus());
                userGlobalData.setnTerminaCount(historyUser.getnTerminaCount());
                userGlobalData.setnIsUserCertCard(historyUser.getnIsUserCertCard());
                userGlobalData.setStrMemberHeadImg(historyUser.getStrMemberHeadImg());
                userGlobalData.setStrBindPhone(historyUser.getStrBindPhone());
                userGlobalData.setStrBindTerminal(historyUser.getStrBindTerminal());
                userGlobalData.setCurrentAccount(historyUser.getStrCurrentAccount());
            }
        }

        if (_networkJni == null) {
            _networkJni = NetworkJNI.getInstance();
        }

        _bDevisconnect = 0;
        reLogin = 0;
        // Runs after either branch, so the full-screen flag always ends true after onCreate, even
        // when the restore branch set it false.
        HttpRequest.setIsFullScreen(true);
        // Subclasses that override initProcess decide themselves which of the four init steps
        // still run.
        initProcess();
    }

    /**
     * 初始化标题栏、底部栏和其中的视图，设置底部按钮的事件，弹出菜单操作连接外设
     */
    protected void initUI() {
        centerLayout = (LinearLayout) findViewById(R.id.centerlayout);
        layout_top = findViewById(R.id.title_layout);
        relative = (RelativeLayout) layout_top.findViewById(R.id.relative);
        view_line = layout_top.findViewById(R.id.view_line);
        tv_title = (TextView) layout_top.findViewById(R.id.tv_center);
        imv_top = (ImageView) layout_top.findViewById(R.id.imv_top);
        btn_left = (Button) layout_top.findViewById(R.id.bt_left);
        btn_right = (TextView) layout_top.findViewById(R.id.bt_right);
        btn_rightByLeft = (TextView) layout_top.findViewById(R.id.bt_rightByLeft);

        tv_netConnect = (TextView) this.findViewById(R.id.tv_net_connect);
        rll_search = (RelativeLayout) this.findViewById(R.id.rll_baseactivity_search);
        et_baseactivity_search = (EditText) this.findViewById(R.id.et_baseactivity_search);
        iv_baseactivity_clear = (ImageView) this.findViewById(R.id.iv_baseactivity_clear);

        layout_bottom = (LinearLayout) findViewById(R.id.bottom_title_layout);
        tv_bottom = (TextView) findViewById(R.id.bottom_tv);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action runs only while canGoBack is true, but the full-screen flag is
                // cleared on every click.
                if (canGoBack()) {
                    BaseActivity.this.onBackPressed();
                }
                HttpRequest.setIsFullScreen(false);
            }
        });
        btn_bottom = (Button) findViewById(R.id.bottom_btn);
        btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button and the whole bottom bar both open the options menu, which
                // onCreateOptionsMenu shows only when isMenu is true.
                openOptionsMenu();
            }
        });
        layout_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionsMenu();
            }
        });

        tv_netConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Above API 10 the generic settings screen is opened; on older releases an
                // explicit component for wireless settings is targeted instead.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces the background, visibility, click handler and label of the bottom button at once;
     * the new listener takes the place of the one that opens the menu.
     */
    protected void setBottomButton(int bgresourceId, int visibility, OnClickListener listener, int strId) {
        this.btn_bottom.setBackgroundResource(bgresourceId);
        this.btn_bottom.setVisibility(visibility);
        this.btn_bottom.setOnClickListener(listener);
        this.btn_bottom.setText(strId);
    }

    protected void setBottomButtonListener(OnClickListener listener) {
        this.btn_bottom.setOnClickListener(listener);
    }

    protected void addCursorVisable() {
    }

    /**
     * Writes the global user fields and the native network state under fixed keys that onCreate
     * and onRestoreInstanceState read back. It also keeps the Bundle for the screen-on broadcast
     * and blocks the left back button until onResume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UserGlobalEntity userGlobalData = UserManager.getUser();
        outState.putBoolean("bIsMemcht", userGlobalData.getIsMemcht());
        outState.putInt("nCertificateStatus", userGlobalData.getnCertificateStatus());
        outState.putInt("nTerminaCount", userGlobalData.getnTerminaCount());
        outState.putInt("nIsUserCertCard", userGlobalData.getnIsUserCertCard());
        outState.putString("strMemberHeadImg", userGlobalData.getStrMemberHeadImg());
        outState.putString("strBindPhone", userGlobalData.getStrBindPhone());
        outState.putString("strBindTerminal", userGlobalData.getStrBindTerminal());
        outState.putString("strCurrentAccount", userGlobalData.getCurrentAccount());
        outState.putByteArray("NetworkInstanceState", NetworkJNI.getInstance().getNetworkInstanceState());
        LogHelper.i("saveInstanceState");
        savedInstanceState = outState;
        setCanGoBack(false);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The super call runs only for a non-null Bundle, because the screen-on broadcast can call
        // this method directly with the field that may still be null.
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            // Guest sessions skip the restore so saved account data is not applied to a guest
            // user.
            if (!UserManager.getInstance().isGuest()) {
                UserGlobalEntity userGlobalData = UserManager.getUser();
                userGlobalData.setIsMemcht(savedInstanceState.getBoolean("bIsMemcht"));
                userGlobalData.setnCertificateStatus(savedInstanceState.getInt("nCertificateStatus"));
                userGlobalData.setnTerminaCount(savedInstanceState.getInt("nTerminaCount"));
                userGlobalData.setnIsUserCertCard(savedInstanceState.getInt("nIsUserCertCard"));
                userGlobalData.setStrMemberHeadImg(savedInstanceState.getString("strMemberHeadImg"));
                userGlobalData.setStrBindPhone(savedInstanceState.getString("strBindPhone"));
                userGlobalData.setStrBindTerminal(savedInstanceState.getString("strBindTerminal"));
                userGlobalData.setCurrentAccount(savedInstanceState.getString("strCurrentAccount"));
                if (null == controlDao) {
                    controlDao = new ControlDao(this);
                }
                this.control = HttpRequest.getControl(userGlobalData.getCurrentAccount());
                NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));
                NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(BaseActivity.this, Constant.NETWORK_ENCRYPT));
                LogHelper.w("onRestoreInstanceState");
            }
        }
    }

    // 初始化获取的数据
    protected void initData() {
        // Collects DataPacket extras 0..n-1, where n comes from DATA_PACKET_SIZE, skipping missing
        // ones. Example: with size 3 and only items 0 and 2 present, a list of two packets goes to
        // receiveDataFromPrevious. If nothing is found, the hook is not called.
        Intent intent = this.getIntent();
        if (intent != null) {
            int dataPacketSize = intent.getIntExtra(DATA_PACKET_SIZE, -1);
            if (dataPacketSize > 0) {
                ArrayList<DataPacket> dataPackets = new ArrayList<DataPacket>();
                for (int i = 0; i < dataPacketSize; i++) {
                    String tag = DATA_PACKET_NAME + i;
                    DataPacket tempData = (DataPacket) (intent.getSerializableExtra(tag));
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
     * 添加DataPacket到intent
     *
     * @param intent
     * @param
     */
    protected Intent putExtra(Intent intent, DataPacket... dataPacket) {
        int len = dataPacket == null ? 0 : dataPacket.length;

        if (len > 0) {
            intent.putExtra(DATA_PACKET_SIZE, len);
            for (int i = 0; i < len; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, dataPacket[i]);
            }
        }
        return intent;
    }

    /**
     * Unlike initData, the array keeps its full length n and leaves missing slots null. Because n
     * is at least 1 here, the length check always passes, so subclasses receive the array even
     * when every slot is null.
     */
    protected void initSeriData() {
        Intent intent = this.getIntent();
        if (intent != null) {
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
     * Subclass hook called by initData with the non-empty packet list.
     */
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {

    }

    /**
     * Subclass hook called by initSeriData with the indexed Serializable array.
     */
    protected void receiveDataFromPrevious(Object[] objects) {
    }

    /**
     * Subclass hook that initProcess runs last, after the views are found.
     */
    protected void initListener() {
    }

    protected void setTopVisable(int visable) {
        if (layout_top != null) {
            layout_top.setVisibility(visable);
        }
    }

    protected void hideTop() {
        setTopVisable(View.GONE);
    }

    protected void showTop() {
        setTopVisable(View.VISIBLE);
    }

    /**
     * Making the bar visible also marks the device menu as available; hiding it leaves isMenu
     * unchanged.
     */
    protected void setBottomVisable(int visable) {
        if (layout_bottom != null) {
            if (visable == View.VISIBLE)
                this.isMenu = true;
            layout_bottom.setVisibility(visable);
        }
    }

    /**
     * Disables both bottom views immediately and sets a flag so that later device-status messages
     * do not make them clickable again.
     */
    protected void setBottomCannotClick(){
        this.mIsBottomCannotClick = true;
        layout_bottom.setClickable(false);
        btn_bottom.setClickable(false);
    }

    protected void hideBottom() {
        setBottomVisable(View.GONE);
    }

    protected void showBottom() {
        setBottomVisable(View.VISIBLE);
    }

    protected void setTopBg(int resourceId) {
        layout_top.setBackgroundResource(resourceId);
    }

    protected void setLeftButton(int bgresourceId, int visibility, OnClickListener listener) {
        btn_left.setBackgroundResource(bgresourceId);
        btn_left.setVisibility(visibility);
        btn_left.setOnClickListener(listener);
    }

    protected void setLeftButton(int bgresourceId, int visibility, OnClickListener listener, int strId) {
        setLeftButton(bgresourceId, visibility, listener);
        btn_left.setText(strId);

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
     * Shows text in the right slot with a fixed style: white text, 18 sp, transparent background.
     */
    protected void setRightButton(String text) {
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(text);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        btn_right.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void setRightButton(int bgresourceId, int visibility, OnClickListener listener) {
        setRightButton(getResources().getDrawable(bgresourceId), visibility, listener);
    }

    protected void setRightButton(Drawable bgDrawable, int visibility, OnClickListener listener) {
        btn_right.setBackgroundDrawable(bgDrawable);
        btn_right.setVisibility(visibility);
        btn_right.setOnClickListener(listener);
    }

    protected void setRightButton(Drawable bgDrawable, int visibility) {
        btn_right.setBackgroundDrawable(bgDrawable);
        btn_right.setVisibility(visibility);
    }

    protected void setTopText(int resourceId) {
        tv_title.setText(resourceId);
    }

    protected void setRightButton(int bgresourceId, int visibility, OnClickListener listener, int strId) {
        setRightButton(bgresourceId, visibility, listener);
        btn_right.setText(strId);
    }

    protected void setTopTextVisitity(int visitity) {
        tv_title.setVisibility(visitity);
    }

    protected void setTopBackground(Drawable drawable) {
        tv_title.setBackgroundDrawable(drawable);
    }

    protected void setTopText(CharSequence text) {
        tv_title.setText(text);
    }

    /**
     * Every call adds one more TextWatcher, which toggles the clear icon between INVISIBLE for
     * blank or whitespace-only input and VISIBLE otherwise.
     */
    protected void setTopSearch(int visitity, final CharSequence text) {
        rll_search.setVisibility(visitity);
        et_baseactivity_search.setHint(text);

        et_baseactivity_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_baseactivity_search.getText().toString().trim().equals("")) {
                    iv_baseactivity_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_baseactivity_clear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_baseactivity_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also restores the hint given to this call.
                et_baseactivity_search.setText(null);
                et_baseactivity_search.setHint(text);
            }
        });
    }

    protected void setTopImage(Drawable drawable) {
        imv_top.setVisibility(View.VISIBLE);
        imv_top.setBackgroundDrawable(drawable);
    }

    protected void setTopImageVisitity(int visitity) {
        imv_top.setVisibility(visitity);
    }

    /**
     * Passes a device-status code to the handler so the bottom bar is updated on the main thread:
     * 1001 disconnected, 1002 connected, 1003 connecting, 1004 failed.
     */
    protected void isConntect(int i) {
        handler.sendEmptyMessage(i);
    }

    private Handler handler = new Handler() {
        // dispatchMessage is overridden in place of handleMessage, so every message posted here,
        // whatever its code, goes through this switch.
        public void dispatchMessage(final android.os.Message msg) {
            final int what = msg.what;
            // The timer is built only once, so the code logged by onFinish is the one of the first
            // message this handler received. onFinish dismisses the loading dialog only if a
            // connect attempt is still marked active.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogHelper.i("i:" + millisUntilFinished / 1000);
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
            switch (msg.what) {
                // A disconnect shows the failure dialog only when a connect attempt was in
                // progress, so a device that was simply idle updates the bar without a popup.
                case 1001:
                    DialogUtil.dismissDialog();
                    if (isConnect) {
                        NewDialogUtil.showOneBtnDialog(BaseActivity.this, "连接设备失败，请重试", null, "确定", true);
                    }

                    tv_bottom.setTextColor(getResources().getColor(R.color.textcolor));
                    setDisConnectUI();
                    isConnect = false;
                    break;
                // Connected: cancels the 30 s timer, shows the connected icon and text, and makes
                // the bar clickable again unless setBottomCannotClick was called.
                case 1002:
                    DialogUtil.dismissDialog();
                    countDownTimer.cancel();
                    btn_bottom.setBackgroundResource(R.drawable.device_was_connected);
                    tv_bottom.setText(R.string.device_connect);
                    tv_bottom.setTextColor(getResources().getColor(R.color.pos_main_theme));
                    if(!mIsBottomCannotClick) {
                        layout_bottom.setClickable(true);
                    }
                    isConnect = false;
                    break;
                // Connecting: shows the loading dialog, blocks the bar and starts the 30 s timer,
                // which ends the dialog if no other status arrives.
                case 1003:
                    isConnect = true;
                    DialogUtil.showLoadingDialogWithTextUP(BaseActivity.this,"设备连接中，请稍候...",null);
                    tv_bottom.setText(R.string.terConnecting);
                    btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
                    tv_bottom.setTextColor(getResources().getColor(R.color.textcolor));
                    if(!mIsBottomCannotClick) {
                        layout_bottom.setClickable(false);
                    }
                    countDownTimer.start();
                    break;
                // Any failure code, and any unknown code through default, always shows the failure
                // dialog and resets the bar to disconnected.
                case 1004:
                    DialogUtil.dismissDialog();
                    NewDialogUtil.showOneBtnDialog(BaseActivity.this, "连接设备失败，请重试", null, "确定", true);
                    tv_bottom.setTextColor(getResources().getColor(R.color.textcolor));
                    setDisConnectUI();
                    isConnect = false;
                    break;

                default:
                    DialogUtil.dismissDialog();
                    NewDialogUtil.showOneBtnDialog(BaseActivity.this, "连接设备失败，请重试", null, "确定", true);
                    tv_bottom.setTextColor(getResources().getColor(R.color.textcolor));
                    setDisConnectUI();
                    isConnect = false;
                    break;
            }
        }

        ;
    };

    /**
     * Prefers a directory on mounted external storage and falls back to the app's internal files
     * directory. It creates the directory if needed and returns null when it still does not exist
     * afterwards.
     */
    public String getStorageDirectory(Context context, final String directoryName) {
        File directoryFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directoryFile = new File(Environment.getExternalStorageDirectory(), directoryName);
        } else {
            directoryFile = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
        }

        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }

        return (directoryFile.exists() ? directoryFile.getPath() : null);
    }

    /**
     * countDownTimer is never null here because every caller runs inside the handler, which
     * creates it before the switch.
     */
    private void setDisConnectUI() {
        countDownTimer.cancel();
        btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
        tv_bottom.setText(R.string.device_disconnect);
        if(!mIsBottomCannotClick) {
            layout_bottom.setClickable(true);
        }
    }

    InputMethodManager manager;

    // 开始设置触摸屏控制键盘自动隐藏
    public void hideSoftInput(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    return false;
                }
            });
        }
        // 如果是容器，需要遍历
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideSoftInput(innerView);
            }
        }
    }

    // 隐藏软键盘
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lives as long as the activity: registered in onCreate, unregistered in onDestroy.
     */
    private final BroadcastReceiver keyPressReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A system-dialog close carrying the "homekey" reason is a short Home press. The state
            // is saved and the device disconnected, and onStart later restores the state because
            // backgroundRun is set.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // 短按Home键
                        backgroundRun = true;
                        AppManager.getAppManager().currentActivity();
                        saveStateToFile();
                        if (_device != null) {
                            _device.deviceDisconnect();
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                onRestoreInstanceState(savedInstanceState);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                saveStateToFile();
                backgroundRun = true;
                if (_device != null) {
                    _device.deviceDisconnect();
                }
                NetworkJNI.getInstance().briefChatCleanup();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogHelper.d("网络状态已经改变" + State.CONNECTED);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not available, shows the banner and records
                // that the network dropped at least once.
                if (info != null && info.isAvailable()) {
                    tv_netConnect.setVisibility(View.GONE);
                    netConnect = true;
                } else {
                    tv_netConnect.setText("当前网络不可用，请检查你的网络设置");
                    tv_netConnect.setVisibility(View.VISIBLE);
                    netConnect = false;
                    setOnceDisconnected(true);
                }
            }
        }

    };

    @Override
    protected void onStart() {
        super.onStart();

        // Re-applies the banner from the last broadcast, since the broadcast may have arrived
        // while this activity was not in front.
        if (!netConnect) {
            tv_netConnect.setVisibility(View.VISIBLE);
        } else {
            tv_netConnect.setVisibility(View.GONE);
        }

        // Runs on every start, so the device callbacks always point at the activity now in front.
        initDevice();

        boolean isReLogin = true;
        Class<?> currentCls = AppManager.getAppManager().currentActivity().getClass();
        // Classes in this array would be exempt from the forced re-login below. With it empty,
        // every activity is checked.
        Class<?>[] classes = new Class[]{};
        for (Class<?> cls : classes) {
            if (cls.equals(currentCls)) {
                isReLogin = false;
            }
        }
        LogHelper.i("test", "onstart==" + backgroundRun);
        // Only after Home or screen off does onStart reload the user state that the receiver saved
        // to preferences.
        if (backgroundRun) {
            onRestoreInstanceStateFromFile();
            backgroundRun = false;
        }
        // With no current account after the restore, the re-login dialog is shown with code
        // "1002".
        if (isReLogin && TextUtils.isEmpty(UserManager.getUser().getCurrentAccount())) {
            NewDialogUtil.otherLogin(this, "1002");
        }
    }

    /**
     * Reads the MySaveData written by saveStateToFile and applies it only when its account equals
     * the current account, so one user's saved data is never applied to another.
     */
    private void onRestoreInstanceStateFromFile() {
        MySaveData savedInstanceState = RecordPreferences.getInstance(BaseActivity.this).readObject("saveInstanceState");
        if (savedInstanceState != null) {
            if (isCurrent(savedInstanceState.getStrCurrentAccount())) {
                UserGlobalEntity userGlobalData = UserManager.getUser();
                userGlobalData.setIsMemcht(savedInstanceState.isbIsMemcht());
                userGlobalData.setnCertificateStatus(savedInstanceState.getnCertificateStatus());
                userGlobalData.setnTerminaCount(savedInstanceState.getnTerminaCount());
                userGlobalData.setnIsUserCertCard(savedInstanceState.getnIsUserCertCard());
                userGlobalData.setStrMemberHeadImg(savedInstanceState.getStrMemberHeadImg());
                userGlobalData.setStrBindPhone(savedInstanceState.getStrBindPhone());
                userGlobalData.setStrBindTerminal(savedInstanceState.getStrBindTerminal());
                userGlobalData.setCurrentAccount(savedInstanceState.getStrCurrentAccount());
                if (null == controlDao) {
                    controlDao = new ControlDao(this);
                }
                this.control = HttpRequest.getControl(userGlobalData.getCurrentAccount());
                NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getNetworkJNI());
                NetworkJNI.getInstance().initDBFileDirectory(getStorageDirectory(BaseActivity.this, Constant.NETWORK_ENCRYPT));
            }
        }
    }

    /**
     * 设置外设连接UI
     */
    private void setDeviceUI() {
        // Maps the device's status, where 2 means connected, 1 connecting and 0 not connected, to
        // handler codes 1002, 1003 and 1001.
        LogHelper.i("_device.deviceCheckConnectionStatus():" + _device.deviceCheckConnectionStatus());
        _connectedDeviceName = _device.getConnectedDeviceName();
        // 2：已连接，1：连接中，0：未连接
        if (_device.deviceCheckConnectionStatus() == 2) {
            isConntect(1002);
        }
        if (_device.deviceCheckConnectionStatus() == 1) {
            isConntect(1003);
        }
        if (_device.deviceCheckConnectionStatus() == 0) {
            isConntect(1001);
        }
    }

    @Override
    protected void onResume() {
        // Forces portrait on every resume unless it is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        _networkJni = NetworkJNI.getInstance();

        super.onResume();
        LogHelper.i("test", "onResume");
        LogHelper.i("BaseActivity", "当前所在的activity：" + this.getClass().getSimpleName());
        Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

        }

        // Lifts the back block set in onSaveInstanceState.
        setCanGoBack(true);

        // The first resume after the screen turns off only resets the flag; page-view reporting
        // resumes on the next resume.
        if (ScreenStateReceiver.didOff()) {
            ScreenStateReceiver.reset();
        } else {
            //PV没有关闭，则检查是否需要继续上报
            boolean track = TrackManager.getInstance().enqueue(getClass());
            if(track && !isPvPolicyCancelled()){
                TrackManager.getInstance().save(getPv());
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.i("test", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.i("test", "onStop");
    }

    /**
     * Removes this activity from AppManager and unregisters the receiver that onCreate registered,
     * so a destroyed activity gets no more broadcasts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismissDialogWithoutLimit();
        AppManager.getAppManager().finishActivity(this);
        unregisterReceiver(keyPressReceiver);
    }

    /**
     * A second call within 1000 ms exits the app. Example: first press at t=5000 shows the toast
     * and stores 5000; a press at t=5600 gives 600, which is not over 1000, so AppExit runs; a
     * press at t=6200 would show the toast again.
     */
    public void toastPlayForExit() {
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            toastPlay("再按一次退出程序", getApplicationContext());
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
            ConnectReceiver.cancelToast();
        }
    }


    public void toastPlay(String str, Context context) {
        ConnectReceiver.toastShow(str, context.getApplicationContext());
    }

    /**
     * 显示子类中容器里的相关视图
     *
     * @param layout
     */
    public void setCenterView(int layout) {
        // Replaces whatever the container held, so each call shows only the newest view; the
        // keyboard-hiding touch listeners are added before it is attached.
        centerLayout.removeAllViews();
        View addView = getLayoutInflater().inflate(layout, null);
        hideSoftInput(addView);
        centerLayout.addView(addView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getCenterViewlayout() {
        return centerLayout;
    }

    /**
     * Same as the layout overload, but the caller's view keeps its own layout parameters.
     */
    public void setCenterView(View centerView) {
        centerLayout.removeAllViews();
        hideSoftInput(centerView);
        centerLayout.addView(centerView);
    }


    protected void initProcess() {

        initData();
        initSeriData();
        initUI();
        initListener();
    }

    /**
     * Serializable items go under DATA_OBJECT_SIZE, so the target screen reads them with
     * initSeriData and receiveDataFromPrevious(Object[]).
     */
    public void startToNextActivity(Class<?> targetClass, Serializable... serializables) {
        Intent intent = new Intent(this, targetClass);
        if (serializables != null && serializables.length > 0) {
            intent.putExtra(DATA_OBJECT_SIZE, serializables.length);
            for (int i = 0; i < serializables.length; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, serializables[i]);
            }
        }
        startActivity(intent);
    }
    public void startToNextActivityForResult(Class<?> targetClass, int RequestCode, Serializable... serializables) {
        Intent intent = new Intent(this, targetClass);
        if (serializables != null && serializables.length > 0) {
            intent.putExtra(DATA_OBJECT_SIZE, serializables.length);
            for (int i = 0; i < serializables.length; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, serializables[i]);
            }
        }
        startActivityForResult(intent,RequestCode);
    }

    /**
     * DataPacket items go under DATA_PACKET_SIZE, so the target screen reads them with initData
     * and receiveDataFromPrevious(ArrayList).
     */
    public void startToNextActivity(Class<?> targetClass, DataPacket... packetss) {
        Intent intent = new Intent(this, targetClass);
        if (packetss != null && packetss.length > 0) {
            intent.putExtra(DATA_PACKET_SIZE, packetss.length);
            for (int i = 0; i < packetss.length; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, packetss[i]);
            }
        }
        startActivity(intent);
    }
    public void startToNextActivityForResult(Class<?> targetClass, int RequestCode, DataPacket... packetss) {
        Intent intent = new Intent(this, targetClass);
        if (packetss != null && packetss.length > 0) {
            intent.putExtra(DATA_PACKET_SIZE, packetss.length);
            for (int i = 0; i < packetss.length; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, packetss[i]);
            }
        }
        startActivityForResult(intent,RequestCode);
    }

    public void startToNextActivityForResult(Class<?> targetClass, int RequestCode, List<? extends DataPacket> packetList) {
        Intent intent = new Intent(this, targetClass);
        if (packetList != null && packetList.size() > 0) {
            intent.putExtra(DATA_PACKET_SIZE, packetList.size());
            for (int i = 0; i < packetList.size(); i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, packetList.get(i));
            }
        }
        startActivityForResult(intent,RequestCode);
    }

    /**
     * Passes an empty DataPacket array, so no extras are written and the DataPacket overload is
     * chosen over the Serializable one.
     */
    public void startToNextActivity(Class<?> targetClass) {
        startToNextActivity(targetClass, new DataPacket[]{});
    }

    public void startToNextActivity(Class<?> targetClass, List<? extends DataPacket> packetList) {
        Intent intent = new Intent(this, targetClass);
        if (packetList != null && packetList.size() > 0) {
            intent.putExtra(DATA_PACKET_SIZE, packetList.size());
            for (int i = 0; i < packetList.size(); i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, packetList.get(i));
            }
        }
        startActivity(intent);
    }

    /**
     * Routes clicks of the two right-hand title buttons to the listener; the full-screen flag is
     * cleared on every click routed here.
     */
    @Override
    public void onClick(View v) {
        HttpRequest.setIsFullScreen(false);
        if (mOnToolbarButtonClickListener != null) {
            if (v == btn_right) {
                mOnToolbarButtonClickListener.OnButtonRightClick(btn_right);
            } else if (v == btn_rightByLeft) {
                mOnToolbarButtonClickListener.OnButtonRightByLeftClick(btn_rightByLeft);
            }

        }
    }

    /**
     * A null listener is ignored and leaves the earlier listener and click handlers in place.
     */
    public void setOnToolbarButtonClickListener(
            OnToolbarButtonClickListener onToolbarButtonClickListener) {
        if (onToolbarButtonClickListener != null) {
            mOnToolbarButtonClickListener = onToolbarButtonClickListener;
            btn_right.setOnClickListener(this);
            btn_rightByLeft.setOnClickListener(this);
        }

    }

    public interface OnToolbarButtonClickListener {
        void OnButtonRightClick(View button);

        void OnButtonRightByLeftClick(View button);
    }

    /*外设连接的下拉菜单项*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_device_access, menu);
        if (isMenu) {
            return true;
        } else
            return false;
    }

    /*连接或者断开外设操作*/
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isChecked = false;
        if (item.getItemId() == R.id.device_operation) {
            int nConnectionStatus = _device.deviceCheckConnectionStatus();
            if (nConnectionStatus == 0) {
                deviceScan();
            }
            if (nConnectionStatus == 2) {
                _device.deviceDisconnect();
            }

            isChecked = true;
        }

        return isChecked;
    }

    /**
     * Updates the single menu item's title from the live device status: a scan label when not
     * connected, and the disconnect label followed by the quoted device name when connected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int nConnectionStatus = _device.deviceCheckConnectionStatus();
        if (nConnectionStatus == 0) {
            menu.getItem(0).setTitle(getString(R.string.scan_device));
        }
        if (nConnectionStatus == 2) {
            String title = getString(R.string.disconnect_device) + "\"" + _connectedDeviceName + "\"";
            menu.getItem(0).setTitle(title);

        }
        return super.onPrepareOptionsMenu(menu);// 刷新菜单选项
    }

    /*扫描外设*/
    public void deviceScan() {

        _device.startScanDevice(this);

    }

    /**
     * Callback object handed to the device singleton. It turns each status into a handler code, a
     * menu flag and a broadcast with one of the CONNECTED, CONNECTION, DISCONNECT or CONNECTFAIL
     * actions.
     */
    public class DevAccessInterface implements DeviceAccessInterface {
        /**
         * Keeps the last intent built, so a status other than 0, 1 or 2 sends the intent of the
         * previous status again.
         */
        Intent it = null;

        @Override
        public void notifyDeviceStatus(int nDeviceStatus) {
            if (nDeviceStatus == 2) {
                isConntect(1002);
                _connectedDeviceName = _device.getConnectedDeviceName();
                // After a successful connect the access interface is set up again with the EMV
                // cache directory.
                _device.initializeDeviceAccessInterface(BaseActivity.this, _devAccessInterface, getStorageDirectory(BaseActivity.this, Constant.EMV_CACHE));
                isMenu = true;
                it = new Intent("com.telsaren.TddPay.CONNECTED");

            }
            if (nDeviceStatus == 1) {
                isMenu = false;
                isConntect(1003);
                it = new Intent("com.telsaren.TddPay.CONNECTION");
            }
            if (nDeviceStatus == 0) {

                isConntect(1001);
                isMenu = true;
                it = new Intent("com.telsaren.TddPay.DISCONNECT");
            }

            sendBroadcast(it);

        }

        /**
         * Marks the menu available again, shows the failure UI through code 1004, broadcasts
         * CONNECTFAIL and then calls the connectFail hook with true.
         */
        @Override
        public void deviceUnableConnect(String deviceName) {

            LogHelper.i("Unable to connect device: " + deviceName);

            isMenu = true;
            isConntect(1004);

            Intent it = new Intent("com.telsaren.TddPay.CONNECTFAIL");
            sendBroadcast(it);
            connectFail(true);

        }

        @Override
        public void traceDeviceLog(String message) {

            LogHelper.i("TddPay", message);

        }

        @Override
        public int decryptSwipeCardNO(byte[] brackets, String[] cardNO) {
            LogHelper.i("_devTermId:" + _devTermId);
            int nRet = -1;
            int nTermType = _device.getDeviceType();
            // Cleared first, so a failed call never leaves a stale number in the caller's array.
            cardNO[0] = "";
            TddPayConnectServerUtils connectServer = new TddPayConnectServerUtils(BaseActivity.this, _networkJni);
            Object[] objArr = connectServer.connectMainServer();
            nRet = (Integer) objArr[0];
            if (nRet != 0) {
                return nRet > 0 ? nRet * -1 : nRet;
            }
            RefDecryptSwipeCardNO DecryptSwipeCardNO = new RefDecryptSwipeCardNO();
            nRet = _networkJni.decryptSwipeCardNO(UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, brackets, brackets.length, DecryptSwipeCardNO);

            if (nRet == 0) {
                // The card number is copied only when decryption succeeds and the result is
                // non-empty.
                if (cardNO.length > 0 && DecryptSwipeCardNO.GetCardNO() != null && DecryptSwipeCardNO.GetCardNO().length() > 0) {
                    cardNO[0] = DecryptSwipeCardNO.GetCardNO();
                }

            } else if (nRet > 0) {
                nRet = nRet * -1;
            }
            return nRet;
        }
        @Override
        public String requestPinInput(String card_no) {
            LogHelper.i("requestPinInput param: " + card_no);
            return null;
        }
    }

    /**
     * Chooses the reaction to an error message. A message with arg1 -1 and a packet goes to
     * ResultCheck, and a device disconnect (1001) triggers an auto-connect to the bound terminal
     * after the terminal check. Anything else shows a one-button dialog.
     */
    public void setDialogBtnOnclick(final Activity activity, Message msgObj, DataPacket dataPacket) {

        // 判断信息的来源
        if (msgObj.arg1 == -1 && dataPacket != null) {
            ResultCheck.checkExcepNull(msgObj, dataPacket, activity);

        } else if (_bDevisconnect == 1001) {
            CheckUtil ck = new CheckUtil();
            if (ck.CheckTermina(this)) {
                _device.autoConnectDevice(activity, UserManager.getUser().getStrBindTerminal());
            }

        } else {
            if (reLogin == 1001) {

            }
            NewDialogUtil.showOneBtnDialog(activity, msgObj.obj.toString(), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();

                    // For a re-login (1001), the button disconnects a connected device, cleans up
                    // the native network and closes every activity, then opens the sign-in screen
                    // through the flavor's scheme.
                    if (reLogin == 1001) {

                        if (_device != null) {
                            if (_device.deviceCheckConnectionStatus() == 2) {
                                _device.deviceDisconnect();
                            }
                        }
                        _networkJni.networkCleanup();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                        startActivity(intent);
                        activity.finish();
                    }
                    else if (RebuildOrderId) {
                        activity.finish();
                    }

                }
            }, "确定", true, _bDevisconnect == 1001 ? true : (reLogin == 1001 || RebuildOrderId ? false : true));
        }

    }

    /**
     * Copies the same user fields and native network state as onSaveInstanceState into a
     * MySaveData stored under "saveInstanceState", the key onRestoreInstanceStateFromFile reads.
     */
    private void saveStateToFile() {
        MySaveData savedInstanceState = new MySaveData();
        UserGlobalEntity userGlobalData = UserManager.getUser();
        savedInstanceState.setbIsMemcht(userGlobalData.getIsMemcht());
        savedInstanceState.setnCertificateStatus(userGlobalData.getnCertificateStatus());
        savedInstanceState.setnTerminaCount(userGlobalData.getnTerminaCount());
        savedInstanceState.setnIsUserCertCard(userGlobalData.getnIsUserCertCard());
        savedInstanceState.setStrMemberHeadImg(userGlobalData.getStrMemberHeadImg());
        savedInstanceState.setStrBindPhone(userGlobalData.getStrBindPhone());
        savedInstanceState.setStrBindTerminal(userGlobalData.getStrBindTerminal());
        savedInstanceState.setStrCurrentAccount(userGlobalData.getCurrentAccount());
        savedInstanceState.setNetworkJNI(NetworkJNI.getInstance().getNetworkInstanceState());
        RecordPreferences.getInstance(BaseActivity.this).saveObject("saveInstanceState", savedInstanceState);
    }

    public void setCloseDialogTip(boolean isType) {
        MyApplication application = (MyApplication) this.getApplication();
        application.setCloseDialogTip(isType, isType);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Rebinds the shared device singleton to a new callback object for this activity. The bottom
     * bar is refreshed only when the device menu is enabled.
     */
    public void initDevice() {
        _device = DeviceSingleton.getInstance();
        _devAccessInterface = new DevAccessInterface();
        _device.initializeDeviceAccessInterface(BaseActivity.this, _devAccessInterface, getStorageDirectory(BaseActivity.this, Constant.EMV_CACHE));
        if (isMenu) {
            setDeviceUI();
        }
    }

    private TextView tv_netConnect;

    /**
     * Lets a subclass supply its own banner view; the connectivity receiver and onStart then use
     * it.
     */
    public void setConnectView(TextView connectv) {
        tv_netConnect = connectv;
    }

    /**
     * Connects the native chat client on port 3300, passing the app version, the current account,
     * the device UUID, the fixed value 2001 and the app id; being a Runnable, it can run off the
     * main thread.
     */
    public class ConnectChatServerRunnable implements Runnable {
        @Override
        public void run() {
            NetworkJNI.getInstance().connectChatServer(URL.getChatHost(), 3300, getAppVersionNumber(),
                    UserManager.getUser().getCurrentAccount(), getUUID(),
                    2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
        }
    }

    /**
     * Builds a name-independent id: the most significant half is the ANDROID_ID hash, and the
     * least significant half combines the device id hash shifted left 32 bits with the SIM serial
     * hash. Null inputs are replaced first, so the hashCode calls cannot fail.
     */
    public String getUUID() {
        String uuid;
        final TelephonyManager tm = (TelephonyManager) getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId();
        tmSerial = tm.getSimSerialNumber();

        androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        if (tmDevice == null) {
            tmDevice = "";
        }
        if (tmSerial == null) {
            tmSerial = "";
        }
        if (androidId == null) {
            androidId = "";
        }
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        uuid = deviceUuid.toString();
        return uuid;
    }

    /**
     * A null result yields an error message instead of an address. Otherwise the text after
     * "HWaddr", minus its last character, is lower-cased when longer than one character, and the
     * result is trimmed.
     */
    public String getMacAddress() {
        String macSerial = null;
        String result = callCmd("busybox ifconfig", "HWaddr");

        if (result == null) {
            macSerial = "网络出错，请检查网络";
            return macSerial;
        }
        if (result.length() > 0 && result.contains("HWaddr")) {
            String Mac = result
                    .substring(result.indexOf("HWaddr") + 6, result.length() - 1);
            if (Mac.length() > 1) {
                result = Mac.toLowerCase();
            }
        }
        macSerial = result.trim();
        return macSerial;
    }

    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            new InputStreamReader(proc.getInputStream());

            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty callback overloads for subclasses to override.
     */
    public void taskCallBack(String t, int methodType) {
    }

    public void taskCallBack(String t) {
    }

    public void taskCallBack(String t, int methodType, int packetSize) {
    }

    public void taskLogin(String t) {
    }

    /**
     * Returns the package's versionName, or null if the package lookup fails.
     */
    public String getAppVersionNumber() {
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        String versionNumber = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionNumber = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNumber;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSoftKeyboardAutoCloseEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && manager.isActive(v)) {
                IBinder token = v.getWindowToken();
                boolean isHideInput = isHideInput(v, ev);
                MyTimerTask timerTask = new MyTimerTask(getActivity(), isHideInput, token, v);
                // The delay lets the touch move focus first; if focus has moved to another view by
                // then, MyTimerTask does nothing, so tapping from one field into another keeps the
                // keyboard open.
                v.postDelayed(timerTask, 200);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean mSoftKeyboardAutoCloseEnabled = true;

    public void setSoftKeyboardAutoCloseEnabled(boolean enabled) {
        mSoftKeyboardAutoCloseEnabled = enabled;
    }

    /**
     * Although it extends TimerTask, it is run through View.postDelayed, so run executes on the
     * main thread.
     */
    class MyTimerTask extends TimerTask {
        private Activity mActivity;
        private boolean isHideInput;
        private IBinder token;
        private View view;

        public MyTimerTask(Activity activity, boolean isHideInput, IBinder token, View v) {
            super();
            mActivity = activity;
            this.isHideInput = isHideInput;
            this.token = token;
            view = v;
        }

        @Override
        public void run() {
            View v = mActivity.getCurrentFocus();
            if (v == view) {
                if (isHideInput) {
                    HideSoftInput(token);
                    // Restarting input on the focused view after hiding resets its input-method
                    // connection.
                    manager.restartInput(v);
                }
            }

        }

    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its window bounds. Example: a field at (100, 200) sized 300x50 keeps the keyboard for a
     * touch at (150, 220) and hides it for (50, 220). Touches exactly on an edge count as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    protected Activity getActivity() {
        return this;
    }

    private void HideSoftInput(IBinder token) {
        if (token != null) {
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Calls the full onResume directly, so orientation, back flag and page-view tracking all run
     * again.
     */
    public void dispatchOnResume() {
        onResume();
    }

    /**
     * A null account never matches.
     */
    public static boolean isCurrent(String account) {
        String currentAccount = UserManager.getUser().getCurrentAccount();
        return account != null && account.equals(currentAccount);
    }

    private boolean mIsOnceDisconnected;

    public boolean isOnceDisconnected() {
        return mIsOnceDisconnected;
    }

    public void setOnceDisconnected(boolean isOnceDisconnected) {
        mIsOnceDisconnected = isOnceDisconnected;
    }

    private boolean isFirstTimeVisible = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires onPageVisible once per activity instance, on the first window focus gain.
        if (hasFocus && !isFirstTimeVisible) {
            // Page is visible for the first time
            isFirstTimeVisible = true;
            onPageVisible();
        }
    }

    /**
     * Records the screen under its title text, or under the class name when the title is empty.
     */
    protected void onPageVisible() {
        String title = tv_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = getClass().getSimpleName();
        }
        ActivityRecorder.getInstance().record(this, title);
    }


    @Override
    public void track(TrackBean trackBean) {
        TrackManager.getInstance().track(trackBean);
    }

    @Override
    public void save() {
        TrackManager.getInstance().save();
    }

    @Override
    public void save(TrackBean rootBean) {
        TrackManager.getInstance().save(rootBean);
    }

    @Override
    public void flush() {
        TrackManager.getInstance().flush();
    }

    @Override
    public void flush(TrackBean rootBean) {
        TrackManager.getInstance().flush(rootBean);
    }

    /**
     * Creates the page-view record on first use and refreshes it on every call before returning
     * the same instance.
     */
    @Override
    public TrackBean getPv() {
        if (pv == null) {
            pv = TrackManager.genPV();
        }
        TrackManager.refreshPV(pv);
        return pv;
    }

    @Override
    public void setPvPolicyCancelled(boolean isCancelled) {
        isPvPolicyCancelled = isCancelled;
    }

    @Override
    public boolean isPvPolicyCancelled() {
        return isPvPolicyCancelled;
    }

    /**
     * 通讯开始显示dialog
     */
    public void showDialog() {
        dialog = com.telsaren.TddPay.activity.life.jx.common.util.DialogUtil.showProgressDialog(this, getString(R.string.request_data), false);
        dialog.show();
    }

    /**
     * 通讯结束取消显示dialog
     */
    public void canelDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

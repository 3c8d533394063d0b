/*
 * Shows whether a card-reader terminal is connected and whether it is bound to the current member,
 * and lets the member connect, disconnect, bind or unbind it. Connection events arrive as
 * broadcasts that DeviceConnect turns into handler messages, and handleMessage passes each code to
 * setUi, which redraws the screen on the main thread. When the connected state arrives, a pool
 * thread reads the terminal id and posts code 101 so setUi can compare that id with the bound one.
 * The query, bind and unbind HTTP requests each update the user's bound-terminal fields and
 * isBind, then call setUi again with the device's current connection status. The receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.bean.TerminalList;
import com.telsaren.TddPay.control.ThreadPoolUtils;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;

public class NewBindDeviceActivity extends BaseActivity {

    private TextView mDeviceStatusTv;
    private ImageView mBindDeviceExplainImg;
    private TextView mCurrentConnectDeviceTv;
    private TextView mCurrentBindDeviceTv;
    private Button mConnectDeviceBtn;
    private Button mBindDeviceBtn;
    private TextView mBindDeviceTips;
    /**
     * Whether the member has a bound terminal; setUi reads it to choose between the bound and
     * unbound layouts, and the three HTTP responses and onStart overwrite it.
     */
    private boolean isBind = false;
    private RelativeLayout mBuyDeviceLayout;
    private TextView mGoBuyDevice;

    /**
     * Filled from a successful query response; only its first terminal is used.
     */
    private TerminalList terminalList;
    /**
     * Request body shared by the bind, unbind and query requests; each request sets member and
     * terminal ids on it, and successful responses replace it with the parsed reply.
     */
    private Terminal ter;
    private Context mContext;
    private DeviceConnect deviceConnect;
    /**
     * A one-element array so the pool-thread Runnable can write the terminal id that
     * deviceGetTermID returns through it, and setUi can read it after message 101.
     */
    private String[] devTermId = new String[1];
    /**
     * Connection codes passed to setUi by the receiver and by deviceCheckConnectionStatus; setUi
     * also handles 101, which marks the end of a terminal-id read.
     */
    private final int CONNECTED = 2;
    private final int DISCONNECTED = 0;
    private final int CONNECTING = 1;
    private final int CONNECTFAIL = 3;

    /**
     * Created while the activity is constructed, so it is tied to the main looper and every setUi
     * call it makes runs on the UI thread, even when posted from the pool thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setUi(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the server lookup of the bound terminal; its response redraws the UI through
        // setUi, so the view fields must be set by then.
        queryBindDevice();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_bind_device);
        setTopText(getString(R.string.binddevice));
        mDeviceStatusTv = findViewById(R.id.device_status_tv);
        mBindDeviceExplainImg = findViewById(R.id.bind_device_explain_img);
        mCurrentConnectDeviceTv = findViewById(R.id.current_connect_device_tv);
        mCurrentBindDeviceTv = findViewById(R.id.current_bind_device_tv);
        mConnectDeviceBtn = findViewById(R.id.connect_device_btn);
        mBindDeviceBtn = findViewById(R.id.bind_device_btn);
        mBindDeviceTips = findViewById(R.id.bind_device_tips);

        // Initial look is "not connected, not bound"; setUi replaces it once a connection state is
        // known.
        mBindDeviceBtn.setVisibility(View.GONE);
        mBindDeviceTips.setVisibility(View.GONE);
        mDeviceStatusTv.setText(getString(R.string.device_disconnect));
        mBindDeviceExplainImg.setImageResource(R.drawable.not_connect_device_img);
        mCurrentConnectDeviceTv.setText(getString(R.string.not_connect));
        mCurrentBindDeviceTv.setText(getString(R.string.not_bind));
        mBuyDeviceLayout = findViewById(R.id.buy_device_layout);
        mGoBuyDevice = findViewById(R.id.go_buy_device);
        // Colour and underline span the whole text, from 0 to its length.
        SpannableString ss = new SpannableString("现在去购买吧！");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mGoBuyDevice.setText(ss);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // Empty body, so unBindDevice falls back to the on-screen bound id until a response fills
        // it.
        ter = new Terminal();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGoBuyDevice.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册广播
        deviceConnect = new DeviceConnect();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telsaren.TddPay.CONNECTED");
        filter.addAction("com.telsaren.TddPay.CONNECTION");
        filter.addAction("com.telsaren.TddPay.DISCONNECT");
        filter.addAction("com.telsaren.TddPay.CONNECTFAIL");
        registerReceiver(deviceConnect, filter);
        //初始化设置
        isBind = TextUtils.isEmpty(UserManager.getUser().getStrBindTerminal()) ? false : UserManager.getUser().getnTerminaCount()>0;
        //查询设备连接状态
        int state = _device.deviceCheckConnectionStatus();
        // isBind needs both a non-empty bound id and a terminal count above zero; for example id
        // "T1" with count 0 gives false. The screen is then drawn from the device's current
        // connection status.
        setUi(state);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==mGoBuyDevice) {
            // Opens the product detail screen by class name through IntentBuilder, passing the
            // fixed goods id as an extra.
            Intent intent = IntentBuilder.setIntent(null,FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
            intent.putExtra("goodsId", "20140429185216164167");
            startActivity(intent);
        }

    }

    //根据连接状态，UI的变动
    private void setUi(int num) {
        // Each branch sets its own listeners on the bind and connect buttons, replacing any set by
        // an earlier state, so the buttons always act for the latest state drawn.
        switch (num) {
            case CONNECTING:
                //正在连接设备
                mBuyDeviceLayout.setVisibility(View.GONE);
                // The connect button is blocked while a connection is in progress, so a second
                // scan cannot start.
                mConnectDeviceBtn.setClickable(false);
                break;
            case CONNECTED:
                //已连接设备
                mBuyDeviceLayout.setVisibility(View.GONE);
                mConnectDeviceBtn.setClickable(true);
                // The loading dialog stays up until case 101 dismisses it.
                DialogUtil.showLoadingDialogWithTextDown(mContext, "正在获取设备信息，请稍候...");
                // The terminal-id read runs off the UI thread; its result comes back only through
                // devTermId and message 101.
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so a failed read leaves null, which case 101 reports as a
                        // failure.
                        devTermId[0] = null;
                        // If the first read returns false it is tried once more; the stored id is
                        // whatever the last call left.
                        boolean deviceGetTermID = _device.deviceGetTermID(devTermId);
                        if (!deviceGetTermID) {
                            deviceGetTermID = _device.deviceGetTermID(devTermId);
                        }
                        LogHelper.i("_device.deviceGetTermID(devTermId):" + _device.deviceGetTermID(devTermId));
                        LogHelper.i("devTermId[0]:" + devTermId[0]);
                        // Posts 101 through the handler so the result is drawn on the main thread.
                        handler.sendEmptyMessage(101);
                    }
                });
                break;
            case DISCONNECTED:
                //设备断开连接
                mCurrentConnectDeviceTv.setText(getResources().getString(R.string.not_connect));
                mDeviceStatusTv.setText(getString(R.string.device_disconnect));
                // When bound but disconnected, the bound id is still shown; only members for whom
                // getIsMemcht is true get a visible unbind button.
                if (isBind) {
                    mBuyDeviceLayout.setVisibility(View.GONE);
                    LogHelper.i("terCount:", ""+UserManager.getUser().getnTerminaCount());
                    if (UserManager.getUser().getIsMemcht()) {
                        mBindDeviceBtn.setVisibility(View.VISIBLE);
                        mBindDeviceBtn.setText(getString(R.string.unBind));
                        mBindDeviceBtn.setTextColor(getResources().getColor(R.color.first_menu_font_color));
                        mBindDeviceBtn.setClickable(true);
                    } else {
                        mBindDeviceBtn.setVisibility(View.GONE);
                    }
                    // Attached even when the button is hidden, so it takes effect if a later state
                    // shows the button.
                    mBindDeviceBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            unBindDevice();
                        }
                    });
                    mDeviceStatusTv.setText(getString(R.string.binded_device));
                    mBindDeviceExplainImg.setImageResource(R.drawable.binded_not_connet_img);
                    mCurrentBindDeviceTv.setText(UserManager.getUser().getStrBindTerminal());
                    mBindDeviceTips.setVisibility(View.VISIBLE);
                    mBindDeviceTips.setText(getString(R.string.tips_for_connect_other_device));
                } else {
                    mBuyDeviceLayout.setVisibility(View.VISIBLE);
                    mCurrentBindDeviceTv.setText(getString(R.string.not_bind));
                    mBindDeviceExplainImg.setImageResource(R.drawable.not_connect_device_img);
                    mBindDeviceBtn.setVisibility(View.GONE);
                    mBindDeviceTips.setVisibility(View.GONE);
                }
                mConnectDeviceBtn.setClickable(true);
                mConnectDeviceBtn.setText(getResources().getString(R.string.connect_device));
                mConnectDeviceBtn.setTextColor(getResources().getColor(R.color.f45a00));
                // When disconnected, the connect button starts a new scan through deviceScan.
                mConnectDeviceBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deviceScan();

                    }
                });
                break;
            // Only the connect row and button change on failure; the bind fields keep their last
            // values.
            case CONNECTFAIL:
                //连接失败
                mCurrentConnectDeviceTv.setText(getResources().getString(R.string.not_connect));
                mConnectDeviceBtn.setClickable(true);
                mConnectDeviceBtn.setText(getResources().getString(R.string.connect_device));
                mConnectDeviceBtn.setTextColor(getResources().getColor(R.color.f45a00));
                mConnectDeviceBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deviceScan();

                    }
                });
                break;
            case 101:
                DialogUtil.dismissDialog();
                // A null id means both reads failed; that path goes to the else branch.
                if (devTermId[0] != null) {
                    mCurrentConnectDeviceTv.setText(devTermId[0]);
                    if (isBind) {
                        //如果被绑定
                        mCurrentBindDeviceTv.setText(UserManager.getUser().getStrBindTerminal());
                        // Only the copy used for comparison has its spaces removed: " 12 34 "
                        // becomes "1234" before it is matched to the stored bound id, while the
                        // label keeps the raw text.
                        String str = devTermId[0].trim().replace(" ", "");
                        //连接的设备编号等于绑定的设备编号
                        if (str.equals(UserManager.getUser().getStrBindTerminal())) {
                            mBindDeviceExplainImg.setImageResource(R.drawable.binded_device_img);
                            mBindDeviceTips.setVisibility(View.VISIBLE);
                            mBindDeviceTips.setText(getString(R.string.connect_other_device));
                            mDeviceStatusTv.setText(getString(R.string.connected_and_binded));
                        } else {
                            mBindDeviceExplainImg.setImageResource(R.drawable.connect_not_equal_bind_img);
                            mBindDeviceTips.setVisibility(View.VISIBLE);
                            mBindDeviceTips.setText(getString(R.string.re_connect_device));
                            mDeviceStatusTv.setText(getString(R.string.connect_not_equal_bind));
                        }

                        if (UserManager.getUser().getIsMemcht()) {
                            mBindDeviceBtn.setVisibility(View.VISIBLE);
                            mBindDeviceBtn.setText(getString(R.string.unBind));
                            mBindDeviceBtn.setTextColor(getResources().getColor(R.color.first_menu_font_color));
                        } else {
                            mBindDeviceBtn.setVisibility(View.GONE);
                        }

                        mBindDeviceBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Unbind is refused with a dialog when the bound-terminal label is
                                // blank.
                                if (!mCurrentBindDeviceTv.getText().toString().trim().equals("")) {
                                    unBindDevice();
                                } else {
                                    NewDialogUtil.showOneBtnDialog(mContext, "终端号为空", null, "确定", true);
                                }
                            }
                        });
                    } else {
                        //没有被绑定
                        mCurrentBindDeviceTv.setText(getString(R.string.not_bind));
                        mBindDeviceExplainImg.setImageResource(R.drawable.connected_device_img);
                        mBindDeviceTips.setVisibility(View.VISIBLE);
                        mBindDeviceTips.setText(getString(R.string.tips_for_connect_other_device));
                        mDeviceStatusTv.setText(getString(R.string.device_connect));

                        mBindDeviceBtn.setVisibility(View.VISIBLE);
                        mBindDeviceBtn.setText(getString(R.string.bind_device));
                        mBindDeviceBtn.setTextColor(getResources().getColor(R.color.f45a00));
                        mBindDeviceBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Binding sends the connected-id label trimmed only at its ends,
                                // so the dialog appears only when that label is blank.
                                if (!mCurrentConnectDeviceTv.getText().toString().trim().equals("")) {
                                    bindDevice();
                                } else {
                                    NewDialogUtil.showOneBtnDialog(mContext, "终端号为空", null, "确定", true);
                                }
                            }
                        });
                    }
                    // Once connected, the same button turns into a disconnect button; the
                    // resulting disconnect broadcast brings the screen back through case
                    // DISCONNECTED.
                    mConnectDeviceBtn.setText(getResources().getString(R.string.disconnect_device_connection));
                    mConnectDeviceBtn.setClickable(true);
                    mConnectDeviceBtn.setTextColor(getResources().getColor(R.color.first_menu_font_color));
                    mConnectDeviceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (_device != null) {
                                _device.deviceDisconnect();
                            }
                        }
                    });
                } else {
                    // The connect button keeps its current listener here, so the user must
                    // disconnect and reconnect as the dialog asks.
                    NewDialogUtil.showOneBtnDialog(mContext, "获取终端设备数据失败，请断开重新连接", null, "确定", true);
                    mCurrentConnectDeviceTv.setText(getResources().getString(R.string.terDisconnected));

                }
                break;
        }
    }

    //绑定当前连接的设备
    public void bindDevice() {


        //上网请求数据
        new HttpRequest(this) {
            @Override
            public boolean isRSAEncry() {
                // All three requests are sent without RSA encryption, and each failure override
                // calls the parent with both flags true, whatever it was passed.
                return false;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            //当后台接口返回出现异常的时候
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
            }

            //请求成功时，做的事情
            public void responseXML(int code, String showMessage, String responseXML) throws Exception {
                // On 551001 the local binding takes the on-screen connected id and a count of 1,
                // and isBind turns true before the redraw.
                if (code == 551001) {
                    UserManager.getUser().setStrBindTerminal(mCurrentConnectDeviceTv.getText().toString().trim());
                    UserManager.getUser().setnTerminaCount(1);
                    ter = (Terminal) XmlUtil.getXmlObject(responseXML, Terminal.class, null);
                    isBind = true;
                    if (_device != null) {
                        int state = _device.deviceCheckConnectionStatus();
                        setUi(state);
                    }
                } else if (code == 551280) {
                    // On 551280 the dialog says the terminal is already bound to another member;
                    // any other code shows the server's message.
                    NewDialogUtil.showOneBtnDialog(mContext, "此终端已被其他会员绑定！", null, "确定", true);
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, showMessage, null, "确定", true);
                }
            }

            //入参业务编码
            public String method() {
                return "bindTerminalById";
            }

            //入参数据
            public Object[] getEncryptionParam() {
                ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                ter.setTerminalId(mCurrentConnectDeviceTv.getText().toString().trim());
                // Holds the service code, two name arrays that line up by position, and the ter
                // object that carries the values.
                return new Object[]{"shopMall009", new String[]{"terminalsId", "memberNo"}, new String[]{"terminalId", "memberNo"}, ter};
            }

            @Override
            public void start() {
                super.start();

            }
        }.startWebServerToHttp();

    }

    //解绑定当前连接的设备
    public void unBindDevice() {
        //上网请求数据
        new HttpRequest(this) {
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            //当后台接口返回出现异常的时候
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
            }

            //请求成功时，做的事情
            public void responseXML(int code, String showMessage, String responseXML) throws Exception {
                if (code == 551001) {
                    toastPlay("解绑成功", mContext);
                    // Local binding is cleared to an empty id and count 0, which makes isBind
                    // false under the onStart rule too.
                    UserManager.getUser().setStrBindTerminal("");
                    UserManager.getUser().setnTerminaCount(0);
                    isBind = false;
                    if (_device != null) {
                        int state = _device.deviceCheckConnectionStatus();
                        setUi(state);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, showMessage, null, "确定", true);

                }
            }

            //入参业务编码
            public String method() {
                return "unbindTerminalById";
            }

            //入参数据
            public Object[] getEncryptionParam() {
                ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                // Uses the terminal id in ter when one is present, for example one parsed from a
                // query or bind reply; otherwise it reads the bound-terminal label.
                if (ter.getTerminalId() == null || "".equals(ter.getTerminalId())) {
                    ter.setTerminalId(mCurrentBindDeviceTv.getText().toString().trim());
                }
                return new Object[]{"shopMall010", new String[]{"terminalsId", "memberNo"}, new String[]{"terminalId", "memberNo"}, ter};
            }

            @Override
            public void start() {
                super.start();
            }
        }.startWebServerToHttp();

    }

    //取消广播
    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registerReceiver in onStart; broadcasts that arrive while the activity is
        // stopped are not delivered to this screen.
        unregisterReceiver(deviceConnect);
    }

    //查询绑定了那个设备
    public void queryBindDevice() {
        //上网请求数据
        new HttpRequest(this) {
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            //当后台接口返回出现异常的时候
            public void failured(String errorInfo) {

            }

            //请求成功时，做的事情
            public void responseXML(int code, String showMessage, String responseXML) throws Exception {

                if (code == 551001) {
                    terminalList = (TerminalList) XmlUtil.getXmlObject(responseXML, TerminalList.class, "column");
                    // Only the first terminal in the list is recorded as the binding, and the
                    // count is fixed at 1 whatever the list length.
                    UserManager.getUser().setStrBindTerminal(terminalList.getTerminals().get(0).getTerminalId());
                    UserManager.getUser().setnTerminaCount(1);
                    ter = (Terminal) XmlUtil.getXmlObject(responseXML, Terminal.class, null);
                    isBind = true;
                    if (_device != null) {
                        int state = _device.deviceCheckConnectionStatus();
                        setUi(state);
                    }
                } else if (code == 551018) {
                    // On 551018 the local binding is cleared, the same as after a successful
                    // unbind.
                    UserManager.getUser().setStrBindTerminal("");
                    UserManager.getUser().setnTerminaCount(0);
                    isBind = false;
                    if (_device != null) {
                        int state = _device.deviceCheckConnectionStatus();
                        setUi(state);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext,showMessage,null,getString(R.string.sure),true);
                }
            }

            //入参业务编码
            public String method() {
                return "findMemberBindTerminal";
            }

            //入参数据
            public Object[] getEncryptionParam() {
                // A fresh Terminal here drops any terminal id left from an earlier request, so
                // only the member number is sent.
                ter = new Terminal();
                ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                return new Object[]{"shopMall017", new String[]{"memberNo"}, new String[]{"memberNo"}, ter};
            }
        }.startWebServerToHttp();
    }


    /**
     * Maps the four connection broadcasts to the matching setUi codes through the handler; other
     * actions are ignored.
     */
    private class DeviceConnect extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action string is compared on its own, and each match posts one empty message
            // whose what value is the state code.
            if ("com.telsaren.TddPay.CONNECTED".equals(action)) {
                handler.sendEmptyMessage(CONNECTED);
            }
            if ("com.telsaren.TddPay.CONNECTION".equals(action)) {
                handler.sendEmptyMessage(CONNECTING);
            }
            if ("com.telsaren.TddPay.DISCONNECT".equals(action)) {
                handler.sendEmptyMessage(DISCONNECTED);
            }
            if ("com.telsaren.TddPay.CONNECTFAIL".equals(action)) {
                handler.sendEmptyMessage(CONNECTFAIL);
            }

        }
    }
}

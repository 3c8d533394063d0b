/*
 * Builds the payment home screen, which sends taps on its rows to receiving money, paying, balance
 * query, transfer, slip re-signing and terminal binding, and runs bind-card, real-name or terminal
 * checks for some of them first. Receive and pay taps first query the member's settlement-card
 * binding, and the next screen depends on the response code and on payType. The popup's bind-card
 * and real-name buttons and the terminal button need the member's Person record. When it is not
 * loaded yet, the tap stores an action code in type and fetches the record, and the response
 * handler then runs that action. Until a shared global flag is set, onCreate hands a runnable to
 * ConnectionUtil that does an encryption check and reports through EncryptHandler messages.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.cardBind.BindingResults_Activity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.UpdateMemberBindActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity;
import com.telsaren.TddPay.activity.total.myaccount.realName.AlreadyAuthenticateNameActivity;
import com.telsaren.TddPay.activity.total.myaccount.windControl.TerminalBoundActivity;
import com.telsaren.TddPay.activity.total.pay.balancequery.QueryBalanceActivity;
import com.telsaren.TddPay.activity.total.pay.collection.NewReciveMoneyStep1Activity;
import com.telsaren.TddPay.activity.total.pay.transfer.TransferMainActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.bean.QueryMemberBindInfo;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.sax.QueryMemberBindInfoSax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.XmlUtil;

/**
 * 支付模块<br>
 * <p/>
 * 描述: 支付类主页面<br>
 */
@Deprecated
public class TotalPayActivity extends BaseActivity {
    /**
     * Rows of the main layout. onClick compares the clicked view with these references by
     * identity, so each must be the exact instance found in initUI.
     */
    private RelativeLayout mReceivemoneyLayout; // 收款布局框
    private RelativeLayout mGivemoneyLayout; // 付款布局框
    private RelativeLayout mCheckBalanceLayout; // 查询余额布局框
    private RelativeLayout mTransferLayout; // 转账布局框
    private RelativeLayout mSignatureLayout; // 签购单重签布局框
    private Context mContext; // 上下文
    /**
     * Content view of the popup. Its three buttons are looked up in this view, not in the activity
     * layout.
     */
    private View mView;

    //弹出的窗口
    private PopupWindow mWindow;

    /**
     * Popup buttons. Handling a tap on them needs person loaded, or else it starts
     * requestPersonData.
     */
    private Button mBindCardBtn; //绑定卡或者重新绑定卡按钮
    private Button mAuthNameBtn; //实名认证按钮
    private Button mCancleBtn; //取消按钮

    /**
     * Member record from the myAccountData request. It stays null until a response with code
     * 551001 arrives and is set back to null on any other code, so the popup actions fetch it
     * again.
     */
    private Person person;

    /**
     * Set to true when judgeEncryptState returns true and never cleared here. EncryptRunnable
     * reads it to choose message 3 over message 2.
     */
    private boolean isError = false;

    /**
     * Chooses the follow-up that the person response runs: 1001 bind card, 1002 real-name, 1003
     * terminal binding. The response reads it when it arrives, so if two fetches overlap, the code
     * from the latest click applies to both.
     */
    private int type = 1001;
    /**
     * Receives message codes 1 to 3 from EncryptRunnable.
     */
    private EncryptHandler _handler; // 异步线程处理者
    //是否重新绑卡状态
    private boolean isRebindState = false;

    /**
     * Parsed bind info, kept so the dialog listener, which runs later, can pass it to
     * UpdateMemberBindActivity.
     */
    private QueryMemberBindInfo queryMemberBindInfo;

    /**
     * 支付方式
     * 1：收款      2：付款
     */
    private int payType;

    private RelativeLayout mBindDeviceLayout; //绑定终端
    private RelativeLayout mFindDeviceLayout; //找回终端
    private boolean isTerminalState = false; //是否终端状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the runnable below sends messages through it.
        _handler = new EncryptHandler();
        // EncryptHandler sets this flag for both outcomes of the check, so a later onCreate skips
        // it.
        if (!_global.isHasSaveUserDate()) {
            ConnectionUtil.RequestNetInterface(TotalPayActivity.this,
                    new EncryptRunnable());
        }
    }

    /**
     * 主页面
     **/
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.new_activity_total_pay);

        mContext = TotalPayActivity.this;

        setTopText(R.string.swipingcard);
        btn_right.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from the
        // drawable's minimum size first.
        Drawable drawableRight = getResources().getDrawable(R.drawable.new_bind_device_img);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        btn_right.setCompoundDrawables(drawableRight, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        mReceivemoneyLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.receivemoney_layout);
        mGivemoneyLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.givemoney_layout);
        mCheckBalanceLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.check_balance_layout);
        mTransferLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.transfer_layout);
        mSignatureLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.signature_again_layout);

        mBindDeviceLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.bind_device_layout);

        mFindDeviceLayout = (RelativeLayout) TotalPayActivity.this
                .findViewById(R.id.find_device_layout);

        // Inflated with a null parent, so the root's layout parameters are ignored and the
        // PopupWindow below sets the size.
        mView = LayoutInflater.from(mContext).inflate(R.layout.wallet_pop_window,
                null);
        // 全屏弹出窗口
        mWindow = new PopupWindow(mView, -1, -1);

        mBindCardBtn = (Button) mView.findViewById(R.id.bind_card_btn);
        mAuthNameBtn = (Button) mView.findViewById(R.id.auth_name_btn);
        mCancleBtn = (Button) mView.findViewById(R.id.cancle_btn);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mReceivemoneyLayout.setOnClickListener(this); // 点击收款事件
        mGivemoneyLayout.setOnClickListener(this); // 点击付款按钮
        mCheckBalanceLayout.setOnClickListener(this); // 点击查选余额按钮
        mTransferLayout.setOnClickListener(this); // 点击转账按钮
        mSignatureLayout.setOnClickListener(this); // 签购单重签点击事件
        btn_right.setOnClickListener(this); // 新版终端绑定

        // These buttons live in mView, which initUI creates. If initUI has not run first, these
        // calls throw NullPointerException.
        mBindCardBtn.setOnClickListener(this);
        mAuthNameBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);

        mBindDeviceLayout.setOnClickListener(this);
        mFindDeviceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mReceivemoneyLayout) { // 收款
            CheckUtil checkUtil = new CheckUtil();
            // Receive money runs CheckUtil's full binding check with the terminal flag on. Only
            // when it passes is payType stored and the bind query sent, and the query's response
            // reads payType.
            if (checkUtil.checkBindInfo(TotalPayActivity.this, true)) {
                payType = 1;
                queryMemberBindInfo();
            }
        } else if (v == mGivemoneyLayout) { // 付款
            CheckUtil checkUtil = new CheckUtil();
            // Paying needs both a bound card and real-name status. && skips the real-name check
            // when the card check fails.
            if (checkUtil.checkBindCard(TotalPayActivity.this, _global) && checkUtil.checkRealName(TotalPayActivity.this, _global)) {
                payType = 2;
                queryMemberBindInfo();
            }
        } else if (v == mCheckBalanceLayout) { // 查询余额
            startToNextActivity(QueryBalanceActivity.class);
        } else if (v == mTransferLayout) { // 转账
            // Uses this class's checkBindInfo with the terminal check off, unlike receive money,
            // which uses CheckUtil.
            if (checkBindInfo(false)) {
                startToNextActivity(TransferMainActivity.class);
            }
        } else if (v == mSignatureLayout) { // 签购单重签
            startToNextActivity(New_Wait_Re_Sign_Activity.class);
        } else if (v == btn_right) { // 新版绑定设备

            // Without a loaded Person, the tap only starts the fetch. The response with type 1003
            // repeats the else-branch steps, so both copies must be changed together.
            if (person == null) {
                type = 1003;
                requestPersonData();
            } else {
                // A non-empty terminal id is stored and the count raised to at least 1 (0 becomes
                // 1, 3 stays 3). An empty id clears the stored terminal and sets the count to 0.
                if (!JudgmentLegal.isNull(person.getTerminalId())) {
                    _global.SetBindTerminal(person.getTerminalId());
                    if (_global.GetTerminaCount() < 1) {
                        _global.SetTerminaCount(1);
                    }
                    isTerminalState = true;
                } else {
                    _global.SetBindTerminal("");
                    _global.SetTerminaCount(0);
                    isTerminalState = false;
                }
                startToNextActivity(NewBindDeviceActivity.class);
            }
        } else if (v == mBindCardBtn) { //弹出窗口绑定卡或者重新绑定卡
            if (person == null) {
                type = 1001;
                requestPersonData();
            } else {
                // An empty rebind state leaves the global state untouched and goes to
                // ControlSetupJumpTool. For example, "1002" sets isRebindState to true and the
                // global state to 1002, so BindingResults_Activity opens. "1005" also sets true
                // but matches neither code, so the tap does nothing and the popup stays open.
                if (!JudgmentLegal.isNull(person.getRebindState())) {
                    judgeRebindState(person.getRebindState());
                } else {
                    isRebindState = false;
                }
                if (isRebindState) {
                    if (_global.GetRebindState() == 1003 ||
                            _global.GetRebindState() == 1002) {
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }
                        // person is passed as a DataPacket so the next screen receives the loaded
                        // record.
                        startToNextActivity(BindingResults_Activity.class, new DataPacket[]{person});
                    }
                } else {
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                    // With no rebind pending (state empty, 1001 or 1004), ControlSetupJumpTool
                    // picks the next screen.
                    ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(TotalPayActivity.this);
                    controlSetupJumpTool.judgmentWhereToJump();
                }
            }
        } else if (v == mAuthNameBtn) { //弹出窗口的实名验证按钮
            if (person == null) {
                type = 1002;
                requestPersonData();
            } else {
                // Certificate status 1003 opens the screen for an already authenticated name with
                // the loaded record. Otherwise a bound card is required, and a failed card check
                // leaves the popup open.
                if (_global.GetCertificateStatus() == 1003) {
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                    startToNextActivity(AlreadyAuthenticateNameActivity.class, new DataPacket[]{person});
                } else {
                    CheckUtil checkUtil = new CheckUtil();
                    if (checkUtil.checkBindCard(mContext, _global)) {
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }
                        //跳转到实名验证
                        ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(TotalPayActivity.this);
                        controlSetupJumpTool.judgmentWhereToJump();
                    }
                }
            }
        } else if (v == mCancleBtn) { //取消按钮事件
            if (mWindow != null) {
                mWindow.dismiss();
            }
        } else if (v == mBindDeviceLayout) { //绑定设备
            startToNextActivity(NewBindDeviceActivity.class);
        } else if (v == mFindDeviceLayout) { //寻找设备
            startToNextActivity(TerminalBoundActivity.class);
        }
    }

    /**
     * Checks in order the rebind state, the certificate status and, if asked, the bound terminal.
     * A stage that is not already 1003 (or non-empty, for the terminal) requests user info with a
     * code and rereads the value right after the call. The method then stops: for example, a
     * rebind state of 1002 that reads 1003 after the request returns true without checking the
     * certificate or terminal.
     */
    private boolean checkBindInfo(boolean isCheckTermina) {
        boolean flag = true;
        if (_global.GetRebindState() != 1003) {
            RequestUserInfo requestUserInfo = new RequestUserInfo(TotalPayActivity.this, 1003);
            requestUserInfo.requestUserInfo();
            if (_global.GetRebindState() != 1003) {
                flag = false;
            }
        } else {
            if (_global.GetCertificateStatus() != 1003) {
                RequestUserInfo requestUserInfo = new RequestUserInfo(TotalPayActivity.this, 1001);
                requestUserInfo.requestUserInfo();
                if (_global.GetCertificateStatus() != 1003) {
                    flag = false;
                }
            } else {
                if (isCheckTermina) {
                    if (JudgmentLegal.isNull(_global.GetBindTerminal())) {
                        RequestUserInfo requestUserInfo = new RequestUserInfo(TotalPayActivity.this, 1002);
                        requestUserInfo.requestUserInfo();
                        if (isCheckTermina) {
                            if (JudgmentLegal.isNull(_global.GetBindTerminal())) {
                                flag = false;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 判断重新绑定状态
     */
    public void judgeRebindState(String rebindState) {
        // parseInt throws NumberFormatException for text that is not a decimal integer. Both
        // callers pass only non-empty strings. Codes outside 1001 to 1005 leave isRebindState as
        // it was.
        switch (Integer.parseInt(rebindState)) {
            case 1001://无效状态
                isRebindState = false;
                break;
            case 1002://仅存在卡信息
                isRebindState = true;
                break;
            case 1003://初始绑定
                isRebindState = true;
                break;
            case 1004://绑定成功
                isRebindState = false;
                break;
            case 1005://仅存在手机号
                isRebindState = true;
                break;
        }
        // The parsed code is stored globally for every input, including unmatched codes. The
        // callers then compare it with 1002 and 1003.
        _global.SetRebindState(Integer.parseInt(rebindState));
    }

    /**
     * 查询个人信息
     */
    private void requestPersonData() {
        // start shows the loading dialog, and responseXML dismisses it whatever the response code.
        new HttpRequest(mContext, 60000) {
            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                DialogUtil.dismissDialog();
                // Only 551001 yields a person. The nickname and signature text arrive
                // Base64-encoded and are decoded in place before use.
                if (respCode == 551001) {
                    person = (Person) XmlUtil.getXmlObject(response, Person.class,
                            null);
                    if (person != null) {
                        person.setNickName(JudgmentLegal
                                .decodeBase64(person.getNickName()));
                        person.setSingStr(JudgmentLegal
                                .decodeBase64(person.getSingStr()));
                        // The branches below repeat the onClick handling for the action that
                        // started the fetch, chosen by type.
                        if (type == 1001) {
                            if (!JudgmentLegal.isNull(person.getRebindState())) {
                                judgeRebindState(person.getRebindState());
                            } else {
                                isRebindState = false;
                            }
                            if (isRebindState) {
                                if (_global.GetRebindState() == 1003 ||
                                        _global.GetRebindState() == 1002) {
                                    if (mWindow != null) {
                                        mWindow.dismiss();
                                    }
                                    startToNextActivity(BindingResults_Activity.class, new DataPacket[]{person});
                                }
                            } else {
                                if (mWindow != null) {
                                    mWindow.dismiss();
                                }
                                ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(TotalPayActivity.this);
                                controlSetupJumpTool.judgmentWhereToJump();
                            }
                        } else if (type == 1002) {
                            if (_global.GetCertificateStatus() == 1003) {
                                if (mWindow != null) {
                                    mWindow.dismiss();
                                }
                                startToNextActivity(AlreadyAuthenticateNameActivity.class, new DataPacket[]{person});
                            } else {
                                CheckUtil checkUtil = new CheckUtil();
                                if (checkUtil.checkBindCard(mContext, _global)) {
                                    if (mWindow != null) {
                                        mWindow.dismiss();
                                    }
                                    //跳转到实名验证
                                    ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(TotalPayActivity.this);
                                    controlSetupJumpTool.judgmentWhereToJump();
                                }
                            }
                        } else if (type == 1003) {
                            if (!JudgmentLegal.isNull(person.getTerminalId())) {
                                _global.SetBindTerminal(person.getTerminalId());
                                if (_global.GetTerminaCount() < 1) {
                                    _global.SetTerminaCount(1);
                                }
                                isTerminalState = true;
                            } else {
                                _global.SetBindTerminal("");
                                _global.SetTerminaCount(0);
                                isTerminalState = false;
                            }
                            startToNextActivity(NewBindDeviceActivity.class);
                        }
                    }

                } else {
                    // Clearing person makes the next popup tap fetch again instead of using old
                    // data.
                    person = null;
                }
            }

            @Override
            public String method() {
                return "myAccountData";
            }

            @Override
            public Object[] getEncryptionParam() {
                // A bare Person is created only to carry the member number in the request. Only
                // the response sets the person field.
                Person requestPerson = person;
                if (requestPerson == null) {
                    requestPerson = new Person();
                }
                // The member number always comes from the current account and overwrites any value
                // in a cached person.
                requestPerson.setMemberNo(_global
                        .GetCurrentAccount());
                // The array holds the service key, two field-name lists (both only memberNo) and
                // the object holding that field.
                return new Object[]{"shopMall036Base64", new String[]{
                        "memberNo"}, new String[]{"memberNo"},
                        requestPerson};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void start() {
                super.start();
                DialogUtil.showLoadingDialog(mContext);
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
            }

            @Override
            public void onclickByRuqestFail(
                    boolean isCloseCurrentForNet,
                    boolean isCloseCurrentForHttp) {
                // Ignores the flags it receives and always passes false for both to the
                // superclass.
                super.onclickByRuqestFail(false, false);
            }
        }.startWebServerToHttp();
    }

    /**
     * Bind-info query for the receive and pay rows. Its outcome depends on payType, which is set
     * just before the call.
     */
    public void queryMemberBindInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // Here 551001 leads to a prompt to complete the settlement card. The parsed info
                // is kept in a field for the dialog listener.
                if (respCode == 551001) {
                    queryMemberBindInfo = new QueryMemberBindInfoSax().parseXML(response);
                    NewDialogUtil.showTwoBtnDialog(mContext, "需要完善清算卡信息", null, "以后再说",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startToNextActivity(UpdateMemberBindActivity.class, new DataPacket[]{queryMemberBindInfo});
                                }
                            }, "现在去完善", true);

                } else if (respCode == 551697) {
                    // 551697 lets the flow continue: payType 1 opens receiving, 2 opens card
                    // payment, and any other value does nothing.
                    if (payType == 1) {
                        startToNextActivity(NewReciveMoneyStep1Activity.class);
                    } else if (payType == 2) {
                        startToNextActivity(NewCredit_card_paymentStep1_Activity.class);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
                }
            }

            @Override
            public void failured(String errorInfo) {

            }

            @Override
            public Object[] getEncryptionParam() {
                // Building the params also sets the request's isWebServiceRequest flag and clears
                // the global full-screen flag. The service key is sent with no fields or body.
                isWebServiceRequest = true;
                _global.setFullScreenRequest(false);
                return new Object[]{"shopMall2046", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryMemberBindInfo";
            }

        }.startRequestNoFastClick();
    }

    /**
     * 系统加密调用的线程类
     */
    private class EncryptRunnable implements Runnable {
        @Override
        public void run() {
            Message handlerMsg;
            // Message 1 opens the loading dialog before the check. Afterwards, message 3 or 2
            // reports whether isError is set. Because isError is never reset, a true result from
            // an earlier run keeps sending 3.
            handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);
            TddPayConnectServerUtils tddPayConnectServerUtils = new TddPayConnectServerUtils(TotalPayActivity.this, _networkJni, _global);
            if (tddPayConnectServerUtils.judgeEncryptState()) {
                isError = true;
            }

            handlerMsg = _handler.obtainMessage();
            if (isError) {

                handlerMsg.what = 3;
                _handler.sendMessage(handlerMsg);
            } else {
                handlerMsg.what = 2;
                _handler.sendMessage(handlerMsg);
            }
        }

    }

    /**
     * 通过该handler进行更新UI线程操作。
     */
    @SuppressLint("HandlerLeak")
    private class EncryptHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Codes 2 and 3 are handled alike: both dismiss the dialog and set the saved-data
            // flag, so onCreate does not run the check again after either outcome. Other codes are
            // ignored.
            switch (msg.what) {
                case 1:
                    DialogUtil.showNewLoadingDialog(TotalPayActivity.this);
                    break;
                case 2:
                    DialogUtil.dismissDialogWithoutLimit();
                    _global.setHasSaveUserDate(true);
                    break;
                case 3:
                    DialogUtil.dismissDialogWithoutLimit();
                    _global.setHasSaveUserDate(true);
                    break;

            }

        }
    }
}

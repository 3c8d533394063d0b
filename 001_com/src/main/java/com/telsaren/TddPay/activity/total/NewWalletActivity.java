/*
 * Runs the wallet home screen: fixed entry layouts plus a grid of service apps, each opening
 * another screen. Every resume calls judgeAppState, whose reply replaces the grid list, goes
 * through handleListData to hide the fixed layouts of disabled apps and drop ids the grid must not
 * show, and then refreshes the adapter and the cached balance. A title-bar popup offers bank-card
 * binding and real-name authentication. Both need the member's Person, so a first tap calls
 * requestPersonData, and its reply finishes the step chosen by the type field.
 */
package com.telsaren.TddPay.activity.total;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.appreciationservice.creditcardpayment.CreditCardPaymentMainActivity;
import com.telsaren.TddPay.activity.appreciationservice.phonerecharge.PhoneRechargeActivity;
import com.telsaren.TddPay.activity.appreciationservice.supertransfer.SuperTransferMainActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;
import com.telsaren.TddPay.activity.total.myaccount.cardBind.BindingResults_Activity;
import com.telsaren.TddPay.activity.total.myaccount.realName.AlreadyAuthenticateNameActivity;
import com.telsaren.TddPay.activity.total.mybankcard.MyBankCardListActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.total.pay.payment.TotalPayActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity;
import com.telsaren.TddPay.adapter.AppStatusGridAdapter;
import com.telsaren.TddPay.bean.AppStatusInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.JudgeAppStateInfo;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.bean.QueryBalanceInfo;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The field type (1001 bind card, 1002 real-name) records which popup button started a pending
 * Person request. The person field caches that record once it is fetched, so later taps in the
 * same activity skip the network.
 */
@Deprecated
public class NewWalletActivity extends BaseActivity {
    private LinearLayout mPretraderLayout;//跑腿
    private LinearLayout mWalletDeviceLayout;//买设备
    private LinearLayout mWalletRechargeLayout;//充值交易
    private LinearLayout mWalletMovieLayout;//电影
    private LinearLayout mWalletSuperTranferLayout;//超级转账
    private LinearLayout mWalletPhoneRechargeLayout;//话费充值
    private LinearLayout mWalletCreditPayLayout;//信用卡还款
    private LinearLayout mWalletBankLayout;//我的银行卡
    private LinearLayout mBalanceLayout;//账户余额
    /**
     * Drop-down popup inflated from wallet_pop_window that holds the bind-card, real-name and
     * cancel buttons; it fills the parent in both directions and is toggled by the right title
     * button.
     */
    private PopupWindow mWindow;
    private View mView;//弹框View
    private Button mBindCardBtn;//绑定银行卡
    private Button mAuthNameBtn;//实名认证
    private Button mCancleBtn;//取消

    private Context mContext;
    /**
     * Last app-state reply parsed from the 'column' element; its list becomes mList only when it
     * is non-empty.
     */
    private JudgeAppStateInfo mJudgeAppStateInfo;
    private LineGridView mAppStatusGrid;//创建网格视图

    private AppStatusGridAdapter mAdapter;//创建网格适配器
    /**
     * Apps shown by the grid, in grid order; onItemClick indexes it by position, so it has to be
     * the same filtered list the adapter was given.
     */
    private List<AppStatusInfo> mList;//存放数据集合

    private AppStatusInfo mAppStatusInfo;
    /**
     * Balance part of the app-state reply, parsed from the 'mix' element.
     */
    private QueryBalanceInfo mQueryBalanceInfo;
    /**
     * Balance of the first cash-card entry from the last app-state reply; it stays null until a
     * reply with entries arrives and is passed as-is to the balance screen.
     */
    private String memberBalance;
    /**
     * Set by judgeRebindState: true for rebind codes 1002, 1003 and 1005, false for 1001, 1004 or
     * an empty code.
     */
    private boolean isRebindState = false;
    private CheckUtil checkUtil;

    /**
     * Read from the launching intent's 'Type' extra; only '1001' lets back navigation close this
     * screen normally.
     */
    private String backType;//返回类型
    /**
     * Member record from myAccountData; null until the first successful reply and reset to null
     * when a reply carries any other code.
     */
    private Person person;
    /**
     * Selects which popup action resumes after requestPersonData answers: 1001 bind card, 1002
     * real-name authentication.
     */
    private int type = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the app list and balance each time the screen returns to the foreground, so
        // changes made on other screens show up here.
        judgeAppState();
    }

    @Override
    protected void initUI() {
        super.initUI();
        mContext = this;
        setCenterView(R.layout.new_activity_walletmain);
        setTopText(getString(R.string.wallet));
        // Both title buttons are hidden here, though btn_right is still given an icon and wired to
        // the popup toggle below.
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.wallet_more_btn_sel);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
        // minimum size is set first; the icon goes on the left of the button text with 20 px
        // padding.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        mPretraderLayout = (LinearLayout) findViewById(R.id.pretrader_layout);
        mWalletDeviceLayout = (LinearLayout) findViewById(R.id.wallet_device_layout);
        mWalletRechargeLayout = (LinearLayout) findViewById(R.id.wallet_recharge_layout);
        mWalletMovieLayout = (LinearLayout) findViewById(R.id.wallet_movie_layout);
        mWalletSuperTranferLayout = (LinearLayout) findViewById(R.id.wallet_super_tranfer_layout);
        mWalletCreditPayLayout = (LinearLayout) findViewById(R.id.wallet_credit_pay_layout);
        mWalletBankLayout = (LinearLayout) findViewById(R.id.wallet_bank_layout);
        mBalanceLayout = (LinearLayout) findViewById(R.id.balance_layout);
        mWalletPhoneRechargeLayout = (LinearLayout) findViewById(R.id.wallet_phone_recharge_layout);
        mAppStatusGrid = (LineGridView) findViewById(R.id.app_status_grid);
        handleListData();//处理数据
        mAdapter = new AppStatusGridAdapter(mContext);
        mAppStatusGrid.setAdapter(mAdapter);
        // Inflated with a null parent, so the popup window's MATCH_PARENT size governs the layout
        // instead of params from a container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.wallet_pop_window, null);
        mWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBindCardBtn = (Button) mView.findViewById(R.id.bind_card_btn);
        mAuthNameBtn = (Button) mView.findViewById(R.id.auth_name_btn);
        mCancleBtn = (Button) mView.findViewById(R.id.cancle_btn);
        checkUtil = new CheckUtil();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPretraderLayout.setOnClickListener(this);
        mWalletDeviceLayout.setOnClickListener(this);
        mWalletRechargeLayout.setOnClickListener(this);
        mWalletMovieLayout.setOnClickListener(this);
        mWalletSuperTranferLayout.setOnClickListener(this);
        mWalletPhoneRechargeLayout.setOnClickListener(this);
        mWalletCreditPayLayout.setOnClickListener(this);
        mBindCardBtn.setOnClickListener(this);
        mAuthNameBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mWalletBankLayout.setOnClickListener(this);
        // Grid taps go through the item listener; every other target is handled in onClick by view
        // id.
        mAppStatusGrid.setOnItemClickListener(listener);
        mBalanceLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves backType null, which onBackPressed treats like any value other
        // than '1001'.
        backType = getIntent().getStringExtra("Type");
        mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Dispatches on the appId of the tapped entry in mList; at most one branch matches because
     * each test compares the same id with a different literal. Ids 1008 and 1009 open only when
     * checkUtil.checkBindInfo returns true.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跑腿
            if ("1003".equals(mList.get(position).getAppId())) {
                startToNextActivity(PreTraderOrderListActivity.class);
            }
            //充值
            if ("1004".equals(mList.get(position).getAppId())) {
                startToNextActivity(RechargeTreasureActivity.class);
            }
            //电影
            if ("1005".equals(mList.get(position).getAppId())) {
                // Opens the movie page in WebActivity with the title bar hidden;
                // BaseUtil.webpageSkip() is appended to the address and loadTime 60000 is passed
                // through as an extra.
                Intent it = new Intent(mContext, WebActivity.class);
                String url = "http://m.wallet-portal.example/movie/movie_toIndex.action" + BaseUtil.webpageSkip();
                it.putExtra("url", url);
                it.putExtra("isTitleShow", false);
                it.putExtra("loadTime", 60000);
                startActivity(it);
            }
            //充缴费
            if ("1006".equals(mList.get(position).getAppId())) {
            }
            //话费充值
            if ("1007".equals(mList.get(position).getAppId())) {
                startToNextActivity(PhoneRechargeActivity.class);
            }
            //超级转账
            if ("1008".equals(mList.get(position).getAppId())) {
                if (checkUtil.checkBindInfo(NewWalletActivity.this, true))
                    startToNextActivity(SuperTransferMainActivity.class);
            }
            //信用卡还款
            if ("1009".equals(mList.get(position).getAppId())) {
                if (checkUtil.checkBindInfo(NewWalletActivity.this, true))
                    startToNextActivity(CreditCardPaymentMainActivity.class);
            }
        }
    };

    /**
     * Appends one AppStatusInfo to mList for a position 0 to 9, mapping it to app id 1001 to 1010
     * with state 1001, and leaves that entry in mAppStatusInfo; any other position adds nothing.
     * Example: setData(4) appends an entry with id 1005 and state 1001.
     */
    public void setData(int positon) {
        switch (positon) {
            case 0:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1001");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 1:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1002");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 2:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1003");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 3:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1004");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 4:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1005");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 5:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1006");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 6:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1007");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 7:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1008");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 8:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1009");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            case 9:
                mAppStatusInfo = new AppStatusInfo();
                mAppStatusInfo.setAppId("1010");
                mAppStatusInfo.setAppState("1001");
                mList.add(mAppStatusInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a launch with Type '1001' gets normal back navigation; every other case, null
        // included, calls toastPlayForExit instead.
        if ("1001".equals(backType)) {
            super.onBackPressed();
        } else {
            toastPlayForExit();
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so BaseActivity sees every click before the ids below are
        // handled.
        super.onClick(v);
        switch (v.getId()) {
            //我的银行卡
            case R.id.wallet_bank_layout:
                startToNextActivity(MyBankCardListActivity.class);
                break;
            //买设备
            case R.id.wallet_device_layout:
                startToNextActivity(TotalPayActivity.class);
                break;
            //跑腿
            case R.id.pretrader_layout:
                startToNextActivity(PreTraderOrderListActivity.class);
                break;
            //充值交易
            case R.id.wallet_recharge_layout:
                startToNextActivity(RechargeTreasureActivity.class);
                break;
            //电影
            case R.id.wallet_movie_layout:
                // Same movie launch as grid id 1005 in the item listener; keep the two in step.
                Intent it = new Intent(mContext, WebActivity.class);
                String url = "http://m.wallet-portal.example/movie/movie_toIndex.action" + BaseUtil.webpageSkip();
                it.putExtra("url", url);
                it.putExtra("isTitleShow", false);
                it.putExtra("loadTime", 60000);
                startActivity(it);
                break;
            //话费充值
            case R.id.wallet_phone_recharge_layout:
                startToNextActivity(PhoneRechargeActivity.class);
                break;
            // Super transfer and credit-card repayment open only when checkUtil.checkBindInfo
            // returns true for this activity.
            case R.id.wallet_super_tranfer_layout:
                if (checkUtil.checkBindInfo(NewWalletActivity.this, true))
                startToNextActivity(SuperTransferMainActivity.class);
                break;
            case R.id.wallet_credit_pay_layout:
                if (checkUtil.checkBindInfo(NewWalletActivity.this, true))
                    startToNextActivity(CreditCardPaymentMainActivity.class);
                break;
            // Shows the popup under the title layout_top, or dismisses it if it is already
            // showing.
            case R.id.bt_right://右弹框按钮
                if (mWindow != null) {
                    if (mWindow.isShowing()) {
                        mWindow.dismiss();
                    } else {
                        mWindow.showAsDropDown(layout_top);
                    }
                }
                break;
            case R.id.bind_card_btn: {//绑定银行卡
                // Without a Person the tap only records type 1001 and starts the request; the
                // reply handler in requestPersonData repeats the checks below once the record
                // arrives.
                if (person == null) {
                    type = 1001;
                    requestPersonData();
                    break;
                }
                /**
                 * 判断重要信息修改的状态
                 */
                if(!JudgmentLegal.isNull(person.getRebindState())){
                    judgeRebindState(person.getRebindState());
                }else{
                    isRebindState = false;
                }
                if(isRebindState){
                    // With a rebind in progress, only global codes 1002 and 1003 open the binding
                    // result page. Code 1005 also sets isRebindState, yet it takes neither path
                    // here, so the tap does nothing and the popup stays open.
                    if(_global.GetRebindState()==1003||_global.GetRebindState()==1002) {
                        //现在是解绑卡状态，则跳到绑定结果页
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }
                        startToNextActivity(BindingResults_Activity.class,new DataPacket[]{person});
                    }
                }else{
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                    // No rebind in progress: the popup closes and ControlSetupJumpTool picks the
                    // next setup screen.
                    ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(NewWalletActivity.this);
                    controlSetupJumpTool.judgmentWhereToJump();
                }
                break;
            }
            case R.id.auth_name_btn: {//实名认证
                // Same deferral as bind card, marked with type 1002 so the reply resumes real-name
                // authentication.
                if (person == null) {
                    type = 1002;
                    requestPersonData();
                    break;
                }
                // Certificate status 1003 opens the already-authenticated page with the Person;
                // any other status moves on to setup only when checkBindCard passes.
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
                        ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(NewWalletActivity.this);
                        controlSetupJumpTool.judgmentWhereToJump();
                    }
                }
                break;
            }
            case R.id.cancle_btn://取消
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                break;

            case R.id.balance_layout://账户余额
                // memberBalance is still null here if judgeAppState has not answered with a
                // balance yet.
                Intent intent = new Intent(mContext, BalanceAcountActivity.class);
                intent.putExtra("memberBalance", memberBalance);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the member record from myAccountData with a 60 * 1000 timeout and a loading dialog.
     * The reply handler repeats the bind-card and real-name branches of onClick, so a change to
     * one has to be made in both.
     */
    private void requestPersonData() {
        HttpRequest hr = new HttpRequest(mContext, 60 * 1000) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                DialogUtil.dismissDialog();
                // 551001 is the success code here and in judgeAppState; any other code discards
                // the cached Person.
                if (respCode == 551001) {
                    person = XmlUtil.getXmlObject(response, Person.class, null);
                    if (person != null) {
                        // Nickname and signature arrive Base64-encoded and are stored decoded, so
                        // the screens that get this Person see plain text.
                        person.setNickName(JudgmentLegal.decodeBase64(person.getNickName()));
                        person.setSingStr(JudgmentLegal.decodeBase64(person.getSingStr()));
                        // type was set by whichever popup button started this request.
                        if (type == 1001) {
                            if(!JudgmentLegal.isNull(person.getRebindState())){
                                judgeRebindState(person.getRebindState());
                            }else{
                                isRebindState = false;
                            }
                            if(isRebindState){
                                if(_global.GetRebindState()==1003||_global.GetRebindState()==1002) {
                                    //现在是解绑卡状态，则跳到绑定结果页
                                    if (mWindow != null) {
                                        mWindow.dismiss();
                                    }
                                    // Person travels to the result page as a DataPacket, the same
                                    // way onClick passes it.
                                    startToNextActivity(BindingResults_Activity.class,new DataPacket[]{person});
                                }
                            }else{
                                if (mWindow != null) {
                                    mWindow.dismiss();
                                }
                                ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(NewWalletActivity.this);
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
                                    ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(NewWalletActivity.this);
                                    controlSetupJumpTool.judgmentWhereToJump();
                                }
                            }
                        }
                    }
                } else {
                    // With person reset, the next tap on either popup button requests the record
                    // again.
                    person = null;
                }
            }

            @Override
            public String method() {
                return "myAccountData";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Fills a request Person with the current account number as the request parameter.
                // The person field is only set once the response arrives.
                Person request = person;
                if (request == null) {
                    request = new Person();
                }
                request.setMemberNo(_global.GetCurrentAccount());
                // Hands HttpRequest the service key, the memberNo field name twice and the request
                // Person.
                return new Object[]{"shopMall036Base64",
                        new String[]{"memberNo"},
                        new String[]{"memberNo"},
                        request};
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
                // Shows the error text in a one-button dialog with a confirm label.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes false for both flags, whatever values arrive.
                super.onclickByRuqestFail(false, false);
            }

        };
        hr.startWebServerToHttp();
    }

    /**
     * 判断重要信息修改标记
     * @param state -->标记
     */
    public void judgeRebindState(String state){
        // Maps the rebind code: 1002, 1003 and 1005 set isRebindState true, 1001 and 1004 false,
        // and other numbers leave it unchanged. The parsed code goes to _global in every case, and
        // a non-numeric state makes Integer.parseInt throw NumberFormatException. Example: '1005'
        // sets isRebindState true and global state 1005.
        switch (Integer.parseInt(state)){
            case 1001:
                isRebindState = false;
                break;
            case 1002:
                isRebindState = true;
                break;
            case 1003:
                isRebindState = true;
                break;
            case 1004:
                isRebindState = false;
                break;
            case 1005:
                isRebindState = true;
                break;
            default:
                break;
        }
        _global.SetRebindState(Integer.parseInt(state));
    }

    /**
     * 调用请求方法，判断用户所有的app
     */
    public void judgeAppState() {
        // Asks judgeAppState for the member's apps and balance. On code 551001 a non-empty app
        // list replaces mList, is filtered by handleListData and handed to the adapter, and the
        // first cash-card entry sets memberBalance; an empty or missing list keeps the previous
        // grid.
        HttpRequest httpRequest = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                if (551001 == respCode) {
                    mJudgeAppStateInfo = XmlUtil.getXmlObject(response,
                            JudgeAppStateInfo.class, "column");
                    mQueryBalanceInfo = XmlUtil.getXmlObject(response,
                            QueryBalanceInfo.class, "mix");
                    if (mJudgeAppStateInfo != null) {
                        if (mJudgeAppStateInfo.getmList() != null
                                && mJudgeAppStateInfo.getmList().size() > 0) {
                            mList = mJudgeAppStateInfo.getmList();
                            handleListData();
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (mQueryBalanceInfo != null) {
                        if (mQueryBalanceInfo.getQueryCashCardBalanceInfo() != null
                                && mQueryBalanceInfo.getQueryCashCardBalanceInfo().size() > 0) {
                            memberBalance = mQueryBalanceInfo.getQueryCashCardBalanceInfo().get(0).getMemberBalance();
                        }
                    }
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets the inherited isCanNoDialogShow flag while supplying parameters; this
                // request sends only the service key 'shopMall2011'.
                isCanNoDialogShow = true;
                return new Object[]{
                        "shopMall2011",
                        null,
                        null,
                        null
                };
            }

            @Override
            public String method() {
                return "judgeAppState";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
            }
        };
        // Sent with startWallet(false), unlike requestPersonData, which uses startWebServerToHttp.
        httpRequest.startWallet(false);
    }

    /**
     * Applies app states in two passes. First, apps 1001, 1002 and 1010 in state 1002 hide the
     * bank-card, device and balance layouts. Then it removes from mList ids 1006, 1001, 1002, 1010
     * and every app in state 1002, so the grid holds only enabled apps outside the fixed layouts.
     */
    public void handleListData() {
        if (mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                if ("1001".equals(mList.get(i).getAppId()) && "1002".equals(mList.get(i).getAppState())) {
                    mWalletBankLayout.setVisibility(View.GONE);
                }
                if ("1002".equals(mList.get(i).getAppId()) && "1002".equals(mList.get(i).getAppState())) {
                    mWalletDeviceLayout.setVisibility(View.GONE);
                }
                if ("1010".equals(mList.get(i).getAppId()) && "1002".equals(mList.get(i).getAppState())) {
                    mBalanceLayout.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                /**
                 * 隐藏的有：
                 * 充缴费，开通钱包，我的银行卡，账户余额，开通后的钱包按钮
                 */
                if ("1006".equals(mList.get(i).getAppId()) || "1001".equals(mList.get(i).getAppId())
                        || "1002".equals(mList.get(i).getAppId()) || "1010".equals(mList.get(i).getAppId())
                        || "1002".equals(mList.get(i).getAppState())){
                    mList.remove(i);
                    // Stepping i back after a removal rechecks the element that shifted into slot
                    // i. Example: [1001, 1003 in state 1002, 1004] removes 1001 at i=0, i returns
                    // to 0, then 1003 is removed and 1004 is kept.
                    i--;
                }
            }
        }
    }
}

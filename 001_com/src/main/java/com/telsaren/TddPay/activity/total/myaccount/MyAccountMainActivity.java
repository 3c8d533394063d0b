/*
 * Shows the signed-in user's account screen and sends taps on its entries to other activities.
 * Each time the screen starts, requestData asks the server for the current account's data. A
 * response with code 551001 is parsed into person, its nickname and signature are Base64-decoded,
 * and the name, balance, avatar and level badge are filled in. The person field is shared by the
 * request and by onClick: onClick passes it on to the next screen when isTransmit is set. initUI
 * binds the views before initListener attaches this activity as their click listener.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity;
import com.telsaren.TddPay.activity.total.money.DayIncomeDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.PendingInfoActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;
import com.telsaren.TddPay.activity.total.myaccount.windControl.PurchaseMoneyActivity;
import com.telsaren.TddPay.activity.total.myaccount.windControl.WindControlActivity;
import com.telsaren.TddPay.activity.total.personCenter.SaleManagerActivity;
import com.telsaren.TddPay.activity.total.setting.CustomerServiceActivity;
import com.telsaren.TddPay.activity.total.setting.NewSettingActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.shoppingcart.SelectAddressActivity;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;

/**
 * 我的 账户详情
 *
 */
public class MyAccountMainActivity extends BaseActivity {

    private TextView tv_ordermanager;
    private TextView tv_goodsaddress;
    private TextView tv_my_track;
    private TextView tv_salereturnmanager;
    private RelativeLayout lin_mybill;
    private RelativeLayout lin_feedback;
    private RelativeLayout lin_accountsafety;
    private RelativeLayout lin_pendinginfo;
    private RelativeLayout lin_setting;
    private RelativeLayout lin_purchasemoney;
    private RelativeLayout lin_windcontrol;

    private CircularImage img_icon;
    private TextView tv_myacount_name;
    private TextView tv_myacount_money;
    private TextView tv_myacount_day;
    private ImageView img_memberlevelId;
    private TextView iv_1;

    /**
     * When true, onClick passes person to the next activity instead of launching it bare; onStart
     * resets it to false on each return to this screen.
     */
    private boolean isTransmit = false;
    /**
     * Replaced by the parsed server response on code 551001; until then it is whatever
     * getEncryptionParam created, with only memberNo set, or null before the first request.
     */
    private Person person;
    private RelativeLayout afterSalemanagerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refetches account data every time the screen becomes visible, so balance and level update
     * after returning from other screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isTransmit = false;
        requestData();
    }

    /**
     * Inflates newmyacount into the centre area and binds every view field; initListener depends
     * on these fields being non-null.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.newmyacount);
        setTopText(getString(R.string.my));
        btn_left.setVisibility(View.GONE);
        img_icon = (CircularImage) findViewById(R.id.img_myacount_icon);
        tv_ordermanager = (TextView) findViewById(R.id.tv_ordermanager);
        tv_goodsaddress = (TextView) findViewById(R.id.tv_goodsaddress);
        tv_my_track = (TextView) findViewById(R.id.tv_my_track);
        tv_salereturnmanager = (TextView) findViewById(R.id.tv_salereturnmanager);
        tv_myacount_name = (TextView) findViewById(R.id.tv_myacount_name);
        tv_myacount_money = (TextView) findViewById(R.id.tv_myacount_money);
        tv_myacount_day = (TextView) findViewById(R.id.tv_myacount_day);
        img_memberlevelId = (ImageView) findViewById(R.id.img_memberlevelId);
        lin_mybill = (RelativeLayout) findViewById(R.id.lin_mybill);
        lin_feedback = (RelativeLayout) findViewById(R.id.lin_feedback);
        lin_accountsafety = (RelativeLayout) findViewById(R.id.lin_accountsafety);
        lin_pendinginfo = (RelativeLayout) findViewById(R.id.lin_pendinginfo);
        lin_setting = (RelativeLayout) findViewById(R.id.lin_setting);
        lin_purchasemoney = (RelativeLayout) findViewById(R.id.lin_purchasemoney);
        lin_windcontrol = (RelativeLayout) findViewById(R.id.lin_windcontrol);
        // Bound as a TextView; a tap on it opens UserDataActivity with person attached.
        iv_1 = (TextView) findViewById(R.id.iv_1);
        afterSalemanagerLayout = (RelativeLayout) findViewById(R.id.aftersalemanager_layout);
    }

    /**
     * Registers this activity for all fourteen tappable views; onClick tells them apart by view
     * id.
     */
    @Override
    protected void initListener() {
        super.initListener();
        tv_ordermanager.setOnClickListener(this);
        tv_goodsaddress.setOnClickListener(this);
        tv_my_track.setOnClickListener(this);
        tv_salereturnmanager.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        tv_myacount_day.setOnClickListener(this);
        lin_mybill.setOnClickListener(this);
        lin_feedback.setOnClickListener(this);
        lin_accountsafety.setOnClickListener(this);
        lin_pendinginfo.setOnClickListener(this);
        lin_setting.setOnClickListener(this);
        lin_purchasemoney.setOnClickListener(this);
        lin_windcontrol.setOnClickListener(this);
        afterSalemanagerLayout.setOnClickListener(this);

    }

    /**
     * Does not call super, so the back key does not simply finish this screen; what happens is
     * left to toastPlayForExit.
     */
    @Override
    public void onBackPressed() {
        toastPlayForExit();
    }

    /**
     * Maps the tapped view id to a target activity class; a null class means no navigation. For
     * example, a tap on lin_accountsafety sets isTransmit and ends by launching MyAccountActivity
     * with person wrapped in a DataPacket array.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Class cla = null;
        switch (v.getId()) {
            case R.id.tv_ordermanager://我的订单
                cla = NewAllOrderListAcitvity.class;
                break;
            case R.id.tv_goodsaddress:// 收货地址
                cla = SelectAddressActivity.class;
                // Launches with a string argument and returns at once, so the generic launch at
                // the end is skipped.
                startToNextActivity(cla, "1111");
                return;
            case R.id.aftersalemanager_layout://售后管理
                cla = SaleManagerActivity.class;
                break;
            case R.id.tv_salereturnmanager://退款管理
                // Leaves cla null, so only the toast is shown and the method returns before
                // launching anything.
                toastPlay(getString(R.string.notdata), MyAccountMainActivity.this);
                break;
            case R.id.tv_my_track://我的足迹
                toastPlay(getString(R.string.notdata), MyAccountMainActivity.this);
                break;
            case R.id.lin_mybill://我的账单
                cla = NewOrderDetails.class;
                break;
            case R.id.lin_feedback://反馈
                cla = CustomerServiceActivity.class;
                break;
            case R.id.lin_accountsafety://账户与安全
                isTransmit = true;
                cla = MyAccountActivity.class;
                break;
            case R.id.lin_pendinginfo://待处理信息
                cla = PendingInfoActivity.class;
                break;
            case R.id.lin_windcontrol://风控管理
                isTransmit = true;
                cla = WindControlActivity.class;
                break;
            case R.id.lin_purchasemoney://采购款管理
                cla = PurchaseMoneyActivity.class;
                break;
            case R.id.lin_setting://设置
                cla = NewSettingActivity.class;
                break;
            case R.id.iv_1://头像、昵称详情界面
                isTransmit = true;
                cla = UserDataActivity.class;
                break;
            case R.id.tv_myacount_day://展示当天收益、支出
                cla = DayIncomeDetailActivity.class;
                break;

            default:
                break;
        }
        // Reached with null for the two toast-only entries and for any unmatched id.
        if (cla == null) {
            return;
        }
        // Set for account safety, wind control and iv_1; every other entry launches without data.
        if (isTransmit) {
            startToNextActivity(cla, new DataPacket[]{person});
        } else {
            startToNextActivity(cla);
        }
    }

    /***
     * 请求服务器数据
     */
    public void requestData() {
        // Builds a one-off request; its callbacks below update this activity's fields and views
        // directly.
        new HttpRequest(this, 60 * 1000) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // The loading dialog from start() is dismissed before any response code is
                // checked, so it closes on every code.
                DialogUtil.dismissDialog();
                // Only code 551001 is treated as account data; any other code leaves the screen
                // showing its previous values.
                if (551001 == respCode) {
                    // Replacing person here means later clicks pass the full server record, not
                    // the request-only object.
                    person = (Person) XmlUtil.getXmlObject(response, Person.class, null);
                    //Base64 解码
                    person.setNickName(JudgmentLegal
                            .decodeBase64(person.getNickName()));
                    person.setSingStr(JudgmentLegal
                            .decodeBase64(person.getSingStr()));
                    //展示用户昵称
                    if (JudgmentLegal.isNull(person.getNickName())) {
                        tv_myacount_name.setText("昵称");// 没有昵称
                        tv_myacount_name.setTextColor(getResources().getColor(R.color.newmyacount_name));
                    } else {
                        tv_myacount_name.setText(person.getNickName());// 有昵称
                        tv_myacount_name.setTextColor(getResources().getColor(R.color.white));
                    }
                    // The balance comes from carryMoney, passed through formatMoneyForState and
                    // prefixed with the label.
                    tv_myacount_money.setText("余额：" + JudgmentLegal.formatMoneyForState(person.getCarryMoney()));
                    // 加载异步图像
                    if (!JudgmentLegal.isNull(person.getMemberHeadImg()))
                        ImageLoader.getInstance().displayImage(person.getMemberHeadImg(),
                                img_icon, MyApplication.option);
                    //设置等级对应图片
                    if (!JudgmentLegal.isNull(person.getLevelId())) {
                        int memberlevel = 0;
                        if (person.getLevelId().equals("1")) {
                            memberlevel = R.drawable.commonmember;
                        } else if (person.getLevelId().equals("2")) {
                            memberlevel = R.drawable.seniormember;
                        } else if (person.getLevelId().equals("3")) {
                            memberlevel = R.drawable.jewelmember;
                        }
                        img_memberlevelId.setBackgroundResource(memberlevel);
                    }
                }
            }

            @Override
            public String method() {
                // Operation name sent for this request.
                return "myAccountData";
            }

            @Override
            public Object[] getEncryptionParam() {
                if (person == null) {
                    person = new Person();
                }
                person.setMemberNo(_global.GetCurrentAccount());

                return new Object[]{"shopMall036Base64", new String[]{"memberNo"}, new String[]{"memberNo"},
                        person};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void start() {
                super.start();
                DialogUtil.showLoadingDialog(MyAccountMainActivity.this);
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(MyAccountMainActivity.this, errorInfo, null, "确定", true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

        }.startWebServerToHttp();
    }
}

/*
 * Runs the screen for moving money into a fund. It gets the fund id, name, yield and agreement
 * list from a FinancialProductsBean handed over by the previous screen, or, when none came, from a
 * getTreasureIncome request. Only then does it build the views and listeners. The user enters an
 * amount as yuan and fen, picks one of four pay ways and ticks the agreement row; the confirm
 * click checks those inputs, builds rechargeInfo and calls generateRechargeOrder. A successful
 * card-swipe order opens NewBrushCardActivity, and any other pay way opens
 * ConfirmRechargeIntoActivity with the order, a ToRechargeBean and a TreasureIncome.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.money.CalculatorActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FinancialProductsBean;
import com.telsaren.TddPay.bean.FinancialProductsItemBean;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.bean.TreatyList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.MemberMoneySax;
import com.telsaren.TddPay.sax.RechargeMoneySax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * mInitUI and mInitListener are separate from the BaseActivity initUI and initListener hooks they
 * call, so the views are looked up and wired only once fund data is present, from initData or from
 * the request() response.
 */
public class RechargeIntoActivty extends BaseActivity {

    private EditText mEtYuan;// 金额
    private EditText mEtFen;// 金额
    private RelativeLayout mBalancePayLayout;// 余额支付
    private RelativeLayout mDevicePayLayout;// 刷卡支付
    private RelativeLayout mShortcutPayLayout;// 快捷支付
    private RelativeLayout mUmpayLayout;// 联动优势
    private LinearLayout mAgreeProtocol;// 同意协议
    private ImageView mImgCheck;// 协议图标
    private Button mConfirmRechargeBtn;// 确认转入
    private ImageView mBalancePayRightImg;// 余额选中图标
    private ImageView mDevicePayRightImg;// 刷卡支付选中图标
    private ImageView mShortcutPayRightImg;// 快捷支付选中图标
    private ImageView mUmpayPayRightImg;// 联动支付选中图标
    private TextView member_money_tv;//账户余额
    private LinearLayout lly_agreement;

    private String orderLogo = "1001";// 订单标识
    private String rechargeInfo;// 转入金额+“_”+支付类型+“_”+手续费标识+“_1001_1001”
    /**
     * Held in the smallest unit, yuan times 100 plus the fen field, and reused as the amount on
     * the order and on the next page.
     */
    private int orderAmount;// 转入金额
    private String payType;// 1146为余额支付，1149为刷卡支付，1147为快捷支付，1148为联动支付
    /**
     * Never reassigned in this class, so the third slot of rechargeInfo is always 0.
     */
    private String fee = "0";// 手续费标识
    /**
     * Created in initData, filled only after a successful order with a non-swipe pay way, then
     * passed to the confirm page together with treasureIncome.
     */
    private ToRechargeBean item = null;
    private TreasureIncome treasureIncome = null;

    /**
     * Starts false, so the confirm button stays unclickable until the agreement row is tapped
     * once.
     */
    private boolean isChecked;
    private LayoutInflater layoutInflater;

    private Context mContext;
    /**
     * Serves first as the empty request template in request() and is then replaced by the parsed
     * response.
     */
    private TreasureIncome mTreasureIncome;
    private String memberMoney;
    private String fundId;
    private String yield;
    private String fundName;
    private FinancialProductsBean mFinancialProductsBean;
    private List<FinancialProductsItemBean> mFinancialProductsItemBeans;
    /**
     * Set by vertification() and read right after in onClick, so they always hold the texts from
     * the latest confirm tap.
     */
    private String yuanStr;
    private String fenStr;
    private List<TreatyList> treatyLists;
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before mInitListener, because the views that method registers are looked up here;
     * calling it again rebuilds the agreement links without duplicating them.
     */
    protected void mInitUI() {
        super.initUI();
        setCenterView(R.layout.activity_recharge_into);
        setTopText(getString(R.string.shiftto));
        layoutInflater = getLayoutInflater();
        // setCompoundDrawables uses the drawable's own bounds as they are, so without setBounds
        // the icon would have no size and would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.count_earnings);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        btn_right.setVisibility(View.VISIBLE);

        mEtYuan = (EditText) findViewById(R.id.et_yuan);
        mEtFen = (EditText) findViewById(R.id.et_fen);
        mBalancePayLayout = (RelativeLayout) findViewById(R.id.balance_pay_layout);
        mDevicePayLayout = (RelativeLayout) findViewById(R.id.device_pay_layout);
        mShortcutPayLayout = (RelativeLayout) findViewById(R.id.shortcut_pay_layout);
        mUmpayLayout = (RelativeLayout) findViewById(R.id.umpay_layout);
        mAgreeProtocol = (LinearLayout) findViewById(R.id.agree_protocol_ll);
        mImgCheck = (ImageView) findViewById(R.id.img_check);

        mConfirmRechargeBtn = (Button) findViewById(R.id.confirm_recharge_btn);
        mBalancePayRightImg = (ImageView) findViewById(R.id.balance_pay_right_img);
        mDevicePayRightImg = (ImageView) findViewById(R.id.device_pay_right_img);
        mShortcutPayRightImg = (ImageView) findViewById(R.id.shortcut_pay_right_img);
        mUmpayPayRightImg = (ImageView) findViewById(R.id.umpay_pay_right_img);
        member_money_tv = (TextView) findViewById(R.id.member_money_tv);
        lly_agreement = (LinearLayout) findViewById(R.id.lly_agreement);

        if(mFinancialProductsItemBeans != null && !"".equals(mFinancialProductsItemBeans)) {
            //先删除lly_agreement里面只剩下一个
            for (int j = lly_agreement.getChildCount(); j > 1; j--) {
                lly_agreement.removeViewAt(1);//留下一个，删除剩下的
            }
            //根据循环服务器给的数据添加lly_agreement里面的子布局
            for (int i = 0;i <mFinancialProductsItemBeans.size(); i++) {
                // Each treaty gets its own inflated row, appended below the kept first child in
                // list order.
                View agreementView = layoutInflater.inflate(R.layout.activity_trader_choose_scheme_agreement, null);
                TextView tv_agreetments = (TextView)agreementView.findViewById(R.id.tv_agreetments);
                SpannableString ss = new SpannableString(mFinancialProductsItemBeans.get(i).getTreatyName());
                // The whole treaty name is coloured and underlined so it reads as a link; both
                // spans cover 0 to its length.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(),0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_agreetments.setText(ss);
                // The server's treaty URL is appended to the REDCHOOSEPALN base, so the value is
                // treated as a path under it.
                String url = URL.REDCHOOSEPALN + mFinancialProductsItemBeans.get(i).getTreatyUrl();
                // Each listener captures its own url and title, so every row opens its own treaty.
                tv_agreetments.setOnClickListener(new TradeItemClick(url , mFinancialProductsItemBeans.get(i).getTreatyName()));

                lly_agreement.addView(agreementView);
            }
        }

        // On the FinancialProductsBean path memberMoney is still empty at this point, and
        // memberMoney() writes the same label once the balance arrives.
        if (!TextUtils.isEmpty(memberMoney)) {
            member_money_tv.setText("余额" + JudgmentLegal.formatMoney("0.00", memberMoney, 100.00) + getString(R.string.yuan));
        }

    }

    /**
     * Holds one agreement's URL and title and forwards a click on that row to itemOnClickRedirect.
     */
    class TradeItemClick implements View.OnClickListener {
        private String webUrl;
        private String webTitle;

        public TradeItemClick(String webUrl, String webTitle) {
            this.webUrl = webUrl;
            this.webTitle = webTitle;
        }

        @Override
        public void onClick(View v) {
            itemOnClickRedirect(webUrl,webTitle);
        }
    }

    /**
     * A null or empty URL or title makes the click do nothing.
     */
    public void itemOnClickRedirect(String webUrl,String title) {
        if (webUrl != null && !webUrl.equals("") && title != null && !title.equals("")) {
            webAgree(webUrl, title);
        }
    }
    private void webAgree(String url , String webTitle){
        if (url != null && webTitle != null){
            // WebActivity is resolved by class name through IntentBuilder with the flavour scheme;
            // it receives the url and title as extras.
            Intent stepIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
            stepIntent.putExtra("url", url);
            stepIntent.putExtra("title", webTitle);
            startActivity(stepIntent);
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // Set before any request starts, because every HttpRequest, toast and dialog here uses
        // mContext.
        mContext = this;
        item = new ToRechargeBean();
        treasureIncome = new TreasureIncome();
        // mFinancialProductsBean is set only in receiveDataFromPrevious. Without such a packet (the
        // treasure page hands its TreasureIncome), request() builds the screen from getTreasureIncome.
        if (mFinancialProductsBean != null) {
            // Copies the fund fields that the calculator button, the order request and the confirm
            // page read later.
            fundId = mFinancialProductsBean.getFundId();
            fundName = mFinancialProductsBean.getFundName();
            yield = mFinancialProductsBean.getYield();
            mFinancialProductsItemBeans = mFinancialProductsBean.getmFinancialProductsItemBeans();
            mInitUI();
            mInitListener();
            // The bean carries no balance, so this path fetches it separately; the request() path
            // gets it from getTreasureIncome instead.
            memberMoney();
        } else {
            request();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Matches on the exact class, so subclasses are ignored; if several packets match, the
        // last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(FinancialProductsBean.class)) {
                mFinancialProductsBean = (FinancialProductsBean) dataPacket;
            }
        }
    }

    protected void mInitListener() {
        super.initListener();
        mConfirmRechargeBtn.setOnClickListener(this);
        // The button gets a listener but stays unclickable until the agreement row sets isChecked
        // to true.
        mConfirmRechargeBtn.setClickable(false);
        mBalancePayLayout.setOnClickListener(this);
        mDevicePayLayout.setOnClickListener(this);
        mShortcutPayLayout.setOnClickListener(this);
        mUmpayLayout.setOnClickListener(this);
        mAgreeProtocol.setOnClickListener(this);
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calculator is told which screen opened it and which fund to compute for.
                Intent intent = new Intent(mContext, CalculatorActivity.class);
                intent.putExtra("flag", "TddPayRecharge");
                intent.putExtra("fundId", fundId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mConfirmRechargeBtn) {
            if (vertification()) {
                // A blank yuan or fen field becomes "00" so parseInt gets digits; vertification
                // has already rejected the case where both are blank.
                if (TextUtils.isEmpty(yuanStr.replace(" ", ""))) {
                    yuanStr = "00";
                }
                if (TextUtils.isEmpty(fenStr.replace(" ", ""))) {
                    fenStr = "00";
                }
                // For example, yuan "12" and fen "5" give 12*100+5 = 1205, so the fen field counts
                // single units and "5" is not read as 50.
                orderAmount = Integer.parseInt(yuanStr) * 100 + Integer.parseInt(fenStr);
                // Inputs such as "0" and "00" pass vertification but give 0 here, so the amount
                // prompt is shown again.
                if (orderAmount == 0) {
                    ToastUtil.Show("请输入金额", mContext);
                } else {
                    // With balance pay and 1205 this gives "1205_1146_0_1001_1001".
                    rechargeInfo = orderAmount + "_" + payType + "_" + fee + "_1001_1001";
                    produceRechargeOrder();
                }
            }
        } else if (v == mBalancePayLayout) {
            updatePayWay(1);
        } else if (v == mDevicePayLayout) {
            updatePayWay(2);
        } else if (v == mShortcutPayLayout) {
            updatePayWay(3);
        } else if (v == mUmpayLayout) {
            updatePayWay(4);
        } else if (v == mAgreeProtocol) {
            // Both branches flip isChecked; the unchecked state greys the button and makes it
            // unclickable again.
            if (isChecked) {
                mImgCheck.setImageResource(R.drawable.unagree_protocol_img);
                mConfirmRechargeBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
                mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
                mConfirmRechargeBtn.setClickable(false);
                isChecked = isChecked ? false : true;
            } else {
                mImgCheck.setImageResource(R.drawable.agree_protocol_img);
                mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
                mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.white));
                mConfirmRechargeBtn.setClickable(true);
                isChecked = isChecked ? false : true;
            }
        }
    }

    /**
     * Stores the two field texts, then checks in this order: some amount text, not only spaces, a
     * chosen pay type, a ticked agreement. Only the first failure is toasted, and true means all
     * four checks passed.
     */
    public boolean vertification() {
        boolean flag = false;
        yuanStr = mEtYuan.getText().toString();
        fenStr = mEtFen.getText().toString();
        if (TextUtils.isEmpty(yuanStr) && TextUtils.isEmpty(fenStr)) {
            ToastUtil.Show("请输入金额", mContext);
        } else if (TextUtils.isEmpty(yuanStr.replace(" ", "")) && TextUtils.isEmpty(fenStr.replace(" ", ""))) {
            ToastUtil.Show("请输入金额", mContext);
        } else if (TextUtils.isEmpty(payType)) {
            ToastUtil.Show("请选择支付方式", mContext);
        } else if (!isChecked) {
            ToastUtil.Show("请先同意协议", mContext);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Sets payType and shows the check image on exactly one of the four rows; values other than 1
     * to 4 change nothing.
     */
    public void updatePayWay(int payWay) {
        switch (payWay) {
            case 1: {
                payType = "1146";
                mBalancePayRightImg.setImageResource(R.drawable.btn_checked_bg);
                mDevicePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mShortcutPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mUmpayPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                break;
            }
            case 2: {
                payType = "1149";
                mDevicePayRightImg.setImageResource(R.drawable.btn_checked_bg);
                mBalancePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mShortcutPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mUmpayPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                break;
            }
            case 3: {
                payType = "1147";
                mShortcutPayRightImg.setImageResource(R.drawable.btn_checked_bg);
                mDevicePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mBalancePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mUmpayPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                break;
            }
            case 4: {
                payType = "1148";
                mUmpayPayRightImg.setImageResource(R.drawable.btn_checked_bg);
                mDevicePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mShortcutPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                mBalancePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                break;
            }
        }
    }

    /**
     * getEncryptionParam builds the request from orderLogo, rechargeInfo and fundId as aid;
     * startWallet sends it, and responseXML or failured handles the outcome on this activity.
     */
    public void produceRechargeOrder() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int errorCode, String errorMessage, String content) throws Exception {
                // Only code 551001 parses the content as the order; any other code shows
                // errorMessage in a one-button dialog.
                if (551001 == errorCode) {
                    mProduceRechargeOrderInfo = (ProduceRechargeOrderInfo) XmlUtil
                            .getXmlObject(content, ProduceRechargeOrderInfo.class, null);
                    // Card swipe skips the confirm page and hands a ShopOrderDetails with the new
                    // order id, the same amount in the same unit and the response time to
                    // NewBrushCardActivity.
                    if (TextUtils.equals(payType, "1149")) {// 刷卡支付
                        ShopOrderDetails order = new ShopOrderDetails();
                        order.setCpPayId(mProduceRechargeOrderInfo.getOrderId());
                        order.setAmount(orderAmount + "");
                        order.setConsumType(1149);// 订单类型
                        order.setCreateTime(mProduceRechargeOrderInfo.getRespTime());
                        Intent intent = IntentBuilder.setIntentCompat(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity",
                                new DataPacket[]{order});
                        intent.putExtra("trade_type", "1146");// 表示为理财转入
                        startActivity(intent);
                    } else {// 其他支付方式进入确认页面
                        // Amount and pay way are added to the parsed order so the confirm page
                        // gets them in one object; member number and name are both set to the
                        // current account.
                        mProduceRechargeOrderInfo.setOrderAmount(orderAmount + "");
                        mProduceRechargeOrderInfo.setPayWay(payType);
                        item.setPayOrdId(mProduceRechargeOrderInfo.getOrderId());
                        item.setRespTime(mProduceRechargeOrderInfo.getRespTime());
                        item.setMemberNo(UserManager.getUser().getCurrentAccount());
                        item.setTradeAmount(orderAmount + "");
                        item.setMemberName(UserManager.getUser().getCurrentAccount());
                        // treasureIncome is filled from the fund fields set on either initData
                        // path.
                        treasureIncome.setFundId(fundId);
                        treasureIncome.setFundName(fundName);
                        treasureIncome.setYield(yield);
                        startToNextActivity(ConfirmRechargeIntoActivity.class,
                                new DataPacket[]{mProduceRechargeOrderInfo, item,
                                        treasureIncome});
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorMessage, null,
                            getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new template is built each time the params are read; the parsed response later
                // replaces it in the same field.
                mProduceRechargeOrderInfo = new ProduceRechargeOrderInfo();
                mProduceRechargeOrderInfo.setOrderLogo(orderLogo);// 订单标识
                mProduceRechargeOrderInfo.setRechargeInfo(rechargeInfo);// 充值信息
                mProduceRechargeOrderInfo.setAid(fundId);// 理财产品ID
                // The same three property names appear in both name arrays, matching the three
                // setters called above.
                return new Object[]{"shopMall2014",
                        new String[]{"orderLogo", "rechargeInfo", "aid"},
                        new String[]{"orderLogo", "rechargeInfo", "aid"},
                        mProduceRechargeOrderInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "generateRechargeOrder";
            }

            @Override
            public void failured(String errorMessage) {
                NewDialogUtil.showOneBtnDialog(mContext, errorMessage, null,
                        getString(R.string.sure), true);

            }
        }.startWallet();
    }

    /**
     * Used when no FinancialProductsBean arrived; on success it copies fund, balance and treaty
     * data and converts each TreatyList into a FinancialProductsItemBean, so mInitUI renders links
     * the same way on both paths.
     */
    public void request() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int errorCode, String errorMessage, String content) throws Exception {
                if (errorCode == 551001) {

                    mTreasureIncome = new RechargeMoneySax().parseXML(content);
                    // The UI and listeners are built only when parsing yields an object; otherwise
                    // the screen is left without them.
                    if (mTreasureIncome != null) {
                        memberMoney = mTreasureIncome.getMemberMoney();
                        fundId = mTreasureIncome.getFundId();
                        yield = mTreasureIncome.getYield();
                        fundName = mTreasureIncome.getFundName();
                        treatyLists = mTreasureIncome.getTreatyLists();
                        mFinancialProductsItemBeans = new ArrayList<FinancialProductsItemBean>();
                        // The treaty order from the response is kept, which sets the order of the
                        // agreement rows.
                        for (TreatyList treaty : treatyLists) {
                            FinancialProductsItemBean agreement = new FinancialProductsItemBean();
                            agreement.setTreatyName(treaty.getTreatyName());
                            agreement.setTreatyUrl(treaty.getTreatyUrl());
                            mFinancialProductsItemBeans.add(agreement);
                        }
                        mInitUI();
                        mInitListener();
                    }
                } else {
                    // Any code other than 551001 goes to the BaseActivity loadFailed handler with
                    // the server message.
                    loadFailed(errorMessage);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                mTreasureIncome = new TreasureIncome();
                // No field-name arrays are passed here, only the empty TreasureIncome as the
                // payload.
                return new Object[]{"shopMall608", null, null, mTreasureIncome};
            }

            @Override
            public String method() {
                return "getTreasureIncome";
            }

            @Override
            public void failured(String errorMessage) {
                NewDialogUtil.showOneBtnDialog(RechargeIntoActivty.this, errorMessage, null, "确定", true);
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

        }.startRequest();

    }

    // 获取余额
    public void memberMoney() {
        // Fetches the balance as a string through MemberMoneySax and rewrites the label in the
        // same format that mInitUI uses; an empty result leaves the label unchanged.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int errorCode, String errorMessage, String content) throws Exception {
                if (551001 == errorCode) {
                    memberMoney = new MemberMoneySax().parseXML(content);
                    if (!TextUtils.isEmpty(memberMoney)) {
                        member_money_tv.setText("余额" + JudgmentLegal.formatMoney("0.00", memberMoney, 100.00) + getString(R.string.yuan));
                    }
                } else {
                    // A non-success code reuses failured, so server errors and transport failures
                    // show the same dialog.
                    failured(errorMessage);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall2067", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "memberMoney";
            }

            @Override
            public void failured(String errorMessage) {
                NewDialogUtil.showOneBtnDialog(RechargeIntoActivty.this, errorMessage, null, "确认", true);
            }
        }.startWallet();
    }
}

/*
 * Shows the result screen after a top-up, transfer-in or transfer-out. It collects a
 * ProduceRechargeOrderInfo, a ToRechargeBean and a TreasureIncome from the previous screen's
 * DataPacket list or from intent extras. initUI then derives an integer pay-way code, and setUI
 * fills the amount, time, order number, result text and payment label for that code, taking values
 * from the result info before the item wherever both could be used. The fund name and yield rows
 * appear only when a TreasureIncome is present. The top-right button, the top-left button and the
 * back key share one exit path, which asks AppManager to finish a set of earlier screens chosen by
 * the pay-way code and then finishes this one.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity;
import com.telsaren.TddPay.activity.trader.pay.InputBankCardInfoActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 充值结果
 */
public class RechargeIntoResultActivity extends BaseActivity {
    private ImageView                   mResultImg;// 图标
    private TextView                    mRechargeIntoTipsTv;
    private TextView                    mRechargeIntoTv;// 充值金额
    private TextView                    mFinancialProductsTv;
    private TextView                    mSevenYearRecPointTv;// 七日利率
    private TextView                    mPaymentWaysTipsTv;// 付款账户
    private TextView                    mPaymentWaysTv;// 支付方式
    private TextView                    mOrderNubmerTv;// 订单号码
    private TextView                    mTimeTv;// 订单时间
    private TextView                    mResultTv;// 操作结果
    private TextView                    mResultTipsTv;
    private TextView                    mHandlingFeeTv;// 手续费
    private TextView                    mAmountTv;// 划款金额
    /**
     * Row holding the transfer amount; only the result-info branches of codes 1150 and 1151 in
     * setUI make it visible, and nothing here hides it again.
     */
    private RelativeLayout              mAmountRl;
    /**
     * Order result from the packet list or the "mResultInfo" intent extra; when non-null it
     * decides payWay and supplies the displayed values ahead of item.
     */
    private ProduceRechargeOrderInfo    mResultInfo;
    private TextView                    sevenYearRecPointTipsTv;
    private TextView                    financialProductsTipsTv;
    /**
     * Fallback source, used only when mResultInfo is null; it is filled only from the DataPacket
     * list, never from the intent.
     */
    private ToRechargeBean              item = null;
    private TreasureIncome              treasureIncome = null;// 某一个理财产品的行情
    /**
     * Pay-way code that drives both the switch in setUI and the screens the exit buttons close. It
     * stays 0 when no code is found, which matches no case, so setUI then changes nothing.
     */
    private int                         payWay;
    /**
     * Set only from mResultInfo, and shown as the payment label only by the bank-card transfer-out
     * case.
     */
    private String                      bankName;
    private String                      bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        // The content layout has to be in place before the findViewById calls below, otherwise
        // they return null.
        setCenterView(R.layout.activity_recharge_into_result);
        setTopText("结果详情");
        mResultImg = (ImageView) findViewById(R.id.result_img);
        mRechargeIntoTv = (TextView) findViewById(R.id.recharge_into_tv);
        mPaymentWaysTv = (TextView) findViewById(R.id.payment_ways_tv);
        mOrderNubmerTv = (TextView) findViewById(R.id.order_nubmer_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mPaymentWaysTipsTv = (TextView) findViewById(R.id.payment_ways_tips_tv);
        mRechargeIntoTipsTv = (TextView) findViewById(R.id.recharge_into_tips_tv);
        financialProductsTipsTv = (TextView) findViewById(R.id.financial_products_tips_tv);
        mFinancialProductsTv = (TextView) findViewById(R.id.financial_products_tv);// 理财产品
        mSevenYearRecPointTv = (TextView) findViewById(R.id.seven_year_rec_point_tv);
        sevenYearRecPointTipsTv = (TextView) findViewById(R.id.seven_year_rec_point_tips_tv);
        mHandlingFeeTv = (TextView) findViewById(R.id.handlingfee_tv);
        mAmountTv = (TextView) findViewById(R.id.amount_tv);
        mAmountRl = (RelativeLayout) findViewById(R.id.amount_rl);
        // 顶部右边按钮
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mResultTipsTv = (TextView) findViewById(R.id.result_tips_tv);
        //获取充值的方式
        if (mResultInfo != null) {
            if (mResultInfo.getPayWay() != null) {
                payWay = Integer.valueOf(mResultInfo.getPayWay());
                bankName = mResultInfo.getBankName();
                bankCard = mResultInfo.getBankCard();
            }
        } else if(item != null){
            if(item.getChooseRechargeType() != null){
                payWay = Integer.valueOf(item.getChooseRechargeType());
            }
        }
        // With a TreasureIncome, all four fund views are shown and the yield gets a percent sign,
        // so a yield of 2.35 reads "2.35%". Without one, all four are hidden.
        if (treasureIncome != null) {
            financialProductsTipsTv.setVisibility(View.VISIBLE);
            sevenYearRecPointTipsTv.setVisibility(View.VISIBLE);
            mFinancialProductsTv.setVisibility(View.VISIBLE);
            mSevenYearRecPointTv.setVisibility(View.VISIBLE);
            mFinancialProductsTv.setText(treasureIncome.getFundName());
            mSevenYearRecPointTv.setText(treasureIncome.getYield() + "%");
        } else {
            financialProductsTipsTv.setVisibility(View.GONE);
            sevenYearRecPointTipsTv.setVisibility(View.GONE);
            mFinancialProductsTv.setVisibility(View.GONE);
            mSevenYearRecPointTv.setVisibility(View.GONE);
        }
        // This call has to follow the payWay resolution above, because setUI branches on that
        // value. initUI also reads mResultInfo, item and treasureIncome, so they must already be
        // set when it runs.
        setUI(payWay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Code 1080 closes only the balance-account and bank-card-input screens. Any other code, 0
        // included, closes the six screens of the recharge, checkout and product flows. In both
        // cases this screen is finished last.
        btn_right.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (payWay == 1080) {
                	AppManager.getAppManager().finishActivity(BalanceAcountActivity.class);
                	AppManager.getAppManager().finishActivity(InputBankCardInfoActivity.class);
                } else {
                	AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                    AppManager.getAppManager().finishActivity(ConfirmRechargeIntoActivity.class);
                    AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                    AppManager.getAppManager().finishActivity(RechargeCheckOutActivity.class);
                    AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);
                    AppManager.getAppManager().finishActivity(InputBankCardInfoActivity.class);
                }
                finish();
            }
        });
        // Same exit path as the right button, and onKeyDown routes the back key here too, so a
        // change to one listener needs the same change in the other.
        btn_left.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (payWay == 1080) {
                	AppManager.getAppManager().finishActivity(BalanceAcountActivity.class);
                	AppManager.getAppManager().finishActivity(InputBankCardInfoActivity.class);
                } else {
                	AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                    AppManager.getAppManager().finishActivity(ConfirmRechargeIntoActivity.class);
                    AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                    AppManager.getAppManager().finishActivity(RechargeCheckOutActivity.class);
                    AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);
                    AppManager.getAppManager().finishActivity(InputBankCardInfoActivity.class);
                }
                finish();
            }
        });
    }

    /*
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the same screens as the left button, depending on payWay.
        // Returning true consumes the event, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btn_left.performClick();
            return true;
        }
        // Every key other than back keeps the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Intent extras are read only when no result info arrived through the packet list.
        // treasureIncome is then overwritten with the extra, becoming null if the extra is absent,
        // and item is never taken from the intent.
        if (mResultInfo == null) {
            mResultInfo = (ProduceRechargeOrderInfo) intent.getSerializableExtra("mResultInfo");
            treasureIncome = (TreasureIncome) intent.getSerializableExtra("treasureIncome");
        }
    }

    /**
     * Takes the code as a parameter, which shadows the field of the same name; initUI passes the
     * field value.
     */
    public void setUI(int payWay) {
        // Each case fills the same group of views from mResultInfo first, otherwise from item.
        // When both are null, only the labels set outside those blocks change.
        switch (payWay) {
            // Transfer-in is filled only when mResultInfo is present. Its order amount is shown as
            // received, not passed through formatMoney as most other cases do.
            case 1080:// 转入账户
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = mResultInfo.getOrderAmount();
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    // The span starts after the six-character 今日成功转入 prefix and stops 11
                    // characters before the end, which covers the ten-character ，次日开始计算收益。 tail
                    // plus the yuan string. Only the amount is coloured, and only when that string
                    // is one character long. Example: amount "100.00" gives length 6+6+1+10=23, so
                    // the span runs from 6 to 12.
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + mResultInfo.getOrderAmount());
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                    mPaymentWaysTv.setText("银联支付");
                }
                break;
            case 1146:// 余额支付银行卡充值
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    // The amount goes through JudgmentLegal.formatMoney with pattern "0.00" and
                    // factor 100.0, and the same call result style feeds both the tip sentence and
                    // the amount view.
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else if (item != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                // The payment label is set even when neither mResultInfo nor item is present.
                mPaymentWaysTv.setText("余额支付");
                break;

            case 1147:// 消费账户快捷充值
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else if (item != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                mPaymentWaysTv.setText("快捷支付");
                break;
            case 1148:// 消费账户银联充值
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout;
                    // Reaching this point with mResultInfo set means payWay was parsed from
                    // getPayWay(), so that value is non-null here. The raw amount is shown when
                    // the string is exactly "1148", and the formatted amount for a string such as
                    // "01148" that still parses to 1148.
                    if (mResultInfo.getPayWay().equals("1148")) {
                        orderAmmout = mResultInfo.getOrderAmount();
                    } else {
                        orderAmmout = JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0);
                    }
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    if (mResultInfo.getPayWay().equals("1148")) {
                        mRechargeIntoTv.setText("￥" + mResultInfo.getOrderAmount());
                    } else {
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    }
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else if (item != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                mPaymentWaysTv.setText("银联支付");
                break;
            // Code 1149 repeats the top-up pattern with the card-swipe payment label.
            case 1149:
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else if (item != null) {
                    mResultTv.setText("转入成功");
                    String orderAmmout = JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0);
                    SpannableString ss = new SpannableString("今日成功转入" + orderAmmout + getString(R.string.yuan)
                            + "，次日开始计算收益。");
                    ForegroundColorSpan _span = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    ss.setSpan(_span, 6, ss.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(ss);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                mPaymentWaysTv.setText("刷卡支付");
                break;
            case 1150:// 转出到余额
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                mRechargeIntoTipsTv.setText(getString(R.string.out_to_money));
                // With result info, the transfer-out is reported as completed: the fee is fixed at
                // ￥0.00 and the amount row shows the full order amount. With only item, it reports
                // a pending request credited T+1 and leaves the amount row untouched.
                if(mResultInfo != null){
                    mResultTv.setText("转出到余额成功");
                    mResultTipsTv.setText("");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                    mAmountRl.setVisibility(View.VISIBLE);
                    mHandlingFeeTv.setText("￥0.00");
                    mAmountTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                }else if(item != null){
                    mResultTv.setText("转出申请已提交");
                    mResultTipsTv.setText("到账时间：T+1个工作日");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                mPaymentWaysTv.setText("账户余额");
                break;
            case 1151:// 转出到银行卡
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                mRechargeIntoTipsTv.setText(getString(R.string.out_to_money));
                // Both branches report a submitted request. With result info, the fee and the
                // credited amount come from separate fields, getRateAmount and getArrivalAmount,
                // rather than being worked out from the order amount.
                if(mResultInfo != null){
                    mResultTv.setText("转出申请已提交");
                    mResultTipsTv.setText("到账时间：T+1个工作日");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                    mAmountRl.setVisibility(View.VISIBLE);
                    mHandlingFeeTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getRateAmount(), 100.0));
                    mAmountTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getArrivalAmount(), 100.0));
                }else if(item != null) {
                    mResultTv.setText("转出申请已提交");
                    mResultTipsTv.setText("到账时间：T+1个工作日");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                    mTimeTv.setText(item.getRespTime());
                    mOrderNubmerTv.setText(item.getPayOrdId());
                }
                // bankName comes only from mResultInfo, so on the item path, or with an empty bank
                // name, the label keeps its previous text.
                if(!TextUtils.isEmpty(bankName)){
                    mPaymentWaysTv.setText(bankName);
                }
                break;
            // Unknown codes, including the 0 left when no code was found, change nothing.
            default:
                break;
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Matching uses exact runtime classes, so a subclass of these beans is ignored. When a
        // type appears more than once, the last packet wins. An empty list leaves the fields
        // untouched, and a null element throws NullPointerException.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(ProduceRechargeOrderInfo.class)) {
                mResultInfo = (ProduceRechargeOrderInfo) dataPacket;
            }
            if (dataPacket.getClass().equals(ToRechargeBean.class)) {
                item = (ToRechargeBean) dataPacket;
            }
            if (dataPacket.getClass().equals(TreasureIncome.class)) {
                treasureIncome = (TreasureIncome) dataPacket;
            }
        }
    }
}

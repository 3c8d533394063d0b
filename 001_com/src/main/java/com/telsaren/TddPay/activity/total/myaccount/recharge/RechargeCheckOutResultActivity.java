/*
 * Shows the outcome of a fund transfer, either a transfer-in success or a transfer-out result,
 * chosen by a numeric pay-way code. receiveDataFromPrevious takes the order result, the recharge
 * item and the fund detail from the packets passed in by the previous screen. initUI then binds
 * the views, fills the fund name and total income, works out the pay-way code and hands it to
 * setUI. setUI fills the labels, amounts, time and order number for that code. The order result
 * takes precedence over the recharge item wherever both are present, and the complete button
 * closes three earlier recharge screens before this one.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 充值支付成功界面
 */
public class RechargeCheckOutResultActivity extends BaseActivity {
    /**
     * Code that picks the branch in setUI. It stays 0 when neither data source supplies one, which
     * falls into the default branch and leaves the layout's own texts in place.
     */
    private int payWay;
    /**
     * Order result from the previous screen. When non-null it wins over item, both for the pay-way
     * code and for every value displayed.
     */
    private ProduceRechargeOrderInfo mResultInfo;
    /**
     * Recharge item, consulted only when mResultInfo is null. Its trade amount, response time and
     * pay order id feed the same views that the order result would.
     */
    private ToRechargeBean item = null;
    /**
     * Fund detail. initUI reads its fund name and total income without a null check, so a packet
     * of exactly this class must have been received before initUI runs.
     */
    private QueryRechargeTreasureNewDetail queryRechargeTreasureNewDetail;
    private TreasureIncome treasureIncome = null;

    private ImageView mResultImg;
    private TextView mResultTv;
    private TextView mResultTipsTv;
    private TextView mRechargeIntoTv;
    private TextView mPaymentWaysTv;
    private TextView mOrderNubmerTv;
    private TextView mTimeTv;
    private TextView mPaymentWaysTipsTv;
    private TextView mRechargeIntoTipsTv;
    private TextView mFinancialProductsTv;
    private TextView mTotalPorfiTv;
    private TextView mfeeTv;
    private TextView mAmountTvTv;
    /**
     * Set only when mResultInfo and its pay way are both non-null. It is shown as the destination
     * in the bank-card transfer-out case.
     */
    private String bankName;
    private String bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_recharge_check_out_result);
        setTopText("结果详情");
        mResultImg = (ImageView) findViewById(R.id.result_img);
        mRechargeIntoTv = (TextView) findViewById(R.id.recharge_into_tv);
        mPaymentWaysTv = (TextView) findViewById(R.id.payment_ways_tv);
        mOrderNubmerTv = (TextView) findViewById(R.id.order_nubmer_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mPaymentWaysTipsTv = (TextView) findViewById(R.id.payment_ways_tips_tv);
        mRechargeIntoTipsTv = (TextView) findViewById(R.id.recharge_into_tips_tv);
        mFinancialProductsTv = (TextView) findViewById(R.id.financial_products_tv);
        mTotalPorfiTv = (TextView) findViewById(R.id.total_porfit_tv);
        mfeeTv = (TextView) findViewById(R.id.fee_tv);
        mAmountTvTv = (TextView) findViewById(R.id.amount_tv_tv);
        // The title bar's right button becomes the complete button. Its click handler is attached
        // in initListener.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mResultTipsTv = (TextView) findViewById(R.id.result_tips_tv);
        // The fields checked here are the ones filled by receiveDataFromPrevious, so that method
        // has to have run first for any branch to be taken.
        if (mResultInfo != null) {
            if (mResultInfo.getPayWay() != null) {
                // Integer.valueOf throws NumberFormatException unless the string is a plain
                // integer. For example, "1147" becomes 1147 and selects the branch that labels the
                // payment way as quick pay.
                payWay = Integer.valueOf(mResultInfo.getPayWay());
                bankName = mResultInfo.getBankName();
                bankCard = mResultInfo.getBankCard();//银行卡号
            }
        } else {
            // Fallback when there is no order result: the item's chosen recharge type is parsed
            // the same way. If the item or its type is null, payWay keeps its current value, which
            // is 0 on first use.
            if (item != null && item.getChooseRechargeType() != null) {
                payWay = Integer.valueOf(item.getChooseRechargeType());
            }
        }
        // Fund name and total income are filled for every pay-way code, before setUI runs. A code
        // that setUI does not handle still shows them.
        mFinancialProductsTv.setText(queryRechargeTreasureNewDetail.getFundName());
        mTotalPorfiTv.setText(JudgmentLegal.formatMoney("0.00", queryRechargeTreasureNewDetail.getTotalIncome(), 100.0));
        // setUI fills the remaining views from whichever source was chosen above.
        setUI(payWay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the earlier screens of this flow through AppManager, then finishes this
                // activity last.
                AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                AppManager.getAppManager().finishActivity(ConfirmRechargeIntoActivity.class);
                AppManager.getAppManager().finishActivity(RechargeCheckOutActivity.class);
                finish();
            }
        });
    }

    //根据返回的支付方式设置界面
    public void setUI(int payWay) {
        // Cases 1146 to 1149 differ only in the payment-way label. Cases 1150 and 1151 switch both
        // tip labels to the transfer-out texts, and any other code changes nothing.
        switch (payWay) {
            case 1146://余额支付
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                // The order result is checked first in every case. If both sources are null, only
                // the tip labels and the payment-way text change.
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                    ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    // The span starts after the six-character prefix and ends eleven characters
                    // before the end: the ten-character closing sentence plus one more. For an
                    // amount formatted as "12.50" and a one-character yuan string, the length is
                    // 6+5+1+10=22, so the span covers indices 6 to 10, exactly "12.50". A longer
                    // yuan string would pull part of it into the colour.
                    spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(spannableStringBuilder);
                    // Uses the same formatMoney pattern and factor as the tip sentence, so the
                    // headline amount and the highlighted figure always match.
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else {
                    if (item != null) {
                        mResultTv.setText("转入成功");
                        // Same sentence and span rule as above, built from the item's trade amount
                        // instead of the order amount.
                        SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                        ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                        spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mResultTipsTv.setText(spannableStringBuilder);
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                mPaymentWaysTv.setText("余额支付");
                break;
            case 1147://快捷支付
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    // Identical to the balance branch, including the span arithmetic; only the
                    // payment-way label set after the if/else differs.
                    SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                    ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(spannableStringBuilder);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else {
                    if (item != null) {
                        mResultTv.setText("转入成功");
                        SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                        ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                        spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mResultTipsTv.setText(spannableStringBuilder);
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                mPaymentWaysTv.setText("快捷支付");
                break;
            case 1148://银联支付
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    // Same text, span and fields as the two cases above.
                    SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                    ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(spannableStringBuilder);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else {
                    if (item != null) {
                        mResultTv.setText("转入成功");
                        SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                        ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                        spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mResultTipsTv.setText(spannableStringBuilder);
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                mPaymentWaysTv.setText("银联支付");
                break;
            case 1149://刷卡支付
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                mRechargeIntoTipsTv.setText(getString(R.string.recharge_account_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转入成功");
                    // Same text, span and fields as the cases above.
                    SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                    ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                    spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mResultTipsTv.setText(spannableStringBuilder);
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                } else {
                    if (item != null) {
                        mResultTv.setText("转入成功");
                        SpannableString spannableStringBuilder = new SpannableString("今日成功转入" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0) + getString(R.string.yuan) + "，次日开始计算收益。");
                        ForegroundColorSpan purColor = new ForegroundColorSpan(getResources().getColor(R.color.f45a00));
                        spannableStringBuilder.setSpan(purColor, 6, spannableStringBuilder.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mResultTipsTv.setText(spannableStringBuilder);
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                mPaymentWaysTv.setText("刷卡支付");
                break;
            // Transfer-out cases use the out_to labels instead of the payment-way and
            // recharge-account labels.
            case 1150://转出到余额
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                mRechargeIntoTipsTv.setText(getString(R.string.out_to_money));

                if (mResultInfo != null) {
                    mResultTv.setText("转出到余额成功");
                    // The tip line is cleared rather than left with the layout's text, because a
                    // completed transfer to the balance has no arrival notice.
                    mResultTipsTv.setText("");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                    // Fee is fixed at zero and the credited amount equals the order amount. On the
                    // item path below, both views keep their layout text.
                    mfeeTv.setText("￥0.00");
                    mAmountTvTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                } else {
                    if (item != null) {
                        // With only the recharge item, the status reads as submitted rather than
                        // successful, the same text the bank-card case uses.
                        mResultTv.setText("转出申请已提交");
                        mResultTipsTv.setText("到账时间：T+1个工作日");
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                mPaymentWaysTv.setText("账户余额");
                break;
            case 1151://转出到银行卡
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                mRechargeIntoTipsTv.setText(getString(R.string.out_to_money));
                if (mResultInfo != null) {
                    mResultTv.setText("转出申请已提交");
                    mResultTipsTv.setText("到账时间：T+1个工作日");
                    mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getOrderAmount(), 100.0));
                    mTimeTv.setText(mResultInfo.getRespTime());
                    mOrderNubmerTv.setText(mResultInfo.getOrderId());
                    // Fee and credited amount come from their own result fields, the rate amount
                    // and the arrival amount, and are not computed from the order amount here.
                    mfeeTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getRateAmount(), 100.0));
                    mAmountTvTv.setText("￥" + JudgmentLegal.formatMoney("0.00", mResultInfo.getArrivalAmount(), 100.0));
                } else {
                    if (item != null) {
                        mResultTv.setText("转出申请已提交");
                        mResultTipsTv.setText("到账时间：T+1个工作日");
                        // Only amount, time and order number are filled on this path; fee and
                        // credited amount stay as the layout has them.
                        mRechargeIntoTv.setText("￥" + JudgmentLegal.formatMoney("0.00", item.getTradeAmount(), 100.0));
                        mTimeTv.setText(item.getRespTime());
                        mOrderNubmerTv.setText(item.getPayOrdId());
                    }
                }
                // bankName is filled only from the order result, so on the item path, or when the
                // name is empty, the destination keeps the layout's text.
                if (!TextUtils.isEmpty(bankName)) {
                    mPaymentWaysTv.setText(bankName);
                }
                break;
            // Unknown codes, including 0 when no pay way was found, leave every view untouched.
            default:
                break;
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // The base class handles the list first; the loop below only keeps typed references for
        // this screen.
        super.receiveDataFromPrevious(dataLists);
        // An empty list assigns nothing. Matching is on the exact runtime class, so subclasses of
        // these beans are skipped. If a class appears twice, the later packet replaces the earlier
        // one.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(ProduceRechargeOrderInfo.class)) {
                mResultInfo = (ProduceRechargeOrderInfo) dataPacket;
            }
            if (dataPacket.getClass().equals(ToRechargeBean.class)) {
                item = (ToRechargeBean) dataPacket;
            }
            if (dataPacket.getClass().equals(QueryRechargeTreasureNewDetail.class)) {
                queryRechargeTreasureNewDetail = (QueryRechargeTreasureNewDetail) dataPacket;
            }
        }
    }
}

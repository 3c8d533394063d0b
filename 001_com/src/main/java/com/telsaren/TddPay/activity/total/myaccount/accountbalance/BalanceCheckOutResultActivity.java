/*
 * Shows the outcome of a submitted balance withdrawal. The screen has a fixed "submitted" message
 * with a T+1 working-day arrival note and, when a withdrawal record was passed in, that record's
 * fee, received amount, requested amount, order number, time and bank. The record arrives through
 * receiveDataFromPrevious and is read only in initUI, so the detail rows are filled only if the
 * packet was delivered before initUI runs. The right-hand complete button closes this screen
 * together with the checkout and balance screens.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ApplyForCashApplyInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

public class BalanceCheckOutResultActivity extends BaseActivity{
    // activity UI 对象
    private ApplyForCashApplyInfo mApplyForCashApplyInfo; // 余额提现返回详情
    private TextView mResultTv, // 响应提示信息
            mResultTipsTv; // 响应提示次信息

    private ImageView mResultImg; // 响应结果提示图标
    private TextView mOrderNubmerTv; // 订单单号
    private TextView mTimeTv; // 提交时间
    private TextView mPaymentWaysTv; // 支付方式
    private TextView mFetchMoneyCountTv; // 提现金额
    private TextView mArrivalAmountTv; // 到账金额
    private TextView mHanlingFeeTv; // 手续费金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_balance_check_out_result);
        setTopText("余额提现详情");

        mResultImg = (ImageView) findViewById(R.id.result_img);
        mFetchMoneyCountTv = (TextView) findViewById(R.id.fetchmoneycount_tv);
        mOrderNubmerTv = (TextView) findViewById(R.id.order_nubmer_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mResultTipsTv = (TextView) findViewById(R.id.result_tips_tv);
        mPaymentWaysTv = (TextView) findViewById(R.id.payment_ways_tv);

        // These texts are fixed and do not depend on the record; the screen reports that the
        // request was submitted, not that the money arrived.
        mResultTv.setText("转出申请已提交");
        mResultTipsTv.setText("到账时间："+ "T+1个工作日");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        // The fee and received-amount views are looked up only inside this branch. With no record,
        // mHanlingFeeTv and mArrivalAmountTv stay null, and any later use must check for that.
        if (mApplyForCashApplyInfo != null) {
            mHanlingFeeTv = (TextView) findViewById(R.id.handlingfee_tv);
            mArrivalAmountTv = (TextView) findViewById(R.id.amount_tv);
            // All three amounts go through the same formatMoney call, with pattern "0.00" and
            // factor 100.0, and then get a ￥ prefix.
            mHanlingFeeTv.setText("￥"+ JudgmentLegal.formatMoney("0.00", mApplyForCashApplyInfo.getRateAmount(), 100.0));
            mArrivalAmountTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mApplyForCashApplyInfo.getCashAmount(), 100.0));
            mFetchMoneyCountTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mApplyForCashApplyInfo.getTradeAmount(), 100.0));
            mOrderNubmerTv.setText(mApplyForCashApplyInfo.getMemCashId());
            mTimeTv.setText(mApplyForCashApplyInfo.getRespTime());
            mPaymentWaysTv.setText(mApplyForCashApplyInfo.getBankName());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppManager is asked to finish the checkout and balance activities before
                // finish(), so leaving here does not land back on the withdrawal form or the
                // balance page.
                AppManager.getAppManager().finishActivity(BalanceCheckOutActivity.class);
                AppManager.getAppManager().finishActivity(BalanceAcountActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // The exact class comparison skips subclasses of ApplyForCashApplyInfo. If several
            // packets match, the last one wins; if none match, the field stays null.
            if (dataPacket.getClass().equals(ApplyForCashApplyInfo.class)) {
                mApplyForCashApplyInfo = (ApplyForCashApplyInfo) dataPacket;
            }
        }
    }
}

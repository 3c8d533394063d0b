/*
 * Shows the outcome of a recharge payment: an icon and headline chosen by order state, plus the
 * amount, pay method, order number and time. The data comes from the first packet passed by the
 * previous screen, which receiveDataFromPrevious stores in item. getData copies its fields, and
 * when no packet arrived it falls back to an orderState intent extra and empty strings. initUI
 * then renders those values. Leaving by the title back button or the back key also finishes four
 * earlier payment screens through AppManager, so going back does not land on them.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayGetAuthCodeActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 付款金额后的结果
 */

public class RechargeResultActivity extends BaseActivity {
    private ImageView iv_icon;
    private TextView tv_Result, tv_info, tv_money, tv_orderNum, tv_time, tv_payWay;

    // data from previous activity
    private ReceivePayMoney item = null;
    private String orderState, collectionAmount, _receiveMemberNo;
    private String payWay, orderNO, time, remark;
    /**
     * Stays -1 unless orderState is numeric. The value -1 matches no case in the switch, so the
     * icon and headline keep their layout defaults.
     */
    private int resultType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getData() {
        // The intent extra is read first and is replaced by the packet's state when item is
        // present. With no packet, the extra is the only source of the state.
        orderState = this.getIntent().getStringExtra("orderState");

        // item is only set in receiveDataFromPrevious, so this branch depends on that call having
        // run before initData.
        if (item != null) {
            orderState = item.getPa_ordleState();
            collectionAmount = item.getPa_collectionAmount();
            payWay = item.getPa_payWay();
            orderNO = item.getPa_orderNO();
            time = item.getPa_time();
            remark = item.getPa_remark();
            _receiveMemberNo = item.getMemberNo();
        } else {
            // Without a packet every detail view shows an empty string rather than null.
            orderNO = "";
            payWay = "";
            remark = "";
            time = "";
            collectionAmount = "";
            _receiveMemberNo = "";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_rechargeresult);
        setTopText(R.string.sanweidurecharge);

        iv_icon = (ImageView) this.findViewById(R.id.iv_icon);
        tv_Result = (TextView) this.findViewById(R.id.tv_result);
        tv_info = (TextView) this.findViewById(R.id.tv_info);
        tv_payWay = (TextView) this.findViewById(R.id.tv_payway);
        tv_money = (TextView) this.findViewById(R.id.tv_money);
        tv_orderNum = (TextView) this.findViewById(R.id.tv_ordernum);
        tv_time = (TextView) this.findViewById(R.id.tv_time);

        // For example, "1" becomes resultType 1 and takes the success branch. A non-numeric state
        // is skipped by this check, so parseInt is never handed it.
        if (JudgmentLegal.isNumeric(orderState)) {
            resultType = Integer.parseInt(orderState);
        }
        switch (resultType) {
            // States 0 and 2 show the same error icon with the server's remark as the headline.
            // State 3 shows a fixed uncertain-transaction text instead.
            case 0:
                iv_icon.setImageResource(R.drawable.a_paym_re_wrong_icon);
                tv_Result.setText(remark);
                tv_info.setText("");

                break;
            case 1:
                // ok
                iv_icon.setImageResource(R.drawable.a_paym_re_right_icon);
                tv_Result.setText(R.string.rechargesucces);
                tv_info.setText("已成功充值"
                        + JudgmentLegal.formatMoney("0.00", collectionAmount, 100.0)
                        + "元到" + _receiveMemberNo + "账户里面");

                break;
            case 2:
                // bad
                iv_icon.setImageResource(R.drawable.a_paym_re_wrong_icon);
                tv_Result.setText(remark);
                tv_info.setText("");
                break;
            case 3:
                iv_icon.setImageResource(R.drawable.a_paym_re_wrong_icon);
                tv_Result.setText("交易不确定");
                tv_info.setText("交易不确定");
                break;
        }
        // The amount line is set for every state, using the same pattern and 100.0 factor as the
        // success message.
        tv_money.setText("￥" + JudgmentLegal.formatMoney("0.00", collectionAmount, 100.0));
        tv_payWay.setText(payWay);
        tv_orderNum.setText(orderNO);
        tv_time.setText(time);

    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only the first packet is used, and the cast requires it to be a ReceivePayMoney.
        item = (ReceivePayMoney) dataLists.get(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title back closes four earlier payment screens. The back key closes the same
                // four.
                AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                AppManager.getAppManager().finishActivity(QuickPayGetAuthCodeActivity.class);
                AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);

                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    //该界面的关闭应该把其余的付款金额关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks the event as consumed. Every other key falls
        // through to the base handler, whose result is returned.
        boolean flag = false;

        //一直清除
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
            AppManager.getAppManager().finishActivity(QuickPayGetAuthCodeActivity.class);
            AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
            AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);
            this.finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}

/*
 * Shows one signature record's audit details and lets the user sign again when the audit is
 * pending or has failed. The previous screen passes a SignPage, which receiveDataFromPrevious
 * stores along with its order id. initUI then binds the views and calls UI to fill them from that
 * record. A tap on the re-sign button passes the same SignPage on to SignActivity and leaves this
 * screen, and an ExitApp broadcast closes it.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 待办信息公用界面
 */
public class PendingInfo_Message_Activity extends BaseActivity {
    private TextView tv_the_sender, tv_order_nubmer, tv_notice, tv_time_sender, tv_pay_money,
            tv_ignagainstate;
    private SignPage signPage;
    private String orderno;
    private Button btn_re_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pendinginfo_message);
        setTopText(R.string.pendinginfo);
        tv_the_sender = (TextView) findViewById(R.id.tv_the_sender);
        tv_order_nubmer = (TextView) findViewById(R.id.tv_order_nubmer);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_time_sender = (TextView) findViewById(R.id.tv_time_sender);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        btn_re_sign = (Button) findViewById(R.id.btn_re_sign);
        // Hidden by default; UI makes it visible only for audit states 1001 and 1003.
        btn_re_sign.setVisibility(View.GONE);
        tv_ignagainstate = (TextView) findViewById(R.id.tv_ignagainstate);
        btn_re_sign.setOnClickListener(this);
        // Must come after the lookups above, since UI writes into those view fields.
        UI();
    }

    /**
     * Reads signPage, so it relies on receiveDataFromPrevious having stored a record first; a null
     * record throws here. A state other than 1001, 1002 or 1003 leaves the status and notice texts
     * as they are and keeps the button hidden.
     */
    private void UI() {
        tv_the_sender.setText(_global.GetCurrentAccount());
        tv_order_nubmer.setText(orderno);
        // 1001 等待审核, 1002 审核通过, 1003 审核失败
        if (1001 == signPage.getAuditState()) {
            tv_ignagainstate.setText("等待审核");
            btn_re_sign.setVisibility(View.VISIBLE);
            tv_notice.setText("您的签名还未审核！");
        } else if (1002 == signPage.getAuditState()) {
            tv_ignagainstate.setText("审核通过");
            tv_notice.setText("您的签名已审核成功！");
        } else if (1003 == signPage.getAuditState()) {
            tv_ignagainstate.setText("审核失败");
            btn_re_sign.setVisibility(View.VISIBLE);
            tv_notice.setText("您的签名不规范，无法通过审核，请您按照规范重签名！");
        }
        tv_time_sender.setText(signPage.getCreateTime());
        // The amount is formatted by JudgmentLegal.formatMoneyForState and then wrapped in the
        // currency sign and unit text.
        tv_pay_money.setText("￥" + JudgmentLegal.formatMoneyForState(signPage.getTradeAmount()) + "元");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_re_sign) {
            startToNextActivity(SignActivity.class, new DataPacket[]{signPage});
            // onBackPressed is called right after the launch to leave this screen.
            onBackPressed();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only the first packet is used, and it must be a SignPage: an empty list throws an index
        // error and any other type fails the cast.
        signPage = (SignPage) dataLists.get(0);
        orderno = signPage.getOrdId();
    }

    /**
     * Finishes the activity on any broadcast it receives; the filter in onResume limits it to the
     * ExitApp action.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // Any component that broadcasts the ExitApp action closes this screen while the receiver
        // is registered.
        filter.addAction("ExitApp");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}

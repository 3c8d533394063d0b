/*
 * Shows the detail of one transfer or withdrawal order, using the transaction type and order id
 * passed in through receiveDataFromPrevious. onCreate starts a GetOrderDetailsTask through
 * queryRsaKey. On success, the returned XML is parsed into a TransferBillDetailBean and updateUI
 * fills ten label/value rows plus a status line and icon. updateUI relies on the views bound in
 * initUI. The top-right button jumps to the home screen and closes this one.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TransferBillDetailBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 方法说明：转账提现详情页面
 */
public class TransferBillDetailActivity extends BaseActivity {
    private ImageView ivIcon;
    private TextView tvResult;
    /**
     * Transaction type code received from the previous screen; "1049" makes updateUI use the
     * transfer state mapping, any other value the withdrawal state mapping.
     */
    private String type;
    private String ordid;
    /**
     * Raw XML of the order details as returned by the query task, kept after parsing into
     * transfer.
     */
    private String orderXml;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_10;
    private TextView tv_tips_1;
    private TextView tv_tips_2;
    private TextView tv_tips_3;
    private TextView tv_tips_4;
    private TextView tv_tips_5;
    private TextView tv_tips_6;
    private TextView tv_tips_7;
    private TextView tv_tips_8;
    private TextView tv_tips_9;
    private TextView tv_tips_10;
    private LinearLayout linear_6;
    private LinearLayout linear_7;
    private LinearLayout linear_8;
    private LinearLayout linear_9;
    private LinearLayout linear_10;

    TransferBillDetailBean transfer; //转账交易详情信息类


    /**
     * Element 0 is the status text shown in tvResult, element 1 the drawable resource id (as a
     * string) used for ivIcon.
     */
    private List<Object> stateList; //订单状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The task is built with type and ordid as they stand once super.onCreate returns; in this
        // class they are assigned only by receiveDataFromPrevious(Object[]).
        new GetOrderDetailsTask(TransferBillDetailActivity.this, type, ordid) {
            @Override
            public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {
                super.querySuccess();
                orderXml = getParamStr();
                // If parsing yields null the screen is left as initUI set it, with no values
                // filled in.
                transfer = (TransferBillDetailBean) XmlUtil.getXmlObject(orderXml, TransferBillDetailBean.class, null);
                if (transfer != null) {
                    updateUI();
                }
            }

            @Override
            public void OnFailed(String faultCause) {
                // Failure handling is left entirely to the task's own OnFailed; this screen
                // changes nothing.
                super.OnFailed(faultCause);
            }
        }.queryRsaKey();


    }

    /**
     * 方法说明：初始化UI界面
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_billdetail);
        setTopText(R.string.traderorder);
        ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
        tvResult = (TextView) findViewById(R.id.tv_order_result);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_tips_1 = (TextView) findViewById(R.id.tv_tip_1);

        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_tips_2 = (TextView) findViewById(R.id.tv_tip_2);

        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_tips_3 = (TextView) findViewById(R.id.tv_tip_3);

        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_tips_4 = (TextView) findViewById(R.id.tv_tip_4);

        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_tips_5 = (TextView) findViewById(R.id.tv_tip_5);

        linear_6 = (LinearLayout) findViewById(R.id.lin_6);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_tips_6 = (TextView) findViewById(R.id.tv_tip_6);

        linear_7 = (LinearLayout) findViewById(R.id.lin_7);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_tips_7 = (TextView) findViewById(R.id.tv_tip_7);

        linear_8 = (LinearLayout) findViewById(R.id.lin_8);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_tips_8 = (TextView) findViewById(R.id.tv_tip_8);

        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_tips_9 = (TextView) findViewById(R.id.tv_tip_9);

        linear_9 = (LinearLayout) findViewById(R.id.lin_9);

        tv_10 = (TextView) findViewById(R.id.tv_10);
        tv_tips_10 = (TextView) findViewById(R.id.tv_tip_10);

        linear_10 = (LinearLayout) findViewById(R.id.lin_10);

        // Rows 6 to 8 and 10 and the top-right button are forced visible here; row 6 (the fee) is
        // hidden again by updateUI once details arrive.
        linear_6.setVisibility(View.VISIBLE);
        linear_7.setVisibility(View.VISIBLE);
        linear_8.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        linear_10.setVisibility(View.VISIBLE);

        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        // The amount and fee values are drawn larger and in red.
        tv_tips_5.setTextColor(getResources().getColor(R.color.red));
        tv_tips_5.setTextSize(18);
        tv_tips_6.setTextColor(getResources().getColor(R.color.red));
        tv_tips_6.setTextSize(18);

    }

    /**
     * Fills every row from transfer. It must run only after initUI has bound the views and after
     * transfer has been parsed to a non-null bean.
     */
    private void updateUI() {

        tv_1.setText("订单编号");
        tv_2.setText("银行账户");
        tv_3.setText("银行账号");
        tv_4.setText("交易类型");
        tv_5.setText("转账金额");
        tv_6.setText("手续费");
        tv_7.setText("支付方式");
        tv_8.setText("到账类型");
        tv_9.setText("时间");
        tv_10.setText("备注");

        stateList = new ArrayList<Object>();
        stateList = type.equals("1049") ? BaseUtil.orderTransferTransState(transfer.getCarryState()) : BaseUtil.extractMoneyState(transfer.getCarryState());
        tvResult.setText(stateList.get(0).toString());
        // The second state element must be the decimal text of a resource id, otherwise parseInt
        // throws NumberFormatException.
        ivIcon.setBackgroundResource(Integer.parseInt(stateList.get(1).toString()));

        tv_tips_1.setText(transfer.getMemApplyId());
        tv_tips_2.setText(transfer.getCardholder());

        // Only the last four digits of the account are shown, for example "6222021234567890"
        // becomes "7890"; a number shorter than four characters is shown whole.
        String bankNum = transfer.getCollectionAccount();
        if (null != bankNum && bankNum.length() >= 4) {
            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
        }
        tv_tips_3.setText(transfer.getOpenBankName() + " 尾号" + bankNum);
        tv_tips_4.setText("转账到银行卡");
        tv_tips_5.setText("￥" + JudgmentLegal.formatMoneyForState(transfer.getCarryMoney()));
        // The fee row is hidden for every order shown here, so the fee text set earlier never
        // appears.
        linear_6.setVisibility(View.GONE);
        // The payment method text depends on the bean's consume type, not on the type passed in:
        // "1049" gives card payment, anything else balance payment.
        if ("1049".equals(transfer.getConsumType())) {
            tv_tips_7.setText("三维度刷卡支付");
        } else {
            tv_tips_7.setText("三维度余额支付");
        }
        // BaseUtil turns the bean's real-pay flag into the arrival-type text.
        tv_tips_8.setText(BaseUtil.realtimeTransfer(transfer.getIsRealPay()));
        tv_tips_9.setText(transfer.getPlayMoneyTime());
        // A missing remark is shown as "无" instead of leaving the row blank.
        tv_tips_10.setText(transfer.getRespBak() != null ? transfer.getRespBak() : "无");


    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the intent from the home activity's class name and the flavor's directory
                // name rather than from a class reference.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
                // Finishing here drops this detail screen, so pressing back from home does not
                // return to it.
                TransferBillDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void receiveDataFromPrevious(Object[] datas) {
        super.receiveDataFromPrevious(datas);
        // Index 0 must hold the transaction type and index 1 the order id; both are turned into
        // strings with toString.
        type = datas[0].toString();//交易类型
        ordid = datas[1].toString();//订单号
    }
}

/*
 * Shows the details of one subscription order handed over by the previous screen and offers the
 * next action that fits its state. receiveDataFromPrevious stores the EquickDetails, initUI fills
 * the text fields and picks the status text, icon and button from getOrdidState, and onClick acts
 * on that same state. For an unpaid order it builds a ToRechargeBean and opens the first purchase
 * step, for a repaid order it opens the repayment details, and the home button returns to
 * ContainerActivity.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.EquickDetails;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

@Deprecated
public class BillDetailActivity extends BaseActivity {
    /**
     * Label for the interest start time; shown, together with tv_interest_time, only in the repaid
     * (1013) branch.
     */
    private TextView tv_8;
    private TextView tv_result;
    private TextView tv_memberName;
    private Button btn_bill_detail;
    private TextView tv_ordId;//订单号
    private TextView tv_buyMoney;//金额
    private TextView tv_createTime;//创建时间
    private TextView tv_interest_time;//起息时间
    private TextView tv_payTime;//支付时间
    private ImageView iv_icon;
    private ImageView iv_background;
    /**
     * The order shown here, set in receiveDataFromPrevious; initUI and onClick read it directly,
     * so it must be set before either runs.
     */
    private EquickDetails equickDetails;
    private View img_10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopText("认购明细");
        // The findViewById calls below look up views of this layout, so the layout is set before
        // them.
        setCenterView(R.layout.activity_bill_detail);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_ordId = (TextView) findViewById(R.id.tv_ordId);
        tv_buyMoney = (TextView) findViewById(R.id.tv_buyMoney);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_memberName = (TextView) findViewById(R.id.tv_memberName);
        tv_interest_time = (TextView) findViewById(R.id.tv_interest_time);
        tv_payTime = (TextView) findViewById(R.id.tv_payTime);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        btn_bill_detail = (Button) findViewById(R.id.btn_bill_detail);
        img_10 = findViewById(R.id.img_10);

        tv_ordId.setText(equickDetails.getOrdId());
        // When the buy amount is empty the field keeps its layout text; otherwise the formatted
        // amount gets the yuan unit "元" appended.
        if (JudgmentLegal.isNull(equickDetails.getBuyMoney())) {

        } else {
            tv_buyMoney.setText(JudgmentLegal.formatMoneyForState(equickDetails.getBuyMoney()) + "元");
        }
        tv_createTime.setText(equickDetails.getCreateTime());
        tv_memberName.setText(equickDetails.getMemberName());
        // Payment time reuses the creation time cut to its first 19 characters, and shows "0" when
        // the creation time is null.
        tv_payTime.setText(equickDetails.getCreateTime() == null ? "0" : equickDetails.getCreateTime().substring(0, 19));
        // Each branch copies getOrdIdStateStr into tv_result and then sets its own icon and
        // button; a state matching no branch keeps the layout defaults.
        if ("1001".equals(equickDetails.getOrdidState())) {//未支付
            tv_result.setText(equickDetails.getOrdIdStateStr());
            btn_bill_detail.setText("去认购");
            iv_icon.setBackgroundResource(R.drawable.bill_nopay);
            // The background image is shown only for unpaid and repaid orders, the two states
            // where the button stays visible and has an action in onClick.
            iv_background.setVisibility(View.VISIBLE);
        } else if ("1013".equals(equickDetails.getOrdidState())) {//已回款（查看回款详情）
            tv_result.setText(equickDetails.getOrdIdStateStr());
            btn_bill_detail.setText("回款详情");
            tv_interest_time.setVisibility(View.VISIBLE);
            tv_8.setVisibility(View.VISIBLE);
            tv_interest_time.setText(equickDetails.getProductionTime());
            iv_icon.setBackgroundResource(R.drawable.bill_returned);
            iv_background.setVisibility(View.VISIBLE);
            img_10.setVisibility(View.VISIBLE);
        } else if ("1002".equals(equickDetails.getOrdidState())
                || "1008".equals(equickDetails.getOrdidState())
                || "1009".equals(equickDetails.getOrdidState())
                || "1012".equals(equickDetails.getOrdidState())) {//处理中
            tv_result.setText(equickDetails.getOrdIdStateStr());
            // INVISIBLE hides the button but keeps its space, so the layout does not shift.
            btn_bill_detail.setVisibility(View.INVISIBLE);
            iv_icon.setBackgroundResource(R.drawable.bill_handing);
        } else if ("1015".equals(equickDetails.getOrdidState())
                || "1003".equals(equickDetails.getOrdidState())
                || "1004".equals(equickDetails.getOrdidState())
                || "1005".equals(equickDetails.getOrdidState())
                || "1006".equals(equickDetails.getOrdidState())
                || "1010".equals(equickDetails.getOrdidState())
                || "1011".equals(equickDetails.getOrdidState())) {
            tv_result.setText(equickDetails.getOrdIdStateStr());
            btn_bill_detail.setVisibility(View.INVISIBLE);
            iv_icon.setBackgroundResource(R.drawable.bill_fail);//失败
        } else if ("1007".equals(equickDetails.getOrdidState())
                || "1015".equals(equickDetails.getOrdidState())) {//认购成功
            tv_result.setText(equickDetails.getOrdIdStateStr());
            btn_bill_detail.setVisibility(View.INVISIBLE);
            iv_icon.setBackgroundResource(R.drawable.bill_success);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        payWay = new String[]{getString(R.string.yinlianpay),
                getString(R.string.credit_card_payment),
                getString(R.string.balancepay)};
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_bill_detail.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * Labels of the three payment ways, filled from string resources in initData.
     */
    String[] payWay;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The button's action depends on the same order state that chose its text in initUI.
        if (v == btn_bill_detail) {
            String payType = equickDetails.getPayType();
            if ("1001".equals(payType)) {//信用卡
                getString(R.string.credit_card_payment);
            } else if ("1002".equals(payType)) {//余额
                getString(R.string.balancepay);
            } else if ("1003".equals(payType)) {//银联
                getString(R.string.yinlianpay);
            }
            // Unpaid order: the order id, trade number, amount, consume type and creation time are
            // copied into a ToRechargeBean for the first purchase step.
            if ("1001".equals(equickDetails.getOrdidState())) {//未支付-->购买step1页面
                ToRechargeBean toRechargeBean = new ToRechargeBean();
                toRechargeBean.setOrdId(equickDetails.getOrdId());
                toRechargeBean.setPayOrdId(equickDetails.getTradeNo());
                // Drops the last two characters of the buy amount, so "12345" becomes "123".
                toRechargeBean.setTradeAmount(equickDetails.getBuyMoney().substring(0, equickDetails.getBuyMoney().length() - 2));
                // A missing consume type falls back to "1085"; a non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                toRechargeBean.setConsumType(Integer.valueOf(equickDetails.getConsumType() == null ? "1085" : equickDetails.getConsumType()));
                toRechargeBean.setRespTime(equickDetails.getCreateTime());
                startToNextActivity(ManageMoneyBuyStep1Activity.class, toRechargeBean);


            } else if ("1013".equals(equickDetails.getOrdidState())) {//已回款
                startToNextActivity(BillOrderDetailActivity.class, equickDetails);
                // finish removes this screen, so going back from the repayment details does not
                // return here.
                finish();
            }
        } else if (v == btn_right) {
            // Home: closes the statement and money list screens through AppManager, then opens
            // ContainerActivity with flag 2 and closes this one.
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only the first packet is used and it is cast to EquickDetails; a packet of another type
        // throws ClassCastException.
        equickDetails = (EquickDetails) dataLists.get(0);
    }
}

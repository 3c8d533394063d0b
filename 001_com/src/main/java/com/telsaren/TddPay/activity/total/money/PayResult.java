/*
 * Shows the result of a financing purchase. The data comes from a Trade passed by the previous
 * screen or, when no Trade arrives, from the orderState intent extra and values stored in
 * MyApplication. getdata collects the fields, and UpdateUI turns the numeric status into an icon
 * and texts. Either button clears the stored MyApplication values before it closes the screens of
 * the purchase flow.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

@Deprecated
public class PayResult extends BaseActivity {


    /**
     * 支付结果图标
     **/
    private ImageView iv_icon;

    /**
     * 支付结果
     **/
    private TextView tv_Result;

    /**
     * 支付信息
     **/
    private TextView tv_info;

    /**
     * 支付方式
     **/
    private TextView tv_payWay;

    /**
     * 支付金额
     **/
    private TextView tv_money;

    /**
     * 支付金额标题
     **/
    private TextView tv_moneyTitle;

    /**
     * 支付订单号
     **/
    private TextView tv_orderNum;

    /**
     * 时间
     **/
    private TextView tv_time;

    /**
     * 返回理财首页
     **/
    private Button btn_confirmrecharge;

    /**
     * Supplies the fallback values when no Trade is passed in; onClick resets them.
     */
    private MyApplication myApplication;

    /**
     * A status string: "1" is success, "3" is uncertain, and "0" or "2" is failure. The value from
     * the intent is replaced when a Trade is present.
     */
    private String orderState;

    private Trade trade = null;

    /**
     * 交易状态
     **/
    private int resultType = -1;

    /**
     * 订单号
     **/
    private String orderId;

    /**
     * 消费方式
     **/
    private String payType;

    private String respBak;

    private String amount;

    private String consumTypeStr;

    private String respTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        myApplication = (MyApplication) getApplication();
        // Only takes effect when no Trade arrived, because getdata overwrites orderState from the
        // trade.
        orderState = getIntent().getStringExtra("orderState");
        getdata();
    }

    private void getdata() {

        // The Trade branch copies every field, including the status, from the object received in
        // receiveDataFromPrevious.
        if (null != trade) {
            orderState = trade.getPayRspStatus();
            orderId = trade.getOrdId();
            payType = trade.getPayType();
            respBak = trade.getRespBak();
            consumTypeStr = trade.getConsumTypeStr();
            amount = trade.getTradeAmount();
            respTime = trade.getRespTime();
        } else {
            orderId = myApplication.getFristParam();
            payType = myApplication.getSixth_param();
            consumTypeStr = myApplication.getFifth_param();
            amount = myApplication.getThirdParam();
            respTime = myApplication.getSeventh_param();

            // Only "1", "2" and "3" set respBak here. Any other state leaves it unset.
            if ("1".equals(orderState)) {
                respBak = getString(R.string.tradesuccess);
            } else if ("2".equals(orderState)) {
                respBak = getString(R.string.tradefail);
            } else if ("3".equals(orderState)) {
                respBak = "交易不确定";
            }

            AppManager.getAppManager().finishActivity(WebActivity.class);
            AppManager.getAppManager().finishActivity(WebActivity.class);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setBottomVisable(View.VISIBLE);
        setTopText("海纳理财");
        setRightButton(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        setCenterView(R.layout.activity_total_rechargeresult);
        setBottomVisable(View.GONE);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relat_title);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // ---赋值
        // 图标
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // 结果
        tv_Result = (TextView) findViewById(R.id.tv_result);
        // 信息
        tv_info = (TextView) findViewById(R.id.tv_info);
        // Stays hidden, so the text that UpdateUI writes into it is not shown by this class.
        tv_info.setVisibility(View.GONE);
        tv_payWay = (TextView) findViewById(R.id.tv_payway);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // 订单号
        tv_orderNum = (TextView) findViewById(R.id.tv_ordernum);
        // 时间
        tv_time = (TextView) findViewById(R.id.tv_time);
        // 金额
        tv_moneyTitle = (TextView) findViewById(R.id.tv_money_title);
        tv_moneyTitle.setText("购买金额");

        btn_confirmrecharge = (Button) findViewById(R.id.btn_confirmrecharge);
        btn_confirmrecharge.setVisibility(View.VISIBLE);
        btn_confirmrecharge.setText("返回理财首页");

        // Runs after the lookups above, because it writes into those views.
        UpdateUI();

    }

    private void UpdateUI() {
        // Example: orderState "2" becomes resultType 2, which shows the failure icon and hides the
        // return button.
        if (JudgmentLegal.isNumeric(orderState)) {
            resultType = Integer.parseInt(orderState);
        }
        switch (resultType) {
            case 1:// 成功
                iv_icon.setImageResource(R.drawable.a_paym_re_right_icon);
                tv_Result.setText(respBak);
                tv_info.setText("购买理财 " + consumTypeStr + " 成功");
                break;
            case 3:// 不确定
                iv_icon.setImageResource(R.drawable.a_paym_re_right_icon);
                tv_Result.setText(respBak);
                tv_info.setText("购买理财 " + consumTypeStr + "支付不确定");
                break;
            // States 0 and 2 are both shown as failure. Hiding the return button leaves only the
            // top-right home button.
            case 0:
            case 2:// 失败
                iv_icon.setImageResource(R.drawable.a_paym_re_wrong_icon);
                tv_Result.setText(respBak);
                tv_info.setText("");
                btn_confirmrecharge.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // These four fields are filled for every state, including states the switch does not
        // handle.
        tv_money.setText(JudgmentLegal.formatMoneyState(this, amount));
        tv_payWay.setText(payType);
        tv_orderNum.setText(orderId);
        tv_time.setText(respTime);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // There is no break here, so the last Trade in the list wins.
        for (int i = 0; i < dataLists.size(); i++) {
            Object o = dataLists.get(i);
            if (o instanceof Trade) {
                trade = (Trade) o;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_confirmrecharge.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click resets the shared MyApplication values to empty strings before the navigation
        // below.
        myApplication.setFristParam("");
        myApplication.setSecondParam("");
        myApplication.setThirdParam("");
        myApplication.setThirdParam("");
        myApplication.setFifth_param("");
        myApplication.setSixth_param("");
        myApplication.setSeventh_param("");

        // Closes the flow screens but, unlike the home branch, leaves ManageMoneyActivity open,
        // then leaves this screen.
        if (v == btn_confirmrecharge) {

            // 关闭所有有关活动
            AppManager.getAppManager().finishActivity(
                    ManageMoneyBuyStep1Activity.class);
            AppManager.getAppManager()
                    .finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            onBackPressed();
        } else if (v == btn_right) {
            // 关闭所有有关活动
            AppManager.getAppManager().finishActivity(
                    ManageMoneyBuyStep1Activity.class);
            AppManager.getAppManager().finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            // Goes home the same way as the buy screen: it opens ContainerActivity with flag 2 and
            // then leaves this screen.
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            onBackPressed();
        }
    }

}

/*
 * Shows the outcome of one split payment from a RespRemainingAmount passed as the extra: the
 * amount just paid, the amount still unpaid and the residue count. The continue button reopens
 * SplitPayActivity for the same "ordersOrdersID" and closes this page. Back opens
 * MyOrdersListAcitvity with "new_all_order_type" 1, asks AppManager to finish CheckOutActivity and
 * MyOrdersListAcitvity, and then finishes this page.
 */
package com.telsaren.TddPay.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity;
import com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.iview.pay.ISplitPayResultView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRemainingAmount;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.wheelview.ConvertUtils;

import java.io.Serializable;

/**
 * @des: 在线支付 分次支付结果页
 */
public class SplitPayResultActivity extends BaseActivity implements ISplitPayResultView {

    /** 订单id */
    private String orderId;

    /** 继续分次支付按钮 */
    private Button btn_split_pay_result_coutinue;

    /** 本次支付金额文案 */
    private TextView tv_split_pay_result_pay_amount;

    private TextView tv_split_pay_result_pay_count;

    private RespRemainingAmount respRemainingAmount;

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // Kept only so the continue button can pass the same order ids back to the split-pay page.
        orderId = intent.getStringExtra("ordersOrdersID");
        if (serializable != null)
            respRemainingAmount = (RespRemainingAmount) serializable;
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.pay_online_split_pay_success));
        setCenterView(R.layout.activity_split_pay_result);

        tv_split_pay_result_pay_amount = (TextView) findViewById(R.id.tv_split_pay_result_pay_amount);
        btn_split_pay_result_coutinue = (Button) findViewById(R.id.btn_split_pay_result_coutinue);
        tv_split_pay_result_pay_count = (TextView) findViewById(R.id.tv_split_pay_result_pay_count);
        // Without the extra, the three views keep whatever text the layout gives them.
        if (respRemainingAmount != null) {
            setShowPayAmount(respRemainingAmount.paidMoney, respRemainingAmount.remainingMoney);
            setShowRemainPayCount(respRemainingAmount.residueCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        super.initListener();
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == btn_split_pay_result_coutinue) {
                    //  继续分次支付
                    navigate("com.telsaren.TddPay.activity.pay.SplitPayActivity", new Intent().putExtra("ordersOrdersID", orderId));
                    // Finishes this result page after opening the next split-pay page.
                    finish();
                }
            }
        };
        btn_split_pay_result_coutinue.setOnClickListener(lazyOnClickListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //  返回订单列表
        Intent intent = new Intent();
        // Passes 1 under "new_all_order_type" to the order list page being opened.
        intent.putExtra("new_all_order_type", 1);
        navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        // The two AppManager calls come after navigate and before this page's own finish.
        AppManager.getAppManager().finishActivity(CheckOutActivity.class);
        AppManager.getAppManager().finishActivity(MyOrdersListAcitvity.class);
        finish();
    }

    @Override
    public void setShowPayAmount(String amount, String remainPayAmount) {
        // The paid amount fills the first slot of the string resource and the remaining amount the
        // second, both formatted with formatFenPlain.
        tv_split_pay_result_pay_amount.setText(String.format(ApplicationContext.getString(R.string.pay_online_split_pay_result_amount_tip), MoneyFormatter.formatFenPlain(amount), MoneyFormatter.formatFenPlain(remainPayAmount)));
    }

    @Override
    public void setShowRemainPayCount(String count) {
        // The count is placed into the resource string, and the result is passed through
        // getRedString before it is shown.
        tv_split_pay_result_pay_count.setText(ConvertUtils.getRedString(String.format(ApplicationContext.getString(R.string.pay_online_split_pay_result_remain_pay_count), count)));
    }

}

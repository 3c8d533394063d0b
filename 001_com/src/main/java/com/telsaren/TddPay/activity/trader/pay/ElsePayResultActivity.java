/*
 * Shows the outcome of a payment. The order packet from the previous screen is copied into fields.
 * Those fields choose the icon, the texts, which buttons are visible and what btn_left does on
 * click. A click then goes to an order list, order details, a web page or the home screen, and
 * closes this screen and NewPayActivity. consumType selects the case throughout, and only an
 * orderState equal to "1" counts as success. getData must run before setUI, and initUI before
 * initListener: setUI reads the copied fields, and initListener registers views that initUI looks
 * up.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 支付成功或失败的结果页
 */
@SuppressLint("HandlerLeak")
public class ElsePayResultActivity extends BaseActivity {
    private ImageView ivIcon;
    private TextView data_tv, go_tv;
    private Button left_btn, right_btn;
    private ShopOrderDetails goodsDetails;
    /**
     * Starts as the "orderState" intent extra and is replaced by the packet's value when a packet
     * exists. Null or any value other than "1" shows failure.
     */
    private String orderState;
    private TextView tv_payment_order_number;
    private TextView pay_amount_tv;//支付金额
    private TextView tv_payments;//第三方支付类型信息

    private String orderId;
    private String orderName;
    private String address;
    private String careteTime;
    /**
     * Stays 0 when no order packet arrived, which matches none of the codes tested below.
     */
    private int consumType;
    private String payType;//支付类型
    private String amount;//支付金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read before getData, so a received packet's state overrides this extra.
        orderState = getIntent().getStringExtra("orderState");
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These fields stay null until initUI assigns them, so registering listeners earlier would
        // throw NullPointerException.
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        // A view keeps only one click listener. Whichever runs later, this call or setUI's
        // anonymous listeners, decides what btn_left does.
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // left_btn is visible only for codes 1069, 1113 and 1117, so each of them has its own
        // destination. 1069 and 1113 pass an InterData marked "payment". 1117 opens the movie
        // ticket order page in a web screen with its title bar hidden.
        if (v == left_btn) {
            if (consumType == 1069) {
                InterData interData = new InterData();
                interData.setActivityType("payment");
                startToNextActivity(NewAllOrderListAcitvity.class, new DataPacket[]{interData});
            } else if (consumType == 1113) {
                InterData interData = new InterData();
                interData.setActivityType("payment");
                startToNextActivity(NewOrderDetails.class, new DataPacket[]{interData});
            } else if (consumType == 1117) {//电影票跳转
                Intent stepIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                stepIntent.putExtra("url", URL.MOVIETICKET_ORDER);
                stepIntent.putExtra("title", "示例应用");
                stepIntent.putExtra("isTitleShow", false);
                startActivity(stepIntent);
            }
        }
        // This is a plain if rather than else-if. Since v matches at most one view, the result is
        // the same, and the else-if chain below then tests btn_right and btn_left.
        if (v == right_btn) {
            if (consumType == 1069) {
                // 点击按钮跳转首页
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
            } else if (consumType == 1113 || consumType == 1117) {
                // 点击按钮跳转首页
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
            }
        } else if (v == btn_right) {
            // 点击按钮跳转首页
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
            // For these eight codes the home screen gets tab_type 2. For example, 1145 adds it,
            // while 1069 opens home without it.
            if (consumType == 1158 || consumType == 1159 || consumType == 1160
                    || consumType == 1161 || consumType == 1141
                    || consumType == 1142 || consumType == 1145
                    || consumType == 1153) {
                intent.putExtra("tab_type", 2);
            }
            startActivity(intent);
        } else if (v == btn_left) {
            // Closes the screens of the purchase flow that AppManager tracks, so going back does
            // not return to them.
            AppManager.getAppManager().finishActivity(ProductDetailActivity.class);
            AppManager.getAppManager().finishActivity(NewConfirmGoodsinfoActivity.class);
            AppManager.getAppManager().finishActivity(CheckOutActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderConfirmOrderActivity.class);
        }
        // Runs after every click, even one on a view that no branch matched, so both this screen
        // and the payment screen close.
        AppManager.getAppManager().finishActivity(NewPayActivity.class);
        finish();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.new_pay_result);
        // setUI, called below, makes btn_left visible again for every code.
        btn_left.setVisibility(View.GONE);
        setTopText(R.string.pay_status);
        ivIcon = this.findViewById(R.id.data_img);
        data_tv = this.findViewById(R.id.data_tv);
        go_tv = this.findViewById(R.id.go_tv);
        left_btn = this.findViewById(R.id.pay_left_btn);
        right_btn = this.findViewById(R.id.pay_right_btn);
        tv_payment_order_number = this.findViewById(R.id.tv_payment_order_number);
        pay_amount_tv = this.findViewById(R.id.pay_amount_tv);
        tv_payments = this.findViewById(R.id.tv_payments);
        // setUI reads consumType, orderState, orderId, amount and payType, so getData must have
        // filled them first.
        setUI();
    }

    /**
     * Reads goodsDetails, so it only sees a ShopOrderDetails stored by receiveDataFromPrevious
     * before it runs. With none, consumType stays 0 and setUI falls to its final branch,
     * while orderState keeps the intent extra.
     */
    private void getData() {
        if (goodsDetails != null) {
            orderState = goodsDetails.getOrdidState();
            orderId = goodsDetails.getPayOrdId();
            orderName = goodsDetails.getOrdersName();
            address = goodsDetails.getConsigneeAddress();
            careteTime = goodsDetails.getRespTime();
            amount = goodsDetails.getTotalAmount();
            consumType = goodsDetails.getConsumType();
            payType = goodsDetails.getPayType();
        } else {
            orderId = "";
            orderName = "";
            address = "";
            careteTime = "";
            payType = "";
            amount = "";
        }
    }

    private void setUI() {
        // These stay null for every code except 1069, 1113 and 1117, so for other codes go_tv and
        // the hidden left_btn and right_btn get null text.
        String rechargeType = null, btnleft_str = null, btnright_str = null;

        // Defaults shared by every type, with left_btn and right_btn shown only for 1069, 1113
        // and 1117; the branches below only change texts and btn_left's listener.
        left_btn.setVisibility(consumType == 1069 || consumType == 1113 || consumType == 1117 ? View.VISIBLE : View.GONE);
        right_btn.setVisibility(consumType == 1069 || consumType == 1113 || consumType == 1117 ? View.VISIBLE : View.GONE);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        btn_right.setVisibility(View.VISIBLE);


        if (consumType == 1069) {
            rechargeType = "感谢您来示例应用购物";
            btnleft_str = "查看订单";
            btnright_str = "继续购物";
            data_tv.setText("1".equals(orderState) ? "购买商品成功" : "购买商品失败");
        } else if (consumType == 1113) {
            rechargeType = "感谢使用示例应用手机充值";
            btnleft_str = "查看详情";
            btnright_str = "完成";
            data_tv.setText("1".equals(orderState) ? "手机充值成功" : "手机充值失败");
        } else if (consumType == 1117) {
            rechargeType = "感谢使用示例应用购买电影票";
            btnleft_str = "查看详情";
            btnright_str = "完成";
            data_tv.setText("1".equals(orderState) ? "付款成功" : "付款失败");
        } else if (consumType == 1142
                || consumType == 1141) {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            data_tv.setText("1".equals(orderState) ? "成功" : "失败");
            btn_right.setBackgroundResource(R.drawable.btn_home_bg);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getAppManager().finishActivity(ProductDetailActivity.class);
                    finish();
                }
            });
        } else if (consumType == 1145 || consumType == 1153) {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            data_tv.setText("1".equals(orderState) ? "成功" : "失败");
            btn_right.setBackgroundResource(R.drawable.btn_home_bg);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            data_tv.setText("1".equals(orderState) ? "成功" : "失败");
            btn_right.setBackgroundResource(R.drawable.btn_home_bg);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // For example, orderState "1" shows the right icon, while "0", "" or null shows the wrong
        // icon.
        ivIcon.setBackgroundResource("1".equals(orderState) ? R.drawable.a_paym_re_right_icon
                : R.drawable.a_paym_re_wrong_icon);
        go_tv.setText(rechargeType);
        left_btn.setText(btnleft_str);
        right_btn.setText(btnright_str);
        tv_payment_order_number.setText(orderId);
        pay_amount_tv.setText("￥" + amount);
        // Shows the one balance label as "余额支付" and any other payType unchanged. It is empty when
        // no packet arrived.
        if (!"三维度余额支付".equals(payType)) {
            tv_payments.setText(payType);
        } else {
            tv_payments.setText("余额支付");
        }

        //银联支付的金额以分为单位，换算后显示
        if ("银联支付".equals(payType)) {
            // Replaces the plain amount written above. amount goes through String.valueOf and is
            // formatted with the pattern "0.00" and the factor 100.0.
            pay_amount_tv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(amount), 100.0));
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Takes the first ShopOrderDetails in the list and stops. Later ones and other packet
        // types are ignored, and an empty list leaves goodsDetails null.
        for (int i = 0; i < dataLists.size(); i++) {
            DataPacket dataPacket = dataLists.get(i);
            if (dataPacket instanceof ShopOrderDetails) {
                goodsDetails = (ShopOrderDetails) dataPacket;
                break;
            }
        }
    }

}

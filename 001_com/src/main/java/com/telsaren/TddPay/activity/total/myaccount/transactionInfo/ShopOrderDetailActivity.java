/*
 * Shows an online-shop order and reloads it each time the screen comes back to the front.
 * receiveDataFromPrevious takes four values from the previous page: order type, order id,
 * payment-method text and status text. initUI binds the shared bill-detail layout, hides row 6 and
 * shows rows 7 and 8. onResume sends a GetOrderDetailsTask, and when the XML parses into
 * GoodsDetails, setUI fills the rows and picks the status icon from the postal pay type and user
 * type. onClick acts itself only on the home button; every click first goes to the base class.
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
import com.telsaren.TddPay.bean.GoodsDetails;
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
 * 在线商城消费详情页面 
 * */
public class ShopOrderDetailActivity extends BaseActivity {
    private String ordid;
    private String type;
    private ImageView ivIcon;

    private LinearLayout lin_6;
    private LinearLayout lin_7;
    private LinearLayout lin_8;
    private LinearLayout lin_9;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;

    private TextView tv_tip_1;
    private TextView tv_tip_2;
    private TextView tv_tip_3;
    private TextView tv_tip_4;
    private TextView tv_tip_5;
    private TextView tv_tip_6;
    private TextView tv_tip_7;
    private TextView tv_tip_8;
    private TextView tv_tip_9;

    private TextView tv_result;
    private LinearLayout lin_order_next;
    private TextView btn_order_next;
    /**
     * State list from the BaseUtil helpers, rebuilt on every setUI call.
     */
    private List<Object> state;
    private GoodsDetails goodsDetails;
    /**
     * Payment-method and status texts come from the previous page, not from the query response.
     */
    private String consumTypeStr;
    private String orderStateStr;
    private String orderXml = null;
    /**
     * Status code recorded by setUI: 1001 for awaiting payment, 1002 for awaiting receipt; the
     * other branches leave any earlier value in place.
     */
    private String changeType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    // 每次回到界面时查询订单详情
    @Override
    protected void onResume() {
        super.onResume();
        // Running the query here means each return to the foreground re-fetches and redraws the
        // order, so type and ordid must already be set when the screen first resumes.
        new GetOrderDetailsTask(this, type, ordid) {

            @Override
            public void querySuccess() throws IllegalArgumentException,
                    XmlPullParserException, IllegalAccessException,
                    InstantiationException, IOException {
                super.querySuccess();
                orderXml = getParamStr();

                // A null tag parses the whole response; if the result is null setUI is skipped, so
                // on the first load the rows stay unlabelled and on later resumes the previous
                // values remain.
                goodsDetails = (GoodsDetails) XmlUtil.getXmlObject(orderXml, GoodsDetails.class, null);

                if (goodsDetails != null) {
                    setUI();
                }

            }

            @Override
            public void OnFailed(String errorInfo) {
                super.OnFailed(errorInfo);
            }

        }.queryRsaKey();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 继续买按钮及右上角按钮监听 
     * */
    @Override
    protected void initListener() {
        super.initListener();
        //对控件的点击添加监听
        lin_order_next.setOnClickListener(ShopOrderDetailActivity.this);
        btn_order_next.setOnClickListener(ShopOrderDetailActivity.this);
        btn_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Identity comparison is enough because btn_right is a single view instance registered
        // with this listener.
        if (btn_right == v) {
            //点击后跳转至home页
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
            startActivity(intent);
            //关闭当前Activity
            finish();
        }
    }

    /**
     * 页面初始化
     * */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_billdetail);

        setTopText(R.string.traderorder);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);


        tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
        tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
        tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
        tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
        tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
        tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
        tv_tip_7 = (TextView) findViewById(R.id.tv_tip_7);
        tv_tip_8 = (TextView) findViewById(R.id.tv_tip_8);
        tv_tip_9 = (TextView) findViewById(R.id.tv_tip_9);

// 行
        lin_6 = (LinearLayout) findViewById(R.id.lin_6);
        lin_7 = (LinearLayout) findViewById(R.id.lin_7);
        lin_8 = (LinearLayout) findViewById(R.id.lin_8);
        lin_9 = (LinearLayout) findViewById(R.id.lin_9);

        // Row 6 stays hidden, so the payment-state text that setUI writes into it is not
        // displayed; rows 7 and 8 show the address and time.
        lin_6.setVisibility(View.GONE);
        lin_7.setVisibility(View.VISIBLE);
        lin_8.setVisibility(View.VISIBLE);


        tv_result = (TextView) findViewById(R.id.tv_order_result);

        ivIcon = (ImageView) findViewById(R.id.iv_order_icon);

        btn_order_next = (TextView) findViewById(R.id.btn_order_next);

        lin_order_next = (LinearLayout) findViewById(R.id.lin_order_next);

        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);

        // 字体变色
        tv_tip_3.setTextColor(getResources().getColor(R.color.red));
        // Row 3 holds the transaction amount, so its value is drawn red at 16sp.
        tv_tip_3.setTextSize(16);


    }

    // 展现详细的状态
    private void setUI() {
        state = new ArrayList<Object>();
        // type must be non-null; order type 1070 takes the rejected-goods state list and any other
        // type the normal shop list, both keyed on the postal pay type.
        if (type.equals("1070")) {
            state = BaseUtil.ShopRejectedGoodsDetails(goodsDetails.getPostalPayType());
        } else {
            state = BaseUtil.orderShopDetails(goodsDetails.getPostalPayType());
        }

        // The header starts as the status text from the previous page; only the 1004 with user
        // type 1001 branch below replaces it.
        tv_result.setText(orderStateStr);

        tv_1.setText("订单号");
        tv_2.setText("订单名称");
        tv_3.setText("交易金额");
        tv_4.setText("运费");
        tv_5.setText("支付方式");
        tv_6.setText("支付状态");
        tv_7.setText("收货地址");
        tv_8.setText("时间");


        tv_tip_1.setText(goodsDetails.getOrdersId());
        tv_tip_2.setText(goodsDetails.getOrdersName());

        tv_tip_5.setText(consumTypeStr);
        tv_tip_6.setText(BaseUtil.shopOrderState(goodsDetails.getOrdidState()));

        tv_tip_7.setText(goodsDetails.getConsigneeAddress());
        tv_tip_8.setText(goodsDetails.getCreateTime());


        // Amount and freight are formatted only when they are not the literal anyType{} text;
        // otherwise their rows keep any earlier value or stay blank.
        if (!("anyType{}").equals(goodsDetails.getAmount())) {
            tv_tip_3.setText("￥" + JudgmentLegal.formatMoneyForState(goodsDetails.getAmount()));
        }
        if (!("anyType{}").equals(goodsDetails.getExpCompanyPrice())) {
            tv_tip_4.setText("￥" + JudgmentLegal.formatMoneyForState(goodsDetails.getExpCompanyPrice()));

        }


        // 订单状态判断
        if ("1001".equals(goodsDetails.getPostalPayType()) && "1001".equals(goodsDetails.getUserType())) {// 待付款
            // Postal pay type 1001 with user type 1001: awaiting-payment icon and the next bar
            // hidden.
            ivIcon.setBackgroundResource(R.drawable.nopayment);
            lin_order_next.setVisibility(View.GONE);
            changeType = "1001";
        } else if ("1003".equals(goodsDetails.getPostalPayType()) && "1001".equals(goodsDetails.getUserType())) {// 待收货
            // Postal pay type 1003 with user type 1001: awaiting-receipt icon and the next bar
            // hidden.
            ivIcon.setBackgroundResource(R.drawable.wait_user_confirm_recipte_goods);
            lin_order_next.setVisibility(View.GONE);
            changeType = "1002";
        } else if ("1003".equals(goodsDetails.getPostalPayType()) && "1002".equals(goodsDetails.getUserType())) {// 待商家确认收货，不改变界面

        } else if ("1004".equals(goodsDetails.getPostalPayType()) && "1001".equals(goodsDetails.getUserType())) {
            // Postal pay type 1004 with user type 1001: success icon, and the header is set to
            // 交易成功 whatever status was passed in.
            ivIcon.setBackgroundResource(R.drawable.recharge_record_success_img);
            tv_result.setText("交易成功");
            lin_order_next.setVisibility(View.GONE);

        } else {
            // Every other combination lands here, for example 1004 with user type 1002, and gets
            // the success icon with the passed-in header; the empty 1003 with 1002 branch above
            // changes nothing, so there lin_order_next keeps its layout visibility.
            ivIcon.setBackgroundResource(R.drawable.recharge_record_success_img);
            lin_order_next.setVisibility(View.GONE);

        }


    }

    @Override
    protected void receiveDataFromPrevious(Object[] objects) {

        super.receiveDataFromPrevious(objects);
        // Expects at least four entries: type, order id, payment-method text and status text; a
        // missing or null entry throws here.
        type = objects[0].toString();
        ordid = objects[1].toString();
        consumTypeStr = objects[2].toString();
        orderStateStr = objects[3].toString();


    }


}

/*
 * Shows the details of one wealth-management purchase order and lets the user resume paying for
 * it. receiveDataFromPrevious stores the type code and order id. onStart passes them to
 * GetOrderDetailsTask, whose querySuccess parses the returned XML into a MoneyManagerDetailBean,
 * copies its fields into this activity and calls setUI to fill the rows. When the order status is
 * "1001", setUI reveals a next-step button. That button builds a ToRechargeBean and opens
 * ManageMoneyBuyStep1Activity. The home button returns to ContainerActivity with flag 2.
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
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyBuyStep1Activity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.MoneyManagerDetailBean;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：理财交易明细
 */
@Deprecated
public class MoneyManagerDetailActivity extends BaseActivity {

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;

    private TextView tv_tip_1;
    private TextView tv_tip_2;
    private TextView tv_tip_3;
    private TextView tv_tip_4;
    private TextView tv_tip_5;
    private TextView tv_tip_6;
    private TextView tv_tip_7;

    private LinearLayout lin_6;
    private LinearLayout lin_5;
    private LinearLayout lin_7;

    private LinearLayout lin_order_next;// 结果下的分割线布局
    private TextView btn_order_next;// 结果下的按钮
    private ImageView ivIcon;// 结果图片
    private TextView tv_result;// 结果文字
    /**
     * Holds the result text at index 0 and the icon resource at index 1, as returned by
     * BaseUtil.moneyManagerDetails.
     */
    private List<Object> stateList;// 结果文字与图标集合
    private String ordidStateStr;// 状态

    private String buyMoney;// 金额
    private String ordid;// 订单号
    private String creatTime;// 创建时间
    private String payTime;// 支付时间
    private String memberName;
    private String payType;// 支付方式

    /**
     * The consumption type code as a string. "1084" and "1085" are the two codes the screen acts
     * on.
     */
    private String type;
    /**
     * Raw XML returned by the order-detail query, kept before it is parsed into accountRech.
     */
    private String orderXml = null;

    private MoneyManagerDetailBean accountRech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so the order is queried again on
        // every return to this screen. It relies on type and ordid already being set by
        // receiveDataFromPrevious.
        new GetOrderDetailsTask(this, type, ordid) {
            @Override
            public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {
                super.querySuccess();
                orderXml = getParamStr();
                // If parsing yields null, the fields keep their earlier values and setUI is
                // skipped, so the screen stays as it was.
                accountRech = (MoneyManagerDetailBean) XmlUtil.getXmlObject(orderXml, MoneyManagerDetailBean.class, null);
                if (accountRech != null) {
                    ordidStateStr = accountRech.getOrdidState();
                    buyMoney = accountRech.getBuyMoney();
                    creatTime = accountRech.getCreateTime();
                    memberName = accountRech.getMemberName();
                    payType = accountRech.getPayType();
                    payTime = accountRech.getPayTime();
                }
                if (accountRech != null) {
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

        tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
        tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
        tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
        tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
        tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
        tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
        tv_tip_7 = (TextView) findViewById(R.id.tv_tip_7);

        lin_6 = (LinearLayout) findViewById(R.id.lin_6);
        lin_5 = (LinearLayout) findViewById(R.id.lin_5);
        lin_7 = (LinearLayout) findViewById(R.id.lin_7);

        ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
        tv_result = (TextView) findViewById(R.id.tv_order_result);
        lin_order_next = (LinearLayout) findViewById(R.id.lin_order_next);
        btn_order_next = (TextView) findViewById(R.id.btn_order_next);

        // 默认显示home键
        btn_right.setVisibility(View.VISIBLE);
        // btn_right is inherited from BaseActivity and is turned into a home button here.
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        // The amount row is highlighted in red at 16sp.
        tv_tip_2.setTextColor((getResources().getColor(R.color.red)));
        tv_tip_2.setTextSize(16f);
    }

    private void setUI() {
        tv_1.setText("订单编号");
        tv_2.setText("购买金额");
        tv_3.setText("购买人");
        tv_4.setText("购买类型");
        tv_5.setText("支付方式");
        tv_6.setText("创建时间");
        tv_7.setText("支付时间");

        // Rows 5 to 7 are switched on only once order data has arrived. Until then they keep their
        // state from the layout.
        lin_5.setVisibility(View.VISIBLE);
        lin_6.setVisibility(View.VISIBLE);
        lin_7.setVisibility(View.VISIBLE);

        stateList = new ArrayList<>();
        stateList = BaseUtil.moneyManagerDetails(ordidStateStr);
        tv_result.setText(stateList.get(0).toString());
        // When element 1 is an Integer, its hashCode equals its int value, so the stored drawable
        // id reaches setImageResource unchanged.
        ivIcon.setImageResource(stateList.get(1).hashCode());// 显示图标

        tv_tip_1.setText(ordid);//订单编号
        // buyMoney goes through JudgmentLegal.formatMoney with pattern "0.00" and factor 100.0,
        // and the result is prefixed with the yuan sign.
        tv_tip_2.setText("￥" + JudgmentLegal.formatMoney("0.00", buyMoney, 100.0));//购买金额
        tv_tip_3.setText(memberName);//购买人
        // Only "1084" gets mode 1. Every other type, including "1085", shows mode 2.
        tv_tip_4.setText("1084".equals(type) ? getString(R.string.manage_money_mode1) : getString(R.string.manage_money_mode2));//购买类型
        tv_tip_5.setText(BaseUtil.paymentWay(payType));//支付方式
        tv_tip_6.setText(creatTime);//创建时间
        tv_tip_7.setText(payTime);//支付时间

        // 下一步
        if ("1001".equals(ordidStateStr)) {
            // Only status "1001" reveals the next-step row. Any other status leaves it as the
            // layout set it.
            btn_nextState(getString(R.string.to_moneymanager));
        }
    }

    /**
     * 订单状态转换结果下的按钮显示
     */
    private void btn_nextState(String s) {
        // Shows both the divider row and the button. Both are click targets that lead to the same
        // handler path.
        lin_order_next.setVisibility(View.VISIBLE);
        btn_order_next.setVisibility(View.VISIBLE);
        btn_order_next.setText(s);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lin_order_next.setOnClickListener(this);
        btn_order_next.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            // Flag 2 tells ContainerActivity which page to open, and finish removes this detail
            // screen from the back stack.
            Intent intent = new Intent(MoneyManagerDetailActivity.this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            finish();
        } else if (v == lin_order_next || v == btn_order_next) {
            int consumType;
            String consumTypeStr;
            // 下一步 -跳转购买
            if ("1084".equals(type)) {
                consumType = 1084;
                consumTypeStr = "海纳聚财";
            } else if ("1085".equals(type)) {
                consumType = 1085;
                consumTypeStr = "海纳聚宝";
            } else {
                // Any type other than "1084" or "1085" ends the click silently with no navigation.
                return;
            }
            Trade trade = new Trade();
            trade.setTradeAmount(buyMoney);//交易金额
            trade.setOrdId(ordid);//订单号
            trade.setPayType(BaseUtil.paymentWay(payType));//支付方式
            trade.setConsumType(consumType);//消费类型
            trade.setConsumTypeStr(consumTypeStr);//消费类型Str
            trade.setPayOrdId(ordid);//支付订单号
            ToRechargeBean toRechargeBean = new ToRechargeBean();
            // The order id is used both as the order id and as the pay-order id. The creation time
            // becomes respTime.
            toRechargeBean.setOrdId(ordid);
            toRechargeBean.setConsumType(consumType);
            toRechargeBean.setPayOrdId(ordid);
            toRechargeBean.setRespTime(creatTime);
            // The raw buyMoney string is passed on, not the formatted value shown in the amount
            // row.
            toRechargeBean.setTradeAmount(buyMoney);
            // Only toRechargeBean is sent to the next screen, wrapped in a one-element DataPacket
            // array.
            startToNextActivity(ManageMoneyBuyStep1Activity.class, new DataPacket[]{toRechargeBean});
        }
    }

    /**
     * 接收上一界面传入的类型和订单号
     */
    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        // Expects at least two non-null elements: index 0 is the type code and index 1 is the
        // order id. A shorter array throws ArrayIndexOutOfBoundsException, and a null element
        // throws NullPointerException.
        type = objects[0].toString();
        ordid = objects[1].toString();
    }
}

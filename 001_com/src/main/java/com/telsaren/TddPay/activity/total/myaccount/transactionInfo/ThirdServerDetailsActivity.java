/*
 * Shows the details of one third-party service order, chosen by the order id and numeric
 * transaction type passed in the launching intent. initData reads both extras. initUI relabels and
 * shows or hides rows by type, then starts the ordersDetails request at once. The response
 * callback copies fields from a type-specific parsed bean into the activity's string fields, and
 * setUI writes them to the views. consumType is the shared state that picks the branch at every
 * stage: 1209, 1210 and 1211 share one bean and layout, while 1214 and 1215 each have their own
 * bean and show the arrival amount row.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Consume;
import com.telsaren.TddPay.bean.ThirdServerConsumptionBean;
import com.telsaren.TddPay.bean.ThirdServerPresentBankCardBean;
import com.telsaren.TddPay.bean.ThirdServerPresentBlanceBean;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方服务的详情
 */

public class ThirdServerDetailsActivity extends BaseActivity {
    private ImageView img_state;//状态大图展示
    private TextView tv_state;//状态描述
    private TextView tv_order_id_num;//订单号
    private TextView tv_transaction_amount_num;//交易金额
    private TextView tv_change_into_member;//会员号、手续费
    private TextView tv_change_into_member_txt;
    private TextView tv_creat_time_num;//创建时间
    private RelativeLayout rl_arrival_money;//到账金额
    private TextView tv_arrival_money_num;//到账金额
    private View view_arrival_money;//到账金额

    private TextView tv_payment_method_txt;//付款方式

    private TextView tv_payment_method_desc;//付款方式

    private String ordId;//订单id
    /**
     * Selects the row layout, the bean class used to parse the response and the value sent with
     * the request; it is overwritten by the type field of the response.
     */
    private int consumType;//交易类型
    private Context mContext;
    /**
     * State code handed to BaseUtil.orderState to pick the status image; for type 1215 it comes
     * from the bean's cash state field instead.
     */
    private String ordIdState;//订单状态
    private String orderStateStr;//订单描述

    private ThirdServerConsumptionBean consumptionBean;
    private ThirdServerPresentBlanceBean presentBlanceBean;
    private ThirdServerPresentBankCardBean presentBankCardBean;

    /**
     * Request bean, rebuilt in getEncryptionParam each time the request parameters are collected.
     */
    private Consume consume;


    /*消费*/
    private String memCashId;//订单号
    private String tradeMoney;//交易金额
    private String memberNo;//转入账户
    private String createTimeStr;//创建时间
    private List<Object> stateList;

    /*提现*/

    private String realMoeny;
    private String playMoneyTime;
    private String collectionAccount;
    private String feeMoney;
    private String registerBank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取上个界面传值数据
     */
    @Override
    protected void initData() {
        super.initData();
        mContext = ThirdServerDetailsActivity.this;
        String type = getIntent().getStringExtra("consumType");
        // A missing extra becomes "0", which matches none of 1209 to 1215, so initUI keeps the
        // default labels and a successful response parses no bean and skips setUI.
        if (type == null) {
            type = "0";
        }
        consumType = Integer.parseInt(type);
        ordId = getIntent().getStringExtra("ordId");

    }


    /**
     * 界面
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.layout_third_server_details);
        setTopText(getString(R.string.orderdetail));

        img_state = (ImageView) findViewById(R.id.img_state);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_order_id_num = (TextView) findViewById(R.id.tv_order_id_num);
        tv_transaction_amount_num = (TextView) findViewById(R.id.tv_transaction_amount_num);
        tv_change_into_member_txt = (TextView) findViewById(R.id.tv_change_into_member_txt);
        tv_change_into_member = (TextView) findViewById(R.id.tv_change_into_member);
        rl_arrival_money = (RelativeLayout) findViewById(R.id.rl_arrival_money);
        tv_arrival_money_num = (TextView) findViewById(R.id.tv_arrival_money_num);
        view_arrival_money = findViewById(R.id.view_arrival_money);
        tv_payment_method_txt = (TextView) findViewById(R.id.tv_payment_method_txt);
        tv_payment_method_desc = (TextView) findViewById(R.id.tv_payment_method_desc);

        tv_creat_time_num = (TextView) findViewById(R.id.tv_creat_time_num);
        // Reads consumType, so initData must already have run. Payment types hide the arrival row
        // and use the member and payment labels, while both withdrawal types reuse the member row
        // for the fee and show the arrival row.
        if (1209 == consumType || 1210 == consumType || 1211 == consumType) {
            rl_arrival_money.setVisibility(View.GONE);
            view_arrival_money.setVisibility(View.GONE);
            tv_change_into_member_txt.setText(ApplicationContext.getString(R.string.change_into_member));
            tv_payment_method_txt.setText(ApplicationContext.getString(R.string.payments));
        } else if (1214 == consumType) {
            tv_change_into_member_txt.setText(ApplicationContext.getString(R.string.fee));
            tv_payment_method_txt.setText(ApplicationContext.getString(R.string.check_out_to));
            rl_arrival_money.setVisibility(View.VISIBLE);
            view_arrival_money.setVisibility(View.VISIBLE);
        } else if (1215 == consumType) {
            tv_change_into_member_txt.setText(ApplicationContext.getString(R.string.fee));
            tv_payment_method_txt.setText(ApplicationContext.getString(R.string.check_out_to));
            rl_arrival_money.setVisibility(View.VISIBLE);
            view_arrival_money.setVisibility(View.VISIBLE);
        }
        // The request is started only after every view is bound, because its callback writes into
        // these views through setUI.
        queryRsaKey();
    }

    /**
     * 请求接口成功后设置数据
     */
    private void setUI() {
        stateList = new ArrayList<Object>();
        stateList = BaseUtil.orderState(ordIdState);
        // Index 1 of the list returned by BaseUtil.orderState supplies the status image; its
        // hashCode is passed as the drawable resource id.
        img_state.setImageResource(stateList.get(1).hashCode());
        tv_state.setText(orderStateStr);
        tv_order_id_num.setText(memCashId);
        tv_transaction_amount_num.setText(JudgmentLegal.formatMoneyState(ApplicationContext.getContext(), tradeMoney));
        // Payment types show the member number and a fixed description for each type; for example,
        // 1210 shows the quick-pay text. Among withdrawals, 1214 shows tradeMoney as the arrival
        // amount, whereas 1215 shows realMoeny.
        if (1209 == consumType || 1210 == consumType || 1211 == consumType) {
            tv_change_into_member.setText(memberNo);
            String consumTypeStr = "";
            if (1209 == consumType) {
                consumTypeStr = "第三方应用余额支付";
            } else if (1210 == consumType) {
                consumTypeStr = "第三方应用快捷支付";

            } else if (1211 == consumType) {
                consumTypeStr = "第三方应用银联支付";

            }
            tv_payment_method_desc.setText(consumTypeStr);
        } else if (1214 == consumType) {
            tv_change_into_member.setText(JudgmentLegal.formatMoneyState(ApplicationContext.getContext(), feeMoney));
            tv_arrival_money_num.setText(JudgmentLegal.formatMoneyState(ApplicationContext.getContext(), tradeMoney));
            tv_payment_method_desc.setText("账户余额");
        } else if (1215 == consumType) {
            tv_change_into_member.setText(JudgmentLegal.formatMoneyState(ApplicationContext.getContext(), feeMoney));
            tv_arrival_money_num.setText(JudgmentLegal.formatMoneyState(ApplicationContext.getContext(), realMoeny));
            // Bank withdrawals show the bank name followed by the last four digits of the
            // collection account, taken by JudgmentLegal.getLastFourNumber.
            tv_payment_method_desc.setText(registerBank + "（尾号" + JudgmentLegal.getLastFourNumber(collectionAccount) + "）");
        }
        tv_creat_time_num.setText(createTimeStr);
    }

    /**
     * 接口请求
     */
    public void queryRsaKey() {
        HttpRequest httpRequest = new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 551001 is the success code. Any other code goes to failured, which shows a
                // generic failure dialog rather than errInfo.
                if (551001 == respCode) {
                    if (1209 == consumType || 1210 == consumType || 1211 == consumType) {
                        consumptionBean = (ThirdServerConsumptionBean) XmlUtil.getXmlObject(response, ThirdServerConsumptionBean.class, null);
                        memCashId = consumptionBean.getMemCashId();
                        tradeMoney = consumptionBean.getTradeMoney();
                        memberNo = consumptionBean.getMemberNo();
                        createTimeStr = consumptionBean.getCreateTimeStr();
                        ordIdState = consumptionBean.getOrdIdState();
                        orderStateStr = consumptionBean.getOrderStateStr();
                        // consumType is replaced with the server's value, so setUI branches on the
                        // type in the response rather than the one from the intent.
                        consumType = Integer.parseInt(consumptionBean.getConsumType());
                    } else if (1214 == consumType) {

                        presentBlanceBean = (ThirdServerPresentBlanceBean) XmlUtil.getXmlObject(response, ThirdServerPresentBlanceBean.class, null);
                        memCashId = presentBlanceBean.getMemCashId();
                        tradeMoney = presentBlanceBean.getTradeMoney();
                        memberNo = presentBlanceBean.getMemberNo();
                        feeMoney = presentBlanceBean.getFeeMoney();
                        createTimeStr = presentBlanceBean.getCreateTimeStr();
                        ordIdState = presentBlanceBean.getOrdIdState();
                        orderStateStr = presentBlanceBean.getOrderStateStr();
                        consumType = Integer.parseInt(presentBlanceBean.getConsumType());

                    } else if (1215 == consumType) {
                        presentBankCardBean = (ThirdServerPresentBankCardBean) XmlUtil.getXmlObject(response, ThirdServerPresentBankCardBean.class, null);
                        memCashId = presentBankCardBean.getMemCashId();
                        tradeMoney = presentBankCardBean.getTradeMoney();
                        collectionAccount = presentBankCardBean.getCollectionAccount();
                        feeMoney = presentBankCardBean.getFeeMoney();
                        // The 1215 bean reports its state through the cash state field, which
                        // feeds the same ordIdState used for the status image.
                        ordIdState = presentBankCardBean.getCashState();
                        orderStateStr = presentBankCardBean.getOrderStateStr();
                        createTimeStr = presentBankCardBean.getCreateTimeStr();
                        consumType = Integer.parseInt(presentBankCardBean.getConsumType());

                        realMoeny = presentBankCardBean.getRealMoeny();
                        playMoneyTime = presentBankCardBean.getPlayMoneyTime();
                        registerBank = presentBankCardBean.getRegisterBank();
                    }
                    // If consumType matched none of the three groups, no bean was parsed and the
                    // views keep their layout defaults.
                    if (consumptionBean != null || presentBlanceBean != null || presentBankCardBean != null) {
                        setUI();
                    }
                } else {
                    failured(errInfo);
                }

            }

            @Override
            public String method() {
                return "ordersDetails";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sends the intent's order id with the current consumType. It returns the service
                // code, two arrays naming ordId and consumType, and the bean holding their values.
                consume = new Consume();
                consume.setOrdId(ordId);
                consume.setConsumType(consumType);
                return new Object[]{"shopMall034", new String[]{"ordId", "consumType"},
                        new String[]{"ordId", "consumType"}, consume};
            }

            @Override
            public void failured(String errorInfo) {
                new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL).show();

            }

        };
        // The fields read by setUI are filled only inside responseXML, after this request answers.
        httpRequest.startWebServerToHttp();

    }


}

/*
 * Shows the details of a recharge-treasure order and, while the order awaits payment, lets the
 * user resume paying it. onActivityCreated reads the detail record from the base class and fills
 * the text views. It then lets setPayWay label the payment method or transfer target and set the
 * status icon, and it builds the ProduceRechargeOrderInfo and TreasureIncome packets. The click
 * listener registered in initListener reads the shared resp field at click time. By consumType it
 * opens either the card-reader activity or the recharge confirmation activity, and it finishes the
 * host activity in both cases.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * 充值宝详情
 */

public class RechargeDetailFragment extends BaseTransactionDetailsFragment {

    private View rootView;

    private TextView tv_recharge_detail_status;
    private TextView tv_recharge_detail_order_num;
    private TextView tv_recharge_detail_count;
    private TextView tv_recharge_detail_where_text;
    private TextView tv_recharge_detail_where;
    private TextView tv_recharge_detail_time;
    private RelativeLayout rl_recharge_detail_rate_layout;
    private RelativeLayout rl_recharge_detail_fundname_layout;
    private TextView tv_recharge_detail_rate;
    private TextView tv_recharge_detail_fundname;
    private Button btn_recharge_detail_payment;

    /**
     * Assigned in onActivityCreated. setPayWay, setUI and the payment button listener all read
     * this field directly, so none of them can run before it is set.
     */
    private QueryRechargeTreasureDetailsColumn resp;//充值详情数据
    /**
     * Built once in onActivityCreated from the same four fields of resp that the button later
     * copies into ToRechargeBean. Only the confirmation branch of the click listener sends it.
     */
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;

    /**
     * Carries the fund name and annual rate from the base class. It is forwarded only with the
     * confirmation intent, not on the card-reader path.
     */
    private TreasureIncome treasureIncome = null;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge_detail, container, false);
        tv_recharge_detail_status = (TextView) rootView.findViewById(R.id.tv_recharge_detail_status);
        tv_recharge_detail_order_num = (TextView) rootView.findViewById(R.id.tv_recharge_detail_order_num);
        tv_recharge_detail_count = (TextView) rootView.findViewById(R.id.tv_recharge_detail_count);
        tv_recharge_detail_where_text = (TextView) rootView.findViewById(R.id.tv_recharge_detail_where_text);
        tv_recharge_detail_where = (TextView) rootView.findViewById(R.id.tv_recharge_detail_where);
        tv_recharge_detail_time = (TextView) rootView.findViewById(R.id.tv_recharge_detail_time);
        rl_recharge_detail_rate_layout = (RelativeLayout) rootView.findViewById(R.id.rl_recharge_detail_rate_layout);
        rl_recharge_detail_fundname_layout = (RelativeLayout) rootView.findViewById(R.id.rl_recharge_detail_fundname_layout);
        tv_recharge_detail_rate = (TextView) rootView.findViewById(R.id.tv_recharge_detail_rate);
        tv_recharge_detail_fundname = (TextView) rootView.findViewById(R.id.tv_recharge_detail_fundname);
        btn_recharge_detail_payment = (Button) rootView.findViewById(R.id.btn_recharge_detail_payment);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //充值详情数据
        resp = getRechargeDetails();
        //交易状态
        tv_recharge_detail_status.setText(resp.ordIdStateStr);
        //订单编号
        tv_recharge_detail_order_num.setText(resp.rechargeId);
        //充值金额
        tv_recharge_detail_count.setText(MoneyFormatter.formatFenPlainWithCNY(resp.tradeAmount));
        //订单时间
        tv_recharge_detail_time.setText(resp.createTime);
        // Must follow the assignment of resp, because setPayWay and the setUI it calls read
        // resp.ordIdState, resp.bankName and resp.bankCard from the field rather than from the
        // argument.
        setPayWay(resp.consumType);
        //保存跳转支付的数据
        mProduceRechargeOrderInfo = new ProduceRechargeOrderInfo();
        mProduceRechargeOrderInfo.setPayWay(resp.consumType);//consumType 支付方式
        mProduceRechargeOrderInfo.setOrderAmount(resp.tradeAmount);//tradeAmount 支付金额
        mProduceRechargeOrderInfo.setRespTime(resp.createTime);//createTime 充值时间
        mProduceRechargeOrderInfo.setOrderId(resp.rechargeId);//rechargeId 充值订单号

        // Built for every pay type and filled even when the name or rate is empty. setUI, by
        // contrast, shows the fund rows only when both values are non-empty.
        treasureIncome = new TreasureIncome();
        treasureIncome.setFundName(getFundName());
        treasureIncome.setYield(getAnnualRate());


    }


    @Override
    protected void initListener() {
        super.initListener();
        // The button becomes visible only through setUI, which happens when ordIdState is "1001"
        // and consumType is one of "1146" to "1149". All order fields are taken from resp when the
        // click happens.
        btn_recharge_detail_payment.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                CheckUtil checkUtil = new CheckUtil();
                final ToRechargeBean toRechargeBean = new ToRechargeBean();
                toRechargeBean.setPayOrdId(resp.rechargeId);//充值订单号
                toRechargeBean.setTradeAmount(resp.tradeAmount);//充值金额
                toRechargeBean.setMemberName(UserManager.getUser().getCurrentAccount());//当前账户名称
                toRechargeBean.setRespTime(resp.createTime);//充值时间
                toRechargeBean.setOrdIdName("充值宝充值");//充值订单名称
                toRechargeBean.setChooseRechargeType(resp.consumType);
                // "1149" goes to the card-reader screen with a ShopOrderDetails packet whose
                // consumType is the int 1149 and whose trade_type extra is "1146". Every other
                // type goes to the confirmation screen with the three packets.
                if("1149".equals(resp.consumType)) {//刷卡器
                    ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                    shopOrderDetails.setCpPayId(resp.rechargeId);
                    shopOrderDetails.setAmount(resp.tradeAmount);
                    shopOrderDetails.setConsumType(1149);
                    shopOrderDetails.setCreateTime(resp.createTime);

                    Intent forBrushCardIntent = IntentBuilder.setIntentCompat(null, FlavorSettings.
                                    getScheme(), "com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity",
                            new DataPacket[]{shopOrderDetails});
                    forBrushCardIntent.putExtra("trade_type", "1146");
                    startActivity(forBrushCardIntent);
                    // Finishing the host activity removes this detail page from the back stack, so
                    // pressing Back on the payment screen does not return here.
                    activity.finish();
                } else {
                    Intent intent = IntentBuilder.setIntentCompat(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.myaccount.recharge.ConfirmRechargeIntoActivity", new DataPacket[]{mProduceRechargeOrderInfo, toRechargeBean, treasureIncome});
                    startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Maps the consumType code to the label pair in the "where" row. Codes "1146" to "1149" are
     * payment methods shown under 支付方式 and also call setUI. Codes "1150" and "1151" are transfers
     * out shown under 转出到. A code that matches no case leaves both views unchanged but still gets
     * a status icon.
     */
    private void setPayWay(String column) {
        switch (column) {
            case "1146"://余额支付

                tv_recharge_detail_where.setText("余额支付");
                tv_recharge_detail_where_text.setText("支付方式");
                setUI();
                break;
            case "1147"://快捷支付

                tv_recharge_detail_where.setText("快捷支付");
                tv_recharge_detail_where_text.setText("支付方式");
                setUI();
                break;
            case "1148"://银联支付

                tv_recharge_detail_where.setText("银联支付");
                tv_recharge_detail_where_text.setText("支付方式");
                setUI();
                break;
            case "1149"://刷卡器

                tv_recharge_detail_where.setText("刷卡器支付");
                tv_recharge_detail_where_text.setText("支付方式");
                setUI();
                break;
            case "1150"://转出到账户余额
                tv_recharge_detail_where.setText("账户余额");
                tv_recharge_detail_where_text.setText("转出到");
                break;
            case "1151"://转出到银行卡

                // Shows the bank name and the last four characters of bankCard. For example,
                // bankName "X" with bankCard "123456789" gives "X (尾号6789)".
                tv_recharge_detail_where.setText(String.format("%s (尾号%s)", resp.bankName, resp.bankCard.substring(resp.bankCard.length() - 4, resp.bankCard.length())));
                tv_recharge_detail_where_text.setText("转出到");
                break;

        }

        // The icon follows ordIdState, not consumType. "1001" or "1008" picks the nopayment
        // drawable, and any other state picks the success drawable.
        Drawable drawable = null;
        if (TextUtils.equals("1001", resp.ordIdState) || TextUtils.equals
                ("1008", resp.ordIdState)) {
            drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
        } else {
            drawable = ApplicationContext.getDrawable(R.drawable.recharge_record_success_img);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without bounds the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_recharge_detail_status.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Called only from the four payment cases. It reveals the fund-name and rate rows only when
     * both values are non-empty, so a half-filled pair stays hidden. It shows the payment button
     * only for ordIdState "1001". Nothing here hides these elements again, so otherwise they keep
     * whatever visibility the layout gives them.
     */
    private void setUI() {
        if (!TextUtils.isEmpty(getFundName()) && !TextUtils.isEmpty(getAnnualRate())) {
            rl_recharge_detail_fundname_layout.setVisibility(View.VISIBLE);
            rl_recharge_detail_rate_layout.setVisibility(View.VISIBLE);

            tv_recharge_detail_fundname.setText(getFundName());
            tv_recharge_detail_rate.setText(getAnnualRate());
        }


        if (TextUtils.equals("1001", resp.ordIdState)) {
            btn_recharge_detail_payment.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fills a red-packet detail view from the OrdersDetailsInfo supplied by
 * BaseTransactionDetailsFragment. initView inflates the layout and looks up the seven text fields.
 * onActivityCreated then writes the direction, amount, time, remaining balance, withdrawability,
 * expiry status and kind into them. When the base class returns no details, every field keeps the
 * layout's defaults.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.fragment.common.account.BaseTransactionDetailsFragment;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * 类描述：红包详情
 */
public class RedPacketDetailFragment extends BaseTransactionDetailsFragment {
    private View rootView;
    private TextView tv_red_packet_detail_balance_type;
    private TextView tv_red_packet_detail_amount;
    private TextView tv_red_packet_detail_time;
    private TextView tv_red_packet_detail_balance;
    private TextView tv_red_packet_detail_withdraw;
    private TextView tv_red_packet_detail_time_out;
    private TextView tv_red_packet_detail_type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the view is returned to the base fragment rather than added to
        // the container here.
        rootView = inflater.inflate(R.layout.fragment_red_packet_detail, container, false);
        tv_red_packet_detail_balance_type = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_balance_type);
        tv_red_packet_detail_amount = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_amount);
        tv_red_packet_detail_time = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_time);
        tv_red_packet_detail_withdraw = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_withdraw);
        tv_red_packet_detail_time_out = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_time_out);
        tv_red_packet_detail_balance = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_balance);
        tv_red_packet_detail_type = (TextView) rootView.findViewById(R.id.tv_red_packet_detail_type);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after initView, so every text field is already looked up before it is written.
        OrdersDetailsInfo ordersDetailsInfo = getOrdersDetailsInfo();
        // Amounts are in fen and formatted by MoneyFormatter.formatFenPlain; "元" is appended to
        // the packet amount only, not to the balance from getMemberCarry. The expiry status and
        // the kind are shown as sent, without any mapping.
        if (ordersDetailsInfo != null) {
            //支出类型：收入、支出
            if (TextUtils.equals(ordersDetailsInfo.payWay, "1001")) {
                // A payWay of "1001" shows the income string resource, and any other value, null
                // included, shows "支出".
                tv_red_packet_detail_balance_type.setText(ApplicationContext.getString(R.string.balance_income));
            } else {
                tv_red_packet_detail_balance_type.setText("支出");
            }

            //金额
            tv_red_packet_detail_amount.setText(MoneyFormatter.formatFenPlain(ordersDetailsInfo.redpackMoney) + "元");

            //时间
            tv_red_packet_detail_time.setText(ordersDetailsInfo.redpackReceiveTime);

            //红包余额
            tv_red_packet_detail_balance.setText(MoneyFormatter.formatFenPlain(getMemberCarry()));

            //可提现
            if (TextUtils.equals(ordersDetailsInfo.isReflect, "1001")) {//1001 不可提现
                // An isReflect of "1001" shows not withdrawable, and any other value, null
                // included, shows withdrawable.
                tv_red_packet_detail_withdraw.setText("不可提现");
            } else {
                tv_red_packet_detail_withdraw.setText("可提现");
            }

            //失效状态
            tv_red_packet_detail_time_out.setText(ordersDetailsInfo.redPackStatus);

            //红包种类
            tv_red_packet_detail_type.setText(ordersDetailsInfo.redPackText);
        }
    }
}

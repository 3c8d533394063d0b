/*
 * Shows the details of one settlement order taken from the host activity: a status label with an
 * icon, the order number, the paid amount and the creation time. initView looks up the four views,
 * and onActivityCreated fills them from getOrdersDetailsInfo. Unlike the recharge screen, it has
 * no presenter and no actions.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class ClearTransactionDetailFragment extends BaseTransactionDetailsFragment {
    private View rootView;
    private TextView tv_clear_transaction_detail_status;
    private TextView tv_clear_transaction_detail_order_num;
    private TextView tv_clear_transaction_detail_transaction_money;
    private TextView tv_clear_transaction_detail_time;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clear_transaction_detail, container, false);
        tv_clear_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_clear_transaction_detail_status);
        tv_clear_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_clear_transaction_detail_order_num);
        tv_clear_transaction_detail_transaction_money = (TextView) rootView.findViewById(R.id.tv_clear_transaction_detail_transaction_money);
        tv_clear_transaction_detail_time = (TextView) rootView.findViewById(R.id.tv_clear_transaction_detail_time);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields read here differ from the recharge screen: ordId instead of payOrdId, and
        // payAmount instead of tradeAmount.
        OrdersDetailsInfo ordersDetailsInfo=  getOrdersDetailsInfo();
        setClearState(ordersDetailsInfo.ordidState);
        tv_clear_transaction_detail_order_num.setText(ordersDetailsInfo.ordId);
        tv_clear_transaction_detail_transaction_money.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetailsInfo.payAmount));
        tv_clear_transaction_detail_time.setText(ordersDetailsInfo.createTime);
    }

    /**
     * 结算订单的状态
     *
     * @param ordidState
     */
    private void setClearState(String ordidState) {
        String desc = null;
        Drawable drawable = null;
        // Matching is exact string equality, so only "1001" and "1002" get their own text and
        // icon. Anything else, such as " 1001" or "1003", falls to the default with the nopayment
        // icon.
        switch (ordidState) {
            case "1001":
                desc = "结算成功";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case "1002":
                desc = "结算失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_affairs_wrong_icon);
                break;
            default:
                desc = "未定义";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
        }
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws with the drawable's own
        // bounds, so they are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_clear_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
        tv_clear_transaction_detail_status.setText(desc);
    }
}

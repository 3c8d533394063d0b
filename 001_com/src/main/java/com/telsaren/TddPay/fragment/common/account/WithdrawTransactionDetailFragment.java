/*
 * Shows the detail page of one withdrawal order. initView inflates the layout and caches its
 * views. onActivityCreated then reads the order details supplied by the base class and fills each
 * view, so the fields must be assigned before it runs. The cashState code drives both the status
 * line, through extractMoneyState, and whether the failure-reason row is shown. Amounts are
 * formatted by MoneyFormatter, and the collection account by StringValidator, before display.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringValidator;

/**
 * 提现交易详情
 */

public class WithdrawTransactionDetailFragment extends BaseTransactionDetailsFragment {
    /**
     * Value views filled once in onActivityCreated; each is looked up by id in initView, so all
     * are null until that has run.
     */
    private TextView tv_withdraw_transaction_detail_status;
    private TextView tv_withdraw_transaction_detail_order_num;
    private TextView tv_withdraw_transaction_detail_bank_name;
    private TextView tv_withdraw_transaction_detail_bank_num;
    private TextView tv_withdraw_transaction_detail_cardholder;
    private TextView tv_withdraw_transaction_detail_withdraw_count;
    private TextView tv_withdraw_transaction_detail_fee;
    private TextView tv_withdraw_transaction_detail_withdraw_time;
    private TextView tv_withdraw_transaction_detail_fail;
    /**
     * Row containers; of these, only the failure row's visibility is changed by this class.
     */
    private RelativeLayout rl_withdraw_transaction_detail_fee;
    private RelativeLayout rl_withdraw_transaction_detail_withdraw_time;
    private RelativeLayout rl_withdraw_transaction_detail_fail;
    /**
     * Root of the inflated layout; it is returned to the base class and is also the view every
     * child is found in.
     */
    private View rootView;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the caller,
        // not here.
        rootView = inflater.inflate(R.layout.fragment_withdraw_transaction_detail, container, false);
        tv_withdraw_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_status);
        tv_withdraw_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_order_num);
        tv_withdraw_transaction_detail_bank_name = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_bank_name);
        tv_withdraw_transaction_detail_bank_num = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_bank_num);
        tv_withdraw_transaction_detail_cardholder = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_cardholder);
        tv_withdraw_transaction_detail_withdraw_count = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_withdraw_count);
        tv_withdraw_transaction_detail_fee = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_fee);
        tv_withdraw_transaction_detail_withdraw_time = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_withdraw_time);
        tv_withdraw_transaction_detail_fail = (TextView) rootView.findViewById(R.id.tv_withdraw_transaction_detail_fail);
        rl_withdraw_transaction_detail_fee = (RelativeLayout) rootView.findViewById(R.id.rl_withdraw_transaction_detail_fee);
        rl_withdraw_transaction_detail_withdraw_time = (RelativeLayout) rootView.findViewById(R.id.rl_withdraw_transaction_detail_withdraw_time);
        rl_withdraw_transaction_detail_fail = (RelativeLayout) rootView.findViewById(R.id.rl_withdraw_transaction_detail_fail);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OrdersDetailsInfo ordersDetailsInfo = getOrdersDetailsInfo();
        // The status is parsed first. A null or non-numeric cashState falls to the undefined label.
        extractMoneyState(ordersDetailsInfo.cashState);
        // The order number comes from the base class getter rather than from ordersDetailsInfo.
        tv_withdraw_transaction_detail_order_num.setText(getOrderId());
        tv_withdraw_transaction_detail_bank_name.setText(ordersDetailsInfo.registerBank);
        // The stored collection account is passed through StringValidator before it is shown.
        tv_withdraw_transaction_detail_bank_num.setText(StringValidator.showBankCardNumberOutput(ordersDetailsInfo.collectionAccount));
        tv_withdraw_transaction_detail_cardholder.setText(ordersDetailsInfo.cardholder);
        // Withdrawal amount and fee go through the same MoneyFormatter call, so both use one
        // display format.
        tv_withdraw_transaction_detail_withdraw_count.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetailsInfo.cashMoney));
        tv_withdraw_transaction_detail_fee.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetailsInfo.feeMoney));
        tv_withdraw_transaction_detail_withdraw_time.setText(ordersDetailsInfo.createTime);
        tv_withdraw_transaction_detail_fail.setText(ordersDetailsInfo.carryMoneyReason);
        // The failure row is hidden only for the exact code "1007". TextUtils.equals is null-safe,
        // so a null cashState leaves the row visible, as do codes such as "1003" or "1006".
        if(TextUtils.equals("1007",ordersDetailsInfo.cashState)){
            rl_withdraw_transaction_detail_fail.setVisibility(View.GONE);
        }else{
            rl_withdraw_transaction_detail_fail.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Maps a state code to a label and an icon and writes both onto the status view. Every branch
     * must assign a drawable, because it is dereferenced right after the switch.
     */
    private void extractMoneyState(String stateCode) {
        String state = null;
        Drawable drawable = null;
        // Codes share icons by outcome: 1003, 1005 and 1008 use the wrong icon, 1001 and 1002 the
        // right icon, and 1004 and 1006 the bank icon. Any other value, for example 1009, gets the
        // undefined label and the nopayment icon.
        switch(parseStateCode(stateCode)){
            case 1007:
                state = "转账成功";
                drawable = ApplicationContext.getDrawable(R.drawable.transfersusscess);
                break;
            case 1003:
                state = "审核失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1005:
                state = "已取消";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1008:
                state = "已退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1001:
                state = "提交成功";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case 1002:
                state = "已审核通过";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case 1004:
                state = "银行受理成功";
                drawable = ApplicationContext.getDrawable(R.drawable.bankinhandfail);
                break;
            case 1006:
                state = "银行交易受理失败";
                drawable = ApplicationContext.getDrawable(R.drawable.bankinhandfail);
                break;
            default:
                state = "未定义";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
        }
        // setCompoundDrawables does not size the drawable itself, and a drawable with no bounds is
        // not drawn, so its bounds are set to its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_withdraw_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
        tv_withdraw_transaction_detail_status.setText(state);
    }

}

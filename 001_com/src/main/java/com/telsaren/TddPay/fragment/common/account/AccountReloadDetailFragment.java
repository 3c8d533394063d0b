/*
 * Shows the details of one account recharge order and, when the order allows it, lets the user
 * confirm receipt. The order comes from the host activity through
 * BaseTransactionDetailsFragment.getOrdersDetailsInfo and is read in onActivityCreated, after
 * initView has looked up the views. setPaymentState turns the order's state code into a label and
 * an icon. The confirm button calls AccountReloadDetailPresenter.requestApply; that presenter is
 * created and registered in onCreate.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.presenter.common.accout.AccountReloadDetailPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * 账户充值
 */
public class AccountReloadDetailFragment extends BaseTransactionDetailsFragment {

    /**
     * Created in onCreate, so it exists before the click handler set in onActivityCreated can call
     * it.
     */
    private AccountReloadDetailPresenter presenter;
    private View rootView;
    private TextView tv_recharge_transaction_detail_status;
    private TextView tv_recharge_transaction_detail_order_num;
    private TextView tv_recharge_transaction_detail_order_name;
    private TextView tv_recharge_transaction_detail_transaction_count;
    private TextView tv_recharge_transaction_detail_payment;
    private TextView tv_recharge_transaction_detail_pay_type;
    private TextView tv_recharge_transaction_detail_time;
    private Button btn_recharge_transaction_detail_sure;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountReloadDetailPresenter(activity);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.fragment_account_reload_detail, container, false);
        // initView must run before onActivityCreated, because the view fields filled here are used
        // there without null checks.
        tv_recharge_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_status);
        tv_recharge_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_order_num);
        tv_recharge_transaction_detail_order_name = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_order_name);
        tv_recharge_transaction_detail_transaction_count = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_transaction_count);
        tv_recharge_transaction_detail_payment = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_payment);
        tv_recharge_transaction_detail_pay_type = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_pay_type);
        tv_recharge_transaction_detail_time = (TextView) rootView.findViewById(R.id.tv_recharge_transaction_detail_time);
        btn_recharge_transaction_detail_sure = (Button) rootView.findViewById(R.id.btn_recharge_transaction_detail_sure);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must supply a non-null order by this point, since its fields are read
        // below without checks.
        final OrdersDetailsInfo ordersDetailsInfo = getOrdersDetailsInfo();


        // The status view is filled first, from ordidState.
        setPaymentState(ordersDetailsInfo.ordidState);
        // The order number shown is payOrdId, which is also the value the confirm click sends to
        // the presenter.
        tv_recharge_transaction_detail_order_num.setText(ordersDetailsInfo.payOrdId);
        tv_recharge_transaction_detail_order_name.setText(ordersDetailsInfo.ordersName);//订单名称
        tv_recharge_transaction_detail_transaction_count.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetailsInfo.tradeAmount));//交易金额
        tv_recharge_transaction_detail_payment.setText(ordersDetailsInfo.receiveMemberNo);//收款方
        // The payment-type label comes from the host activity through getConsumTypeString, not
        // from the order object.
        tv_recharge_transaction_detail_pay_type.setText(getConsumTypeString());//付款类型
        tv_recharge_transaction_detail_time.setText(ordersDetailsInfo.createTime);//交易时间
        //当是否可以充值参数为1002的时候 确认到账按钮才能显示
        if (TextUtils.equals("1002", ordersDetailsInfo.isApply)) {
            btn_recharge_transaction_detail_sure.setVisibility(View.VISIBLE);
            btn_recharge_transaction_detail_sure.setOnClickListener(new LazyOnClickListener() {
                /**
                 * 含有延时功能的点击事件处理
                 *
                 * @param v
                 */
                @Override
                public void onLazyClick(View v) {
                    // ordersDetailsInfo is final, so the anonymous listener can capture it; the
                    // click sends that order's payOrdId.
                    presenter.requestApply(ordersDetailsInfo.payOrdId);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            btn_recharge_transaction_detail_sure.setVisibility(View.GONE);
        }

    }

    /**
     * 设置支付状态的图标
     *
     * @param ordidState
     */
    private void setPaymentState(String ordidState) {
        // Worked example: "1002" parses to 1002 and gives the success text with
        // a_acc_bill_right_icon. Codes 1003 to 1009 all use a_paym_re_wrong_icon and differ only
        // in their text. "abc" parses to -1 and gives the default text with the nopayment icon.
        String desc = null;
        Drawable drawable = null;
        // A null or non-numeric state falls to default. Here 1002 means success.
        // ClearTransactionDetailFragment uses 1001 for success.
        switch (parseStateCode(ordidState)) {
            case 1001:
                desc = "未付款";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
            case 1002:
                desc = "充值成功";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case 1003:
                desc = "已退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1004:
                desc = "充值失败(已冲正)";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1005:
                desc = "充值失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1006:
                desc = "已经申请退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1007:
                desc = "退款处理中";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1008:
                desc = "已经退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case 1009:
                desc = "退款失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            default:
                desc = "未定义";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
        }
        // setCompoundDrawables uses the drawable's own bounds, so the drawable needs a size before
        // it can draw; its minimum width and height are used here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes to the left of the status text, and the other three sides are cleared.
        tv_recharge_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
        tv_recharge_transaction_detail_status.setText(desc);
    }
}

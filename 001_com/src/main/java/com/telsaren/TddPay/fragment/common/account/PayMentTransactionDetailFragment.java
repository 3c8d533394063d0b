/*
 * Shows the details of one transaction, using an OrdersDetailsInfo and a consumption type code
 * taken from the base fragment. initView looks up each view once, and onActivityCreated then fills
 * them, so it depends on initView having run first. Type 1075 takes the balance-payment branch and
 * every other type takes the receipt branch. The set... helpers map status codes to labels, and
 * for the order state to an icon as well. setButtonState last decides, from the type, the order
 * state and which accounts match, whether the action button and clearing row show, and wires a
 * click that opens a receipt, POS confirmation, card payment or payment-step screen.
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
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * ordIdState 订单状态
 * define =1001, desc=未付款
 * define =1002, desc=已付款
 * define =1006, desc=已退款(已冲正)
 * define =1007, desc=交易失败(冲正失败)
 * define =1003, desc=已退款
 * define =1004, desc=交易失败
 * define =1005, desc=交易受理中
 *
 * 清算状态
 * define =1001, desc=未清算
 * define =1002, desc=清算处理中
 * define =1003, desc=清算成功
 *
 * 交易类型:
 * define =1075, desc=余额支付
 */

public class PayMentTransactionDetailFragment extends BaseTransactionDetailsFragment {
    /**
     * Root of the inflated layout, kept as a field after initView returns it; the other views are
     * reached through their own fields.
     */
    private View rootView;
    private TextView tv_payment_transaction_detail_status;//交易状态
    private TextView tv_payment_transaction_detail_order_num;//交易号
    private TextView tv_payment_transaction_detail_transaction_count;//交易金额
    /**
     * Row holding the payer account; onActivityCreated only ever makes it visible, so types 1022,
     * 1050, 1218 and 1020 keep whatever visibility the layout gives it.
     */
    private RelativeLayout rl_payment_transaction_detail_paying;
    private TextView tv_payment_transaction_detail_paying;//交易付款账户
    private TextView tv_payment_transaction_detail_payment;//交易收款账户
    private TextView tv_payment_transaction_detail_pay_type;//交易类型
    private TextView tv_payment_transaction_detail_payment_type_text;/*转账类型描述*/
    private TextView tv_payment_transaction_detail_payment_type;/*转账类型状态*/
    private TextView tv_payment_transaction_detail_time;/*交易时间*/
    private TextView tv_payment_transaction_detail_remarks;/*交易备注*/
    /**
     * Row for the clearing state; only setButtonState changes its visibility, while setClearState
     * fills its text in the receipt branch whether or not the row is shown.
     */
    private RelativeLayout rl_payment_transaction_detail_clear;
    private TextView tv_payment_transaction_detail_clear;/*清算状态*/
    private Button btn_payment_transaction_detail_sure;/*确认按钮*/


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so container only supplies layout parameters and the
        // returned view is not added to it here.
        rootView = inflater.inflate(R.layout.fragment_payment_transaction_detail, container, false);
        tv_payment_transaction_detail_status = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_status);
        tv_payment_transaction_detail_order_num = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_order_num);
        tv_payment_transaction_detail_transaction_count = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_transaction_count);
        rl_payment_transaction_detail_paying = (RelativeLayout) rootView.findViewById(R.id.rl_payment_transaction_detail_paying);
        tv_payment_transaction_detail_paying = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_paying);
        tv_payment_transaction_detail_payment = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_payment);
        tv_payment_transaction_detail_pay_type = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_pay_type);
        tv_payment_transaction_detail_payment_type_text = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_payment_type_text);
        tv_payment_transaction_detail_payment_type = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_payment_type);
        tv_payment_transaction_detail_time = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_time);
        tv_payment_transaction_detail_remarks = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_remarks);
        rl_payment_transaction_detail_clear = (RelativeLayout) rootView.findViewById(R.id.rl_payment_transaction_detail_clear);
        tv_payment_transaction_detail_clear = (TextView) rootView.findViewById(R.id.tv_payment_transaction_detail_clear);
        btn_payment_transaction_detail_sure = (Button) rootView.findViewById(R.id.btn_payment_transaction_detail_sure);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final OrdersDetailsInfo ordersDetails = getOrdersDetailsInfo();
        // With no order details every view keeps its layout defaults and the button gets no click
        // handler.
        if (ordersDetails != null) {
            // Type 1075 reads payOrdId, sponsorMemberNo and the paymentType code; any other type
            // reads ordId, memberNo, isRealPay and the clearing code from auditState.
            if (TextUtils.equals("1075", getConsumType())) {//余额支付详情
                // Uses the narrower status table without the 1006 and 1007 reversal codes.
                setPaymentState(ordersDetails.ordIdState);//订单状态
                tv_payment_transaction_detail_order_num.setText(ordersDetails.payOrdId);//交易号
                tv_payment_transaction_detail_paying.setText(ordersDetails.sponsorMemberNo);//交易付款账户
                tv_payment_transaction_detail_payment_type_text.setText("付款类型");//转账类型描述
                setPaymentText(ordersDetails.paymentType);
            } else {//收款详情
                setOrderState(ordersDetails.ordIdState);//订单状态
                tv_payment_transaction_detail_order_num.setText(ordersDetails.ordId);//交易号
                tv_payment_transaction_detail_paying.setText(ordersDetails.memberNo);//交易付款账户
                tv_payment_transaction_detail_payment_type_text.setText("到账类型"); //转账类型描述
                setPaymentText(ordersDetails.isRealPay);
                // Only the receipt branch fills clearing text; whether that row shows is decided
                // later in setButtonState.
                setClearState(ordersDetails.auditState);
            }
            // The payer row is shown for any type outside these four, including 1075, 1023 and
            // 1051.
            if (!TextUtils.equals("1022", getConsumType()) &&
                    !TextUtils.equals("1050", getConsumType()) &&
                    !TextUtils.equals("1218", getConsumType()) &&
                    !TextUtils.equals("1020", getConsumType())) {
                rl_payment_transaction_detail_paying.setVisibility(View.VISIBLE);
            }
            tv_payment_transaction_detail_payment.setText(ordersDetails.receiveMemberNo); //交易收款账户
            // tradeAmount goes to the formatter as the raw string; the same unformatted value is
            // reused later in the click handler.
            tv_payment_transaction_detail_transaction_count.setText(MoneyFormatter.formatFenPlainWithCNY(ordersDetails.tradeAmount)); //交易金额
            setPayType(getConsumType());//交易类型
            tv_payment_transaction_detail_time.setText(ordersDetails.createTime);//交易时间
            // A null remark shows as 无, but an empty string shows as blank.
            tv_payment_transaction_detail_remarks.setText(ordersDetails.remark == null ? "无" : ordersDetails.remark);//交易备注
            // Runs last; the details object is captured by the button's click handler, so later
            // clicks read these same values.
            setButtonState(ordersDetails);
        }
    }


    /**
     * Status table for balance payments: unlike setOrderState it has no 1006 or 1007 case, so
     * those fall to 未定义 with the unpaid icon, and 1005 reads 受理中 rather than 交易受理中.
     */
    private void setPaymentState(String ordIdState) {
        String disc = "";
        Drawable drawable;
        // Switching on a String calls hashCode on it, so a null code throws NullPointerException
        // here.
        switch (ordIdState) {
            case "1001":    //未支付
                disc = "未付款";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
            case "1002":    //已支付
                disc = "已付款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case "1003":    //已退款
                disc = "已退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case "1004":    //交易失败
                disc = "交易失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case "1005":    //交易受理中
                disc = "受理中";
                drawable = ApplicationContext.getDrawable(R.drawable.clearingzhong);
                break;
            default:
                disc = "未定义";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
        // minimum size; a 24 by 24 icon gets bounds 0, 0, 24, 24.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_payment_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
        tv_payment_transaction_detail_status.setText(disc);
    }

    /**
     * Receipt status table: the same as setPaymentState for 1001 to 1004, but 1005 reads 交易受理中,
     * and the reversal outcomes 1006 and 1007 get their own labels with the error icon.
     */
    private void setOrderState(String ordIdState) {
        String disc = "";
        Drawable drawable;
        switch (ordIdState) {
            case "1001":    //未支付
                disc = "未付款";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
            case "1002":    //已支付
                disc = "已付款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_acc_bill_right_icon);
                break;
            case "1003":    //已退款
                disc = "已退款";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case "1004":    //交易失败
                disc = "交易失败";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case "1005":    //交易受理中
                disc = "交易受理中";
                drawable = ApplicationContext.getDrawable(R.drawable.clearingzhong);
                break;
            case "1006":    //已退款(已冲正)
                disc = "已退款(已冲正)";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            case "1007":    //交易失败(冲正失败)
                disc = "交易失败(冲正失败)";
                drawable = ApplicationContext.getDrawable(R.drawable.a_paym_re_wrong_icon);
                break;
            default:
                disc = "未定义";
                drawable = ApplicationContext.getDrawable(R.drawable.nopayment);
                break;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_payment_transaction_detail_status.setCompoundDrawables(drawable, null, null, null);
        tv_payment_transaction_detail_status.setText(disc);
    }

    /**
     * Picks the type label by exact code match and defaults to 付款; for example 1050, 1023 and 1051
     * have no branch and all show 付款, while 1022 shows 收款, and a null type also falls to the
     * default.
     */
    private void setPayType(String consumType) {
        String typeStr = "付款";
        if (TextUtils.equals(consumType, "1075")) {
            typeStr = "三维度余额支付";
        } else if (TextUtils.equals(consumType, "1218")) {
            typeStr = "微信扫码收款";
        } else if (TextUtils.equals(consumType, "1220")) {
            typeStr = "支付宝扫码收款";
        } else if (TextUtils.equals(consumType, "1022")) {
            typeStr = "收款";
        }
        tv_payment_transaction_detail_pay_type.setText(typeStr);
    }


    /**
     * One table serves two code sets: 1001 and 1002 say who paid, as passed from paymentType,
     * while 1 and 2 give the transfer speed, as passed from isRealPay. A null argument throws
     * NullPointerException from equals, and any other value shows 未定义.
     */
    private void setPaymentText(String isRealPay) {
        String disc = "";
        if (isRealPay.equals("1001")) {
            disc = "自己付款";
        } else if (isRealPay.equals("1002")) {
            disc = "他人代付";
        } else if (isRealPay.equals("1")) {
            disc = "非实时转账";
        } else if (isRealPay.equals("2")) {
            disc = "实时转账";
        } else {
            disc = "未定义";
        }
        tv_payment_transaction_detail_payment_type.setText(disc);
    }

    /**
     * Maps auditState to the clearing label; a null code throws from the string switch and unknown
     * codes show 未定义.
     */
    private void setClearState(String clearIdState) {
        String disc = "";
        switch (clearIdState) {
            case "1001":    //未清算
                disc = "未清算";
                break;
            case "1002":    //清算处理中
                disc = "清算处理中";
                break;
            case "1003":    //清算成功
                disc = "清算成功";
                break;
            default:
                disc = "未定义";
                break;
        }
        tv_payment_transaction_detail_clear.setText(disc);
    }


    /**
     * The button is only ever made visible here, never hidden again; the clearing row may be shown
     * or hidden. Any
     * case this switch does not set keeps the visibility from the layout. getConsumType() must not
     * be null for the switch on it.
     */
    private void setButtonState(final OrdersDetailsInfo ordersDetails) {
        // Types with no case here, such as 1218 or 1220, leave the button and clearing row as laid
        // out but still get the click handler below.
        switch (getConsumType()) {
            case "1022":          //收款
            case "1050":

                // TextUtils.equals treats two nulls as equal, so a sponsor and receiver that are
                // both null also pass this test.
                if (TextUtils.equals(ordersDetails.sponsorMemberNo, ordersDetails.receiveMemberNo) ||
                        TextUtils.equals(ordersDetails.memberNo, ordersDetails.receiveMemberNo)) {
                    // An unpaid order shows a pay action and a paid one shows the signature
                    // action; other states set nothing.
                    if (TextUtils.equals("1001", ordersDetails.ordIdState)) {
                        btn_payment_transaction_detail_sure.setText("去付款");
                        btn_payment_transaction_detail_sure.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("1002", ordersDetails.ordIdState)) {
                        btn_payment_transaction_detail_sure.setText("查看签购单签名");
                        btn_payment_transaction_detail_sure.setVisibility(View.VISIBLE);

                        // Within this case the type is 1022 or 1050, so this test for 1075 does
                        // not match and the clearing rule in the else branch is what runs.
                        if (TextUtils.equals("1075", getConsumType())) {
                            //余额支付不需要展示
                        } else {
                            // The clearing row hides when isRealPay is null, empty or 1002 and
                            // shows for any other value; for example 1 or 2 shows it.
                            if (TextUtils.isEmpty(ordersDetails.isRealPay)
                                    || TextUtils.equals("1002", ordersDetails.isRealPay)) {
                                rl_payment_transaction_detail_clear.setVisibility(View.GONE);
                            } else {
                                rl_payment_transaction_detail_clear.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }

                break;
            case "1023":
            case "1051":
                // The current user's account is compared to the sponsor ignoring case;
                // getCurrentAccount is the receiver of equalsIgnoreCase, so it must not be null
                // here.
                if (TextUtils.equals(ordersDetails.sponsorMemberNo, ordersDetails.receiveMemberNo) ||
                        UserManager.getUser().getCurrentAccount().equalsIgnoreCase(ordersDetails.sponsorMemberNo) ||
                        TextUtils.equals(ordersDetails.memberNo, ordersDetails.receiveMemberNo)) {
                    if (TextUtils.equals("1001", ordersDetails.ordIdState)) {
                        btn_payment_transaction_detail_sure.setText("去收款");
                        btn_payment_transaction_detail_sure.setVisibility(View.VISIBLE);
                    }
                }
                // This paid check sits outside the account test, so it runs whatever accounts
                // match; the signature button shows only when getIsMemcht is true.
                if (TextUtils.equals("1002", ordersDetails.ordIdState)) {  //已支付
                    if (UserManager.getUser().getIsMemcht()) {
                        btn_payment_transaction_detail_sure.setText("查看签购单签名");
                        btn_payment_transaction_detail_sure.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals("1075", getConsumType())) {
                        //余额支付不需要展示
                    } else {
                        if (TextUtils.isEmpty(ordersDetails.isRealPay)
                                || TextUtils.equals("1002", ordersDetails.isRealPay)) {
                            rl_payment_transaction_detail_clear.setVisibility(View.GONE);
                        } else {
                            rl_payment_transaction_detail_clear.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case "1075"://余额支付
                // Balance payments offer the pay action only for unpaid orders, and the clearing
                // row is never touched.
                if (TextUtils.equals("1001", ordersDetails.ordIdState)) {
                    btn_payment_transaction_detail_sure.setText("去付款");
                    btn_payment_transaction_detail_sure.setVisibility(View.VISIBLE);
                }
                //余额支付不需要展示清算状态
                break;
        }


        // The listener is attached whether or not the button became visible, and each click reads
        // the type again.
        btn_payment_transaction_detail_sure.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The bean collects order fields for the receipt and payment-step screens; the
                // card-payment route builds its own ShopOrderDetails and the POS route uses plain
                // extras.
                PayMentDealBean bean = new PayMentDealBean();
                bean.orderId = ordersDetails.ordId;
                bean.amount = ordersDetails.tradeAmount;
                bean.consumType = getConsumType();
                bean.remark = ordersDetails.remark;
                bean.isRealPay = ordersDetails.isRealPay;
                bean.receiveMemberNo = ordersDetails.receiveMemberNo;
                bean.payType = "三位度刷卡支付";
                // respBak comes from getBackInfo here, whereas the ShopOrderDetails built below
                // takes the remark for its respBak.
                bean.respBak = getBackInfo();
                bean.postalPayType = getConsumType();
                bean.rechargeType = "";
                bean.carryMoney = ordersDetails.carryMoney;

                if (TextUtils.equals("1022", getConsumType())//收款
                        || TextUtils.equals("1050", getConsumType())) {

                    // Any state other than 1002 goes to POS confirmation, though in this case the
                    // button is only made visible for 1001 and 1002.
                    if (TextUtils.equals("1002", ordersDetails.ordIdState)) {//已支付
                        //跳转到收据订单界面，线上支付结束。eg：去签购单签名
                        navigate("com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity", null, bean);
                    } else {//未支付
                        Intent  intent = new Intent();
                        intent.putExtra("order_amount", ordersDetails.tradeAmount);//订单金额
                        intent.putExtra("pos_order_id", ordersDetails.ordId);//订单ID
                        // isRealPay 2 becomes transfer type 1002, and any other value, including
                        // null or 1, becomes 1001.
                        intent.putExtra("user_transfer_type", TextUtils.equals("2", ordersDetails.isRealPay) ? "1002" : "1001"); //转账类型
                        intent.putExtra("pos_remarks", ordersDetails.remark);//备注
                        intent.putExtra("receive_account_member", ordersDetails.receiveMemberNo);//收款账户

                        //跳转到确认pos订单界面
                        navigate("com.telsaren.TddPay.activity.total.pay.payment.ConfirmPosOrderActivity", intent);
                    }


                } else if (TextUtils.equals("1023", getConsumType()) ||
                        TextUtils.equals("1051", getConsumType())) {
                    if (TextUtils.equals("1002", ordersDetails.ordIdState)) {//已支付
                        //跳转到收据订单界面，线上支付结束。eg：去签购单签名
                        navigate("com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity", null, bean);
                    } else {
                        // Unpaid 1023 and 1051 orders go to the card payment step; the single
                        // ordId is stored through setOrdIdArray and the receiver number is stored
                        // as the member name.
                        ShopOrderDetails orderDatails = new ShopOrderDetails();
                        orderDatails.setOrdIdArray(ordersDetails.ordId);
                        orderDatails.setAmount(ordersDetails.tradeAmount);
                        orderDatails.setMemberName(ordersDetails.receiveMemberNo);
                        orderDatails.setPayType("三维度刷卡支付");
                        orderDatails.setRespBak(ordersDetails.remark);
                        orderDatails.setIsRealPay(ordersDetails.isRealPay);
                        orderDatails.setPostalPayType(getConsumType());
                        orderDatails.setRechargeType("");
                        Intent intent = IntentBuilder.setIntent("com.telsaren.TddPay.activity.total.pay.payment.Credit_card_paymentStep2_Activity");
                        // putExtra with this custom object compiles only because ShopOrderDetails
                        // is Parcelable or Serializable.
                        intent.putExtra("pos_payment", orderDatails);
                        startActivity(intent);
                    }


                } else if (TextUtils.equals("1075", getConsumType())) {
                    // Balance payments open the payment step with the bean whatever the order
                    // state is.
                    navigate("com.telsaren.TddPay.activity.pay.online.PaymentStepActivity", null, bean);
                }
            }
        });
    }
}

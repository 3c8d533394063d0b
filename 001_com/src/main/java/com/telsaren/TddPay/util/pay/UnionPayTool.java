/*
 * Builds the payment request for the payment plugin from a server-issued UnionPayBean, launches
 * the plugin, and turns its asynchronous reply into toasts, a dialog or a success dispatch.
 * StartUnionPay stores the activity, payment type, trade type and order id in instance fields
 * before calling BrinetecPluginPayIn.doPay. The inner callback later calls doYlPayResult on the
 * same instance, which reads those fields, so the instance that started a payment must be the one
 * that receives its result. Errors reported by the plugin are shown as a formatted toast and never
 * reach doYlPayResult.
 */
package com.telsaren.TddPay.util.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brinetec.android.plugin.BrinetecPluginPayCallBack;
import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.response.UnionPayBean;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付统一方法。包括调用命令、结果处理
 */

public class UnionPayTool {
    //测试环境
    public static final String TEST_ENVIRONMENT = "00";
    //生产环境
    public static final String PE_ENVIRONMENT = "01";
    /**
     * Kept from the last StartUnionPay call so doYlPayResult can pass them to
     * PaySuccessTool.successDistribute when the reply reports a paid order.
     */
    public String morePaymentType;
    public String tradeType;
    public String orderId;
    /**
     * Context for the insufficient-funds dialog and for the success dispatch; it is overwritten on
     * each StartUnionPay call.
     */
    public Activity activity;
    /**
     * 调用银联支付SDK
     *
     * @param activity
     * @param morePaymentType
     * @param tradeType
     * @param orderId
     * @param respBean
     */
    public void StartUnionPay(Activity activity, String morePaymentType, String tradeType, String orderId,UnionPayBean respBean) {
        // Stored before the plugin is launched because the result arrives later through the
        // callback, which has no other way to reach these values.
        this.morePaymentType = morePaymentType;
        this.tradeType = tradeType;
        this.orderId = orderId;
        this.activity = activity;


        // Request body that the plugin receives as one JSON string under the upPay.Req key; field
        // names are sent exactly as written.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("Version", respBean.version);
            jsonParam.put("MerchantId", respBean.merchantId);
            jsonParam.put("MerchOrderId", respBean.merchOrderId);
            // The amount arrives in fen and is sent in yuan with two decimals, e.g. "1234" becomes
            // "12.34"; a value that fails the natural-number check is sent as "0".
            jsonParam.put("Amount", MoneyFormatter.formatFenPlain(respBean.amount));
            jsonParam.put("TradeTime", respBean.tradeTime);
            jsonParam.put("OrderId", respBean.orderId);
            jsonParam.put("Sign", respBean.sign);
        } catch (JSONException e) {
            // On a JSONException the fields already put stay in jsonParam, and the request is
            // still sent.
            e.printStackTrace();
        }

        String upPayReqString = jsonParam.toString();
        LogHelper.d("UnionPayTool", "UnionPay_request：" + upPayReqString);

        Map<String, Object> params = new HashMap<String, Object>();
        new UnionPayTool();
        // 向控件传入参数
        params.put("Environment", PE_ENVIRONMENT); // 证书环境
        params.put("upPay.Req", upPayReqString);
        params.put("thePackageName", AppInfoUtil.getPackageName());

        // The result comes back through YlBrinetecPluginPayCallBack, which passes a non-empty msg to
        // doYlPayResult.
        BrinetecPluginPayIn.doPay(activity, params, new YlBrinetecPluginPayCallBack());
    }

    /**
     * 银联请求结果处理
     *
     * @param msgTemp 银联返回数据
     */
    public void doYlPayResult(String msgTemp) {
        JSONObject upPayRespObject;
        try {
            // A parse failure, or a missing respDesc read through getString, throws JSONException,
            // which is only logged, so the user sees nothing.
            upPayRespObject = new JSONObject(msgTemp);
            // A reply without respCode is ignored.
            if (upPayRespObject.has("respCode")) {
                String respCode = upPayRespObject.getString("respCode");
                // W101 means the user cancelled; only a toast is shown.
                if ("W101".equals(respCode)) {
                    ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_cancel_operation));
                } else if (TextUtils.equals("0000", respCode)) {
                    // With code 0000 the order Status decides the message; without a Status field
                    // nothing is shown.
                    if (upPayRespObject.has("Status")) {
                        // Default message, kept when Status matches none of the codes below.
                        String unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_pay_fail);
                        // 订单状态
                        if ("02".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_paid);
                            // Only status 02 triggers the success dispatch, using the fields saved
                            // by StartUnionPay; every status, including 02, still ends in the same
                            // formatted toast.
                            PaySuccessTool.successDistribute(activity, morePaymentType, tradeType, orderId);
                        } else if ("01".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_unpaid);
                        } else if ("03".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_refund);
                        } else if ("04".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_expired);
                        } else if ("05".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_invalid);
                        } else if ("06".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_paying);
                        } else if ("07".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_refunding);
                        } else if ("08".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_merchant_revoke);
                        } else if ("09".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_holder_revoke);
                        } else if ("10".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_pay_success);
                        } else if ("11".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_refund_success);
                        } else if ("12".equals(upPayRespObject.getString("Status"))) {
                            unionMsg = ApplicationContext.getString(R.string.pay_online_unionpay_exchange);
                        }
                        // The chosen message is inserted into the state template, e.g. status 04
                        // shows the template filled with the expired text.
                        ToastUtil.showToast(ApplicationContext.getContext(), String.format(ApplicationContext.getString(R.string.pay_online_unionpay_state), unionMsg));
                    }
                } else if (TextUtils.equals("0051", respCode)) {
                    // Code 0051 opens a dialog built from the card-no-enough text instead of
                    // showing a toast.
                    DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_card_no_enough), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the dialog, then asks AppManager to finish both add-card
                            // activities.
                            DialogManager.dismiss(activity);
                            AppManager.getAppManager().finishActivity(AddCardFirstActivity.class);
                            AppManager.getAppManager().finishActivity(AddCardSecondActivity.class);
                        }
                    }, ApplicationContext.getString(R.string.pay_online_other_pay_method));
                } else {
                    // Any other code shows the server's respDesc text; if respDesc is absent,
                    // getString throws and the catch below swallows it.
                    ToastUtil.showToast(ApplicationContext.getContext(), upPayRespObject.getString("respDesc"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class, so it can call doYlPayResult on the UnionPayTool that launched the
     * payment.
     */
    class YlBrinetecPluginPayCallBack implements BrinetecPluginPayCallBack {
        @Override
        public void callBack(String msg, String errCode, String errMsg) {
            // A non-empty errCode wins over msg: the error template is filled with errCode and
            // errMsg, and msg is ignored.
            if (!TextUtils.isEmpty(errCode)) {
                ToastUtil.showToast(ApplicationContext.getContext(),
                        String.format(ApplicationContext.getString(R.string.pay_online_unionpay_error), errCode, errMsg));

            } else if (!TextUtils.isEmpty(msg)) {
                // When both errCode and msg are empty, the callback does nothing.
                LogHelper.d("UnionPayTool", "UnionPay_response：" + msg);
                doYlPayResult(msg);
            }
        }
    }
}

/*
 * Stand-in for the Brinetec online bank-card payment plug-in (a payment service, not rebuilt). It
 * takes the order the app placed ("upPay.Req" JSON with Version, MerchantId, MerchOrderId, Amount,
 * TradeTime, OrderId, Sign) and answers on the main thread that the order is unpaid (Status
 * "01"). Only a test's own call to setAnswerPaid makes it answer paid (Status "02", with the PayTime of
 * the payment). A request without those fields gets the plug-in's error code instead.
 */
package com.brinetec.android.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class BrinetecPluginPayIn {
    private static final String[] ORDER_FIELDS = {"Version", "MerchantId", "MerchOrderId", "Amount", "TradeTime", "OrderId", "Sign"};

    private static boolean answerPaid = false;

    /** For tests only: whether later payments answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void doPay(Activity activity, Map<String, Object> params, final BrinetecPluginPayCallBack callBack) {
        String result = null, errCode = null, errMsg = null;
        try {
            JSONObject order = new JSONObject(String.valueOf(params.get("upPay.Req")));
            JSONObject answer = new JSONObject();
            for (String field : ORDER_FIELDS) {
                answer.put(field, order.getString(field));
            }
            answer.put("respCode", "0000");
            answer.put("respDesc", answerPaid ? "支付成功" : "未支付");
            answer.put("Status", answerPaid ? "02" : "01");
            if (answerPaid) answer.put("PayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            result = answer.toString();
        } catch (JSONException e) {
            errCode = "E001";
            errMsg = "支付参数错误";
        }
        final String r = result, c = errCode, m = errMsg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(r, c, m);
            }
        });
    }
}

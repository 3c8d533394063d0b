/*
 * Runs an Alipay payment with the SDK's PayTask on a new background thread and shows the outcome
 * on the thread that owns mHandler. startAlipay stores the order data in instance fields and
 * Base64-decodes the pay string. The worker thread calls payV2 and posts the result map as a
 * RESULT message, and the handler reads the stored fields back when it arrives. Status 9000 is
 * passed to PaySuccessTool; every other status shows a toast. The fields are shared per instance,
 * so a second startAlipay on the same object replaces the data the first result will be handled
 * with.
 */
package com.telsaren.TddPay.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 描述：支付宝支付辅助类
 */
public class AlipayTool {
    /**
     * Message code that routes the pay result from the worker thread to mHandler.
     */
    private static final int RESULT = 1000;

    /**传递信息区域：start***/
    public String orderId;
    public String morePaymentType;
    /**
     * Decoded pay string; written by startAlipay and read on the pay thread.
     */
    private String orderInfo;
    private Activity activity;
    private String tradeType;
    /**传递信息区域：end***/

    private Handler mHandler = new Handler() {
        // The Handler binds to the Looper of the thread that constructs this AlipayTool, so
        // results are handled there; constructing it on a thread without a Looper throws.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT: {
                    // Unchecked cast: the pay thread puts the Map<String,String> from payV2 into
                    // msg.obj.
                    Map<String,String> rawResult = (Map<String,String>) msg.obj;
                    if(rawResult != null){
					/*
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
                        for(String key:rawResult.keySet()){
                            // Only resultStatus decides what the user sees.
                            if (TextUtils.equals(key, "resultStatus")) {
                                String resultStatus = rawResult.get(key);
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // 9000 means success; the follow-up screens come from
                                    // PaySuccessTool, using the fields stored by startAlipay.
                                    PaySuccessTool.successDistribute(activity,morePaymentType,tradeType,orderId);
                                } else if (TextUtils.equals(resultStatus, "4000")) {
                                    // 判断resultStatus 为非“9000”则代表可能支付失败
                                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                    ToastUtil.showToast(ApplicationContext.getContext(), "订单支付失败");

                                } else if (TextUtils.equals(resultStatus, "5000")) {
                                    ToastUtil.showToast(ApplicationContext.getContext(), "用户重复请求");
                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    ToastUtil.showToast(ApplicationContext.getContext(), "用户取消操作");
                                } else if (TextUtils.equals(resultStatus, "6002")) {
                                    ToastUtil.showToast(ApplicationContext.getContext(), "网络连接出错");
                                } else if(TextUtils.equals(resultStatus, "6004") || TextUtils.equals(resultStatus, "8000")){
                                    ToastUtil.showToast(ApplicationContext.getContext(), "有可能已经支付成功,请检查订单详情");
                                }else {
                                    // Any other status, including a null one, falls back to a
                                    // generic failure toast.
                                    ToastUtil.showToast(ApplicationContext.getContext(), "支付失败");
                                }
                            } else if (TextUtils.equals(key, "result")) {
                                String result = rawResult.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                String memo = rawResult.get(key);
                            }
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**start
     * 执行流程区域：
     * 1.支付宝支付参数设置
     * 2.开启支付线程
     **/
    public void startAlipay(final Activity activity, String morePaymentType, String tradeType, String orderId, String payInfo){
        this.orderId=orderId;
        this.morePaymentType=morePaymentType;
        this.activity=activity;
        this.tradeType=tradeType;
        try {
            // If decoding throws, orderInfo keeps its previous value (null on first use), and the
            // pay thread still starts with it.
            orderInfo= StringConverter.decodeBase64(payInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                //获取SDK版本
                String version=alipay.getVersion();
                LogHelper.i("AlipayTool","获取SDK版本号:"+version);
                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(orderInfo,true);
                LogHelper.i("AlipayTool",result.toString());
                Message msg = new Message();
                msg.what = RESULT;
                msg.obj = result;
                // sendMessage hands the map to the Handler's thread, where only what == RESULT is
                // acted on.
                mHandler.sendMessage(msg);
            }
        };
        // A new plain Thread is started on every startAlipay call.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}

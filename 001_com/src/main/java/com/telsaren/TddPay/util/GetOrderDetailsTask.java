/*
 * Fetches one order's details over HTTP for an order id and consume type. queryRsaKey builds the
 * request. A 551001 response stores the raw body and posts a message, and the Handler then runs
 * querySuccess, which dismisses the dialog. Any other response code goes to OnFailed, which shows
 * a one-button dialog with the server's message. getParamStr returns the stored response
 * afterwards.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Consume;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("HandlerLeak")
public class GetOrderDetailsTask {
    private Activity context;
    private String orderId;
    private Consume consume;
    private String orderXml;
    private String type;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * object must be created on such a thread. dispatchMessage is overridden, so any message runs
     * querySuccess no matter its what value, and each exception it declares is caught and printed.
     */
    private Handler handler = new Handler(){
        public void dispatchMessage(Message msg) {
            try {
                querySuccess();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Runs on the Handler's thread after a successful response. Here it only dismisses the current
     * dialog through DialogUtil.
     */
    public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException{
        DialogUtil.dismissDialog();
    }

    /**未成功时需要做的操作*/
    public void OnFailed(String errorInfo){
        NewDialogUtil.showOneBtnDialog(context,errorInfo, null, context.getString(R.string.sure),true);

    }

    public GetOrderDetailsTask(Activity context,String type, String orderId){
        this.orderId = orderId;
        this.context = context;
        this.type = type;
    }

    public void queryRsaKey(){
        new HttpRequest(context,30000){
            @Override
            public void responseXML(int code, String errInfo, String response)
                    throws Exception {
                // 551001 is the only code treated as success. Any other code passes the server's
                // errInfo to OnFailed.
                if(code == 551001){
                    // 成功
                    orderXml= response;
                    // Posting to the Handler moves querySuccess onto the Handler's thread instead
                    // of the request callback.
                    handler.sendEmptyMessage(0);

                } else {
                    OnFailed(errInfo);
                    // 失败
                }

            }
            @Override
            public String method() {
                return "ordersDetails";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The Consume bean is built when the request parameters are asked for. A null type
                // becomes "0", and a non-numeric type such as "abc" is logged and leaves
                // consumType at 0.
                consume = new Consume();
                consume.setOrdId(orderId);
                int consumType = 0;
                try {
                    consumType = Integer.parseInt(type!=null?type:"0");
                } catch (NumberFormatException e) {
                    LogHelper.w("ItemOnClickRedirectUtils:type == 1001:parseInt(operation)解析错误");
                    e.printStackTrace();
                }

                consume.setConsumType(consumType);
                return new Object[] { "shopMall034",
                        new String[] { "ordId",
                                "consumType" }, new String[] { "ordId",
                        "consumType"}, consume};
            }

            @Override
            public void failured(String errorInfo) {
                // A request failure shows the fail-result dialog and then the one-button dialog
                // from OnFailed, so both appear.
                NewResultDialog resultDialog = new NewResultDialog(context, NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
                OnFailed(errorInfo);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {

                // Whatever flags arrive, the superclass always receives true for both.
                super.onclickByRuqestFail(true, true);
            }}.startWebServerToHttp();
    }

    /**
     * orderXml is assigned only on a 551001 response, so this should be called only after
     * querySuccess has run.
     */
    public String getParamStr() {
        return orderXml.toString();
    }
}

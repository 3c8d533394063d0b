/*
 * Binds a terminal id to the current user's account using one HttpRequest built inline.
 * getEncryptionParam supplies the request body and responseXML handles the reply. On success the
 * user record is updated before the listener is told. Every failure path goes through failured to
 * listener.onFailed. Nothing is sent when the listener is null.
 */
package com.telsaren.TddPay.request;

import android.content.Context;

import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;

/**
 * 终端绑定
 *
 */
public class BindTerminalByIdRequest {
    protected static final String TAG = "BindTerminalByIdRequest";
    public static void bindTerminalById(Context context, final String curTerminal, final OnRequestListener<DataPacket> listener) {
        if (listener != null) {
            HttpRequest request = new HttpRequest(context) {

                @Override
                public void responseXML(int respStatus, String resultDesc, String result) throws Exception {

                    // On 551001 the user record is updated first, so the listener already sees the
                    // bound terminal and a terminal count of 1. 551280 reports a fixed message
                    // saying another member already bound the terminal; any other status passes
                    // the server's description on.
                    if (respStatus == 551001) {
                        UserManager.getUser().setStrBindTerminal(
                                curTerminal);
                        UserManager.getUser().setnTerminaCount(1);
                        listener.onSuccess(null, method());

                    } else if (respStatus == 551280) {
                        failured("此终端已被其他会员绑定！");
                    } else {
                        failured(resultDesc);
                    }
                }

                @Override
                public String method() {

                    return "bindTerminalById";
                }

                @Override
                public Object[] getEncryptionParam() {
                    Terminal ter = new Terminal();

                    ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                    ter.setTerminalId(curTerminal);
                    // The first entry is the "shopMall009" string, followed by two name arrays
                    // aligned by index, then the Terminal bean filled with the current account and
                    // the terminal id.
                    Object[] paramBindTerminal = {"shopMall009",
                            new String[]{"terminalsId", "memberNo"},
                            new String[]{"terminalId", "memberNo"}, ter,};
                    return paramBindTerminal;
                }

                @Override
                public boolean isRSAEncry() {
                    return false;
                }

                @Override
                public void failured(String errorInfo) {
                    listener.onFailed(errorInfo, method());
                }

                @Override
                public void start() {
                    super.start();
                }

                //终端绑定时，点击网络请求失败也要关闭dialog
                @Override
                public void onclickByRuqestFail(
                        boolean isCloseCurrentForNet,
                        boolean isCloseCurrentForHttp) {
                    // Passes true for both flags whatever the caller passed in.
                    super.onclickByRuqestFail(true, true);
                }

            };
            // Sends the request; the reply comes back through responseXML.
            request.startWebServerToHttp();
        }
    }

}

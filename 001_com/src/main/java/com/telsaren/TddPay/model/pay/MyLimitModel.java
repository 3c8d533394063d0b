/*
 * Two quota queries for the current account, each built as an anonymous HttpRequest with a 60000
 * timeout argument and started with startWebServerToHttp. queryUserQuota sends only the member
 * number and parses the reply with QueryUserQuotaSax into a QueryUserQuota.
 * queryUserQuotaByCardNoAndMemberNo also sends the caller's card number and parses a UserQuota.
 * Both report to an OnRequestListener, tagging each result with the string that method() returns.
 */
package com.telsaren.TddPay.model.pay;

import android.content.Context;

import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryUserQuota;
import com.telsaren.TddPay.bean.QueryUserQuotaByCardNoAndMemberNo;
import com.telsaren.TddPay.bean.UserQuota;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.sax.QueryUserQuotaByCardNoAndMemberNoSax;
import com.telsaren.TddPay.sax.QueryUserQuotaSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;

public class MyLimitModel {

    /**
     * 查询用户额度
     *
     * @param context
     * @param listener
     */
    public void queryUserQuota(final Context context, final OnRequestListener<DataPacket> listener) {
        // A null listener means no request is made at all.
        if (listener != null) {
            new HttpRequest(context, 60000) {
                @Override
                public void responseXML(int iResponseCode, String responseReason, String response) throws Exception {
                    // Code 551001 is the only one parsed. Every other code goes to loadFailed with
                    // the server's reason, and none gets a case of its own as 551018 does in the
                    // card-list query.
                    if (551001 == iResponseCode) {
                        QueryUserQuotaSax tempSax = new QueryUserQuotaSax();
                        QueryUserQuota tempResult = tempSax.parseXML(response);
                        listener.onSuccess(tempResult, method());
                    } else {
                        loadFailed(responseReason);
                    }

                }

                @Override
                public String method() {
                    return "queryUserQuota";
                }

                @Override
                public Object[] getEncryptionParam() {
                    // The member number is read from UserManager inside this callback, so it
                    // reflects the user current when HttpRequest calls it, not when queryUserQuota
                    // was called.
                    QueryUserQuota tempSendData = new QueryUserQuota();
                    tempSendData.setMemberNumber(UserManager.getUser().getCurrentAccount());
                    // The array holds the fixed code "shopMall081", two lists of field names and
                    // the bean carrying those fields. Both lists name only memberNumber.
                    return new Object[]{"shopMall081", new String[]{"memberNumber"}, new String[]{"memberNumber"}, tempSendData};
                }

                @Override
                public void failured(String responseReason) {
                    listener.onFailed(responseReason, method());
                }

                @Override
                public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                    // Whatever flags arrive, the base handler always gets false, false.
                    super.onclickByRuqestFail(false, false);
                }
            }.startWebServerToHttp();
        }
    }

    /**
     * 按卡号查询用户额度
     *
     * @param context
     * @param listener
     */
    public void queryUserQuotaByCardNoAndMemberNo(final Context context, final String cardNo, final OnRequestListener<DataPacket> listener) {
        // cardNo is captured by the anonymous class and read later in getEncryptionParam. It is
        // not checked for null or empty anywhere here.
        if (listener != null) {
            new HttpRequest(context, 60000) {
                @Override
                public void responseXML(int iResponseCode, String responseReason, String response) throws Exception {
                    if (551001 == iResponseCode) {
                        QueryUserQuotaByCardNoAndMemberNoSax tempSax = new QueryUserQuotaByCardNoAndMemberNoSax();
                        // On 551001 the reply becomes a single UserQuota, not the QueryUserQuota
                        // that queryUserQuota returns.
                        UserQuota tempResult = tempSax.parseXML(response);
                        listener.onSuccess(tempResult, method());
                    } else {
                        loadFailed(responseReason);
                    }

                }

                @Override
                public String method() {
                    return "queryUserQuotaByCardNoAndMemberNo";
                }

                @Override
                public Object[] getEncryptionParam() {
                    QueryUserQuotaByCardNoAndMemberNo sendData = new QueryUserQuotaByCardNoAndMemberNo();
                    sendData.setMemberNumber(UserManager.getUser().getCurrentAccount());
                    sendData.setCardNo(cardNo);
                    // Both name lists hold memberNumber and cardNo in the same order, matching the
                    // two values set on sendData above.
                    return new Object[]{"shopMall081", new String[]{"memberNumber", "cardNo"}, new String[]{"memberNumber", "cardNo"}, sendData};
                }

                @Override
                public void failured(String responseReason) {
                    listener.onFailed(responseReason, method());
                }

                @Override
                public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                    super.onclickByRuqestFail(false, false);
                }
            }.startWebServerToHttp();
        }
    }
}

/*
 * Fetches the current member's account data over HTTP and hands the parsed result to a listener.
 * The request parameters are built from the member number in GlobalVariable. A reply with code
 * 551001 is parsed into either a Person or a NewJudgeAppStateInfo depending on requestType, and
 * other codes go to loadFailed.
 */
package com.telsaren.TddPay.request;

import android.content.Context;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewJudgeAppStateInfo;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.sax.AppStatusInfoListSax;
import com.telsaren.TddPay.sax.MyAccountDataSax;
import com.telsaren.TddPay.util.HttpRequest;

/**
 * 我的模块数据请求类
 */
public class MyAccountDataRequest {

    protected static final String TAG = "MyAccountDataRequest";
    public static final int TYPE_PERSON = 1001;
    public static final int TYPE_ALL = 1002;

    /**
     * 获取用户账户权限，提现、用户信息、性别、姓名等
     *
     * @param context
     * @param requestType 1001获取自己对应的账户信息，1002获取全部信息
     * @param listener
     */
    public static void myAccountData(final Context context, final int requestType,
                                     final OnRequestListener<DataPacket> listener) {
        // Without a listener there is nowhere to deliver the result, so no request is sent.
        if (listener == null) {
            return;
        }

        new HttpRequest(context, 60 * 1000) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // A requestType other than TYPE_PERSON or TYPE_ALL parses nothing and never
                    // calls the listener.
                    if (TYPE_PERSON == requestType) {
                        MyAccountDataSax sax = new MyAccountDataSax();
                        Person person = sax.parseXML(response);
                        listener.onSuccess(person, method());
                    } else if (TYPE_ALL == requestType) {
                        AppStatusInfoListSax newSax = new AppStatusInfoListSax();
                        NewJudgeAppStateInfo newPerson = newSax.parseXML(response);
                        listener.onSuccess(newPerson, method());
                    }

                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                // This name is also the tag passed back to the listener on success and on failure.
                return "myAccountData";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Only memberNo is set on the Person, and both string arrays list just memberNo.
                Person person = new Person();
                person.setMemberNo(GlobalVariable.getInstance().GetCurrentAccount());
                return new Object[]{"shopMall036Base64", new String[]{"memberNo"},
                        new String[]{"memberNo"}, person};
            }

            @Override
            public void failured(String errorInfo) {
                listener.onFailed(errorInfo, method());
            }

            @Override
            public void onclickByRuqestFail(boolean isToMain, boolean isToHomePage) {
                // Whatever flags the caller passes, the superclass is always called with false,
                // false.
                super.onclickByRuqestFail(false, false);
            }
        }.startWebServerToHttp();
    }

}

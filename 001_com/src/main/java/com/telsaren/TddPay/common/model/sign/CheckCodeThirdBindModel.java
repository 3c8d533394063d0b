/*
 * Checks a verification code for a third-party binding through the checkCodeThirdBind endpoint.
 * Unlike the plain code checks, the reply is parsed into its own RespCheckCodeThirdBind class. The
 * name given to BaseModel matches the MobileApi key, and the result comes back as HttpUtil's
 * Observable of RequestInfo.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodeThirdBind;
import com.telsaren.TddPay.mobile.bean.json.response.RespCheckCodeThirdBind;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class CheckCodeThirdBindModel extends BaseModel {

    public CheckCodeThirdBindModel() {
        super("checkCodeThirdBind");
    }

    /**
     * check code third bind mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> checkCodeThirdBind(ReqCheckCodeThirdBind reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("checkCodeThirdBind"), reqBean, RespCheckCodeThirdBind.class);
    }
}

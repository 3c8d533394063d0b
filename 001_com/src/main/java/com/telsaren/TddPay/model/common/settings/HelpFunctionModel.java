/*
 * Runs the help-query request: sends the given request bean through HttpUtil.requestRx to the
 * queryByUseHelp endpoint and parses the reply as RespQueryByUseHelp.
 */
package com.telsaren.TddPay.model.common.settings;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryByUseHelp;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryByUseHelp;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class HelpFunctionModel extends BaseModel {

    public HelpFunctionModel() {
        super("queryByUseHelp");
    }


    public Observable<RequestInfo> queryByUseHelp(final ReqQueryByUseHelp req) {

        return HttpUtil.getInstance().requestRx(MobileApi.get("queryByUseHelp"), req, RespQueryByUseHelp.class);
    }
}

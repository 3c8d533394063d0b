/*
 * Wraps the redOrdersList endpoint: the one method looks up its URL in MobileApi, sends the
 * caller's bean through the shared HttpUtil instance and returns the Observable<RequestInfo>, with
 * RespRedOrdersList as the response type.
 */
package com.telsaren.TddPay.model.shop.order;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedOrdersList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedOrdersList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class PreTraderOrderListModel extends BaseModel {
    public PreTraderOrderListModel() {
        // Registers with BaseModel the same key that the method below looks up.
        super("redOrdersList");
    }

    public Observable<RequestInfo> redOrdersList(ReqRedOrdersList req) {

        return HttpUtil.getInstance().requestRx(MobileApi.get("redOrdersList"),
                req, RespRedOrdersList.class);
    }


}

/*
 * Fetches order details: requestOrdersDetail looks up the "ordersDetails" Config in MobileApi and
 * returns an Observable from HttpUtil.requestRx that sends requestBean and maps the reply to
 * RespOrdersDetails.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class OrdersDetailModel extends BaseModel {
    public OrdersDetailModel() {
        // The name given to BaseModel is the same key looked up in requestOrdersDetail.
        super("ordersDetails");
    }

    public Observable<RequestInfo> requestOrdersDetail(ReqOrdersDetails requestBean) {
        Config conf = MobileApi.get("ordersDetails");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespOrdersDetails.class);
    }
}

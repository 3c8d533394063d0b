/*
 * Wraps the findOrderInfoDetail endpoint: the one method looks up its URL in MobileApi, sends the
 * caller's bean through the shared HttpUtil instance and returns the Observable<RequestInfo>, with
 * RespFindOrderInfoDetail as the response type.
 */
package com.telsaren.TddPay.model.shop.order;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrderInfoDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrderInfoDetail;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class FindOrderInfoDetailModel extends BaseModel {
    /**
     * Registers with BaseModel the same key that the method below looks up.
     */
    public FindOrderInfoDetailModel() {
        super("findOrderInfoDetail");
    }

    public Observable<RequestInfo> requestFindOrderInfoDetail(ReqFindOrderInfoDetail requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findOrderInfoDetail"),
                requestBean, RespFindOrderInfoDetail.class);
    }


}

/*
 * Wraps the redNewOrdersDetails endpoint: the one method looks up its URL in MobileApi, sends the
 * caller's bean through the shared HttpUtil instance and returns the Observable<RequestInfo>, with
 * RespRedNewOrdersDetails as the response type.
 */
package com.telsaren.TddPay.model.shop.order;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedNewOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedNewOrdersDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class PreTraderOrderDetailModel extends BaseModel {
    /**
     * Registers with BaseModel the same key that the method below looks up.
     */
    public PreTraderOrderDetailModel() {
        super("redNewOrdersDetails");
    }

    public Observable<RequestInfo> redNewOrdersDetails(ReqRedNewOrdersDetails req) {

        return HttpUtil.getInstance().requestRx(MobileApi.get("redNewOrdersDetails"),
                req, RespRedNewOrdersDetails.class);
    }

}

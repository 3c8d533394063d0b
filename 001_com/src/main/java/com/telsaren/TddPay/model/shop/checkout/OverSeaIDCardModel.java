/*
 * Wraps the one endpoint that saves a receiver's ID card information. The constructor passes its
 * name to BaseModel, and saveReceiverIdcardInf resolves that name through MobileApi.get and sends
 * the caller's bean to HttpUtil.requestRx.
 */
package com.telsaren.TddPay.model.shop.checkout;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSaveReceiverIdcardInf;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class OverSeaIDCardModel extends BaseModel {
    public OverSeaIDCardModel() {
        super("saveReceiverIdcardInf");
    }

      public Observable<RequestInfo> saveReceiverIdcardInf(ReqSaveReceiverIdcardInf reqSaveReceiverIdcardInf) {
        // The reply is parsed with the base ResponseEntity class rather than a dedicated response
        // type.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("saveReceiverIdcardInf"),
                reqSaveReceiverIdcardInf,
                ResponseEntity.class
        );
    }
}

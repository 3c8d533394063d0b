/*
 * Fetches and sends electronic invoices over two calls, getBillContent and sendBillContent, both
 * made through the shared HttpUtil. BaseModel gets both keys, with sendBillContent listed first.
 * Each method looks up its own key in MobileApi and returns an Observable of RequestInfo.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetBillContent;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSendBillContent;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetBillContent;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 电子发票获取
 */

public class ReceiptOrderModel extends BaseModel {

    public ReceiptOrderModel() {
        super("sendBillContent","getBillContent");
    }

    /**
     * This is the only call here with a dedicated reply type, RespGetBillContent, since the caller
     * needs the invoice content back.
     */
    public Observable<RequestInfo> getBillContent(ReqGetBillContent req){

         return HttpUtil.getInstance()
                 .requestRx(MobileApi.get("getBillContent"),req, RespGetBillContent.class);

     }

    //发送发票
    public Observable<RequestInfo> sendBillContent(ReqSendBillContent req){

        // Only success or failure matters here, so the reply is the generic ResponseEntity.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("sendBillContent"),req,ResponseEntity.class);
    }
}

/*
 * Wraps two card-detail calls that share one request bean type: a detail query and a card-removal
 * call. The constructor registers both endpoint keys with BaseModel. Each method fetches its
 * Config by one of those keys and passes it to HttpUtil.
 */
package com.telsaren.TddPay.model.pay.bankcard;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryCardDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCardDetail;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 银行卡详情查询与删除
 */
public class MyBandCardDetailModel extends BaseModel {

    public MyBandCardDetailModel() {
        super("queryCardDetail", "setCardNoExist");
    }

    public Observable<RequestInfo> queryCardDetail(ReqQueryCardDetail reqQueryCardDetail) {
        Config tmpConfig = MobileApi.get("queryCardDetail");
        return HttpUtil.getInstance().requestRx(tmpConfig, reqQueryCardDetail, RespQueryCardDetail.class);

    }

    /**
     * Sends the same ReqQueryCardDetail bean under the "setCardNoExist" key, and reads the reply
     * as a generic ResponseEntity rather than RespQueryCardDetail.
     */
    public Observable<RequestInfo> deleteCardIfExist(ReqQueryCardDetail reqQueryCardDetail) {
        Config tmpConfig = MobileApi.get("setCardNoExist");
        return HttpUtil.getInstance().requestRx(tmpConfig, reqQueryCardDetail, ResponseEntity.class);
    }
}

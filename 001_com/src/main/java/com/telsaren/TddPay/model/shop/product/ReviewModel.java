/*
 * Loads product reviews. The constructor registers findEvaluateInfos with BaseModel, and
 * findEvaluateInfos sends the given request through HttpUtil to the MobileApi URL of that name,
 * parsing the reply as RespFindEvaluateInfos.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class ReviewModel extends BaseModel {
    public ReviewModel() {
        super("findEvaluateInfos");
    }

    public Observable<RequestInfo> findEvaluateInfos(ReqFindEvaluateInfos req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findEvaluateInfos"), req, RespFindEvaluateInfos.class);
    }
}

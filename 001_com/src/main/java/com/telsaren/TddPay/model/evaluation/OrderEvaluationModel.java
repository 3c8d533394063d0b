/*
 * Wraps the same two evaluation interfaces as a BaseModel subclass. The constructor registers both
 * names, and each method passes the address from MobileApi.get, the caller's request bean and the
 * matching response class to HttpUtil's requestRx. It returns the Observable<RequestInfo> that
 * requestRx gives back.
 */
package com.telsaren.TddPay.model.evaluation;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGoodsEvaluateNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RestGoodsEvaluateNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class OrderEvaluationModel extends BaseModel {

    public OrderEvaluationModel() {
        // The names listed here are the same keys the two methods below look up in MobileApi.
        super("findEvaluateInfosFromMemberSelfNew",
              "goodsEvaluateNew");
    }
    public Observable<RequestInfo> findEvaluateInfosFromMemberSelfNew(ReqFindEvaluateInfosFromMemberSelfNew requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findEvaluateInfosFromMemberSelfNew"), requestBean, RespFindEvaluateInfosFromMemberSelfNew.class);
    }

    public Observable<RequestInfo> goodsEvaluateNew(ReqGoodsEvaluateNew requestBean) {
        // Here the response type is RestGoodsEvaluateNew, not a Resp-prefixed class.
        return HttpUtil.getInstance().requestRx(MobileApi.get("goodsEvaluateNew"), requestBean, RestGoodsEvaluateNew.class);
    }
}

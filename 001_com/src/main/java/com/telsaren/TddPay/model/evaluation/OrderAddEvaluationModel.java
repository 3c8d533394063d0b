/*
 * Sends the two evaluation requests through the shared HTTP layer. The constructor passes both
 * interface names to BaseModel. Each method looks up the address for one of those names with
 * MobileApi.get and hands it, together with the caller's request bean and a response class, to the
 * HttpUtil singleton's requestRx. The caller gets back the resulting Observable<RequestInfo>.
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

public class OrderAddEvaluationModel extends BaseModel {

    public OrderAddEvaluationModel(){
        // These strings must match the keys later given to MobileApi.get, so renaming an interface
        // means changing it in both places.
        super("findEvaluateInfosFromMemberSelfNew","goodsEvaluateNew");
    }

    /**
     * findEvaluateInfosFromMemberSelfNew接口
     */
    public Observable<RequestInfo> findEvaluateInfosFromMemberSelfNew(ReqFindEvaluateInfosFromMemberSelfNew reqFindEvaluateInfosFromMemberSelfNew){
        // RespFindEvaluateInfosFromMemberSelfNew is the response type given for this call, and the
        // caller's bean is handed straight to requestRx.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findEvaluateInfosFromMemberSelfNew"),reqFindEvaluateInfosFromMemberSelfNew, RespFindEvaluateInfosFromMemberSelfNew.class);
    };

    /**
     * goodsEvaluateNew 接口
     */
    public Observable<RequestInfo> goodsEvaluateNew(ReqGoodsEvaluateNew reqGoodsEvaluateNew){
        // The response class for this call is spelled RestGoodsEvaluateNew, with Rest and not
        // Resp.
        return HttpUtil.getInstance().requestRx(MobileApi.get("goodsEvaluateNew"),reqGoodsEvaluateNew, RestGoodsEvaluateNew.class);
    };
}

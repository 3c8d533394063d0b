/*
 * Fetches shop details and sends the attentionMember request. Both methods look up their Config
 * from MobileApi by the keys registered in the constructor and delegate to HttpUtil. The detail
 * call reads a RespGetShopDetails reply.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetShopDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class ShopDetailModel extends BaseModel {

    public ShopDetailModel() {
        super("getShopDetails", "attentionMember");
    }

    public Observable<RequestInfo> getShopDetails(ReqGetShopDetails getShopDetails) {
        Config tmpConfig = MobileApi.get("getShopDetails");
        return HttpUtil.getInstance().requestRx(tmpConfig, getShopDetails, RespGetShopDetails.class);
    }

    /**
     * Uses the same key, request type and ResponseEntity reply as ShopListModel.attentionMember.
     * Only the generic response is parsed, with no payload class.
     */
    public Observable<RequestInfo> attentionMember(ReqAttentionMember req) {
        Config tmpConfig = MobileApi.get("attentionMember");
        return HttpUtil.getInstance().requestRx(tmpConfig, req, ResponseEntity.class);
    }
}

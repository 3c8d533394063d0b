/*
 * Lists shops by goods type and sends the attentionMember request. Both methods resolve their
 * Config by a key registered in the constructor and delegate to HttpUtil. The goods-type query
 * reads a RespQueryShopListByGoodsType, while attentionMember reads only a generic ResponseEntity.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryShopListByGoodsType;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryShopListByGoodsType;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 类描述：
 *商品分类 附近商店
 */
public class ShopListModel extends BaseModel {

    public ShopListModel() {
        super("queryShopListByGoodsType", "attentionMember");
    }

    public Observable<RequestInfo> queryShopListByGoodsType(ReqQueryShopListByGoodsType goods) {
        Config tmpConfig = MobileApi.get("queryShopListByGoodsType");
        return HttpUtil.getInstance().requestRx(tmpConfig, goods, RespQueryShopListByGoodsType.class);
    }

    /**
     * Identical to ShopDetailModel.attentionMember: same key, same request type and same reply
     * class.
     */
    public Observable<RequestInfo> attentionMember(ReqAttentionMember req) {
        Config tmpConfig = MobileApi.get("attentionMember");
        return HttpUtil.getInstance().requestRx(tmpConfig, req, ResponseEntity.class);
    }
}

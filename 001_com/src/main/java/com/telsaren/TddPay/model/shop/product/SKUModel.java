/*
 * Loads the purchasable attribute formats of a good. The constructor registers findGoodsFormat,
 * and the method posts the given request through HttpUtil to that MobileApi entry and maps the
 * reply to RespFindGoodsFormat.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class SKUModel extends BaseModel {
    public SKUModel() {
        super("findGoodsFormat");
    }

    // 查询购买商品属性类型
    public Observable<RequestInfo> findGoodsFormat(ReqFindGoodsFormat req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findGoodsFormat"), req, RespFindGoodsFormat.class);
    }
}

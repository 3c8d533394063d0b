/*
 * Fetches the goods type list by wrapping the findGoodsTypeNew call as an RxJava Observable. The
 * constructor passes that key to BaseModel, and the method looks up the same key in MobileApi and
 * sends the request through the shared HttpUtil instance.
 */
package com.telsaren.TddPay.model.category;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsTypeNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class ProductCategoryModel extends BaseModel {

    public ProductCategoryModel() {
        super("findGoodsTypeNew");
    }

    public Observable<RequestInfo> findGoodsTypeNew(ReqFindGoodsTypeNew req) {
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findGoodsTypeNew"), req, RespFindGoodsTypeNew.class);

    }
}

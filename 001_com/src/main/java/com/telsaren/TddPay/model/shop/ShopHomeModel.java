/*
 * Serves two home-page requests: the merged index and the guessYouLike list. The constructor
 * registers both keys with BaseModel. Each method passes three things to HttpUtil in a single
 * expression: the Config found under its key, the caller's bean, and a dedicated response class.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqNewMallIndexByMerge;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.RespNewMallIndexByMerge;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 商品首页(包含 banner、推荐商品)
 */
public class ShopHomeModel extends BaseModel {

    public ShopHomeModel() {
        super("newMallIndexByMerge", "guessYouLike");
    }

    /**
     * 获取banner、推荐商品
     * @param requestBean 实体
     * @return 异步请求对象
     */
    public Observable<RequestInfo> newMallIndexByMerge(ReqNewMallIndexByMerge requestBean) {
        // The Config is fetched inline rather than held in a local, and its key matches the first
        // one passed to the constructor.
        return HttpUtil.getInstance().requestRx(MobileApi.get("newMallIndexByMerge"), requestBean, RespNewMallIndexByMerge.class);
    }

    /**
     * 猜您喜欢
     * @param requestBean 猜您喜欢请求实体
     * @return 异步请求对象
     */
    public Observable<RequestInfo> guessYouLike(ReqGuessYouLike requestBean) {
        // Returns the Observable from HttpUtil unchanged, with replies typed as RespGuessYouLike.
        return HttpUtil.getInstance().requestRx(MobileApi.get("guessYouLike"), requestBean, RespGuessYouLike.class);
    }
}

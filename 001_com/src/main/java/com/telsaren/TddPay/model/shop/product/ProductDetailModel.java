/*
 * Serves the product detail screen. Three network calls load details and add or remove a goods
 * follow, using names also registered with BaseModel. saveFootPrint instead records a browsing
 * footprint in a local store built from the Activity passed in, doing the write off the main
 * thread.
 */
package com.telsaren.TddPay.model.shop.product;

import android.app.Activity;

import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.db.MyFootPrintDao;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttention;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetProductDetail;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailModel extends BaseModel {
    private MyFootPrintDao myFootPrintDao;

    public ProductDetailModel(Activity activity) {
        super("goodsDetailsNew", "cancelAttentionGoods", "attentionGoods");
        // The DAO is created once per model from the given Activity and reused by every
        // saveFootPrint call.
        myFootPrintDao = new MyFootPrintDao(activity);
    }

    public Observable<RequestInfo> getProductDetails(ReqGetProductDetail req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("goodsDetailsNew"), req, RespProductDetailsFormat.class);
    }

    public Observable<RequestInfo> cancelAttentionGoods(ReqAttention req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("cancelAttentionGoods"), req, ResponseEntity.class);
    }

    public Observable<RequestInfo> attentionGoods(ReqAttention req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("attentionGoods"), req, ResponseEntity.class);
    }

    /**
     * 添加足迹
     */
    public Observable<Void> saveFootPrint(final MyFootPrintInfo foot) {
        // Nothing runs until subscription, and each subscription stores the footprint again. The
        // stream emits no items, only completion.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                myFootPrintDao.addFootPrint(foot);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

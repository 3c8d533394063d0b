/*
 * Wraps the shopping-cart endpoints for both signed-in and visitor carts. Each is a method that
 * resolves its endpoint with MobileApi.get and returns HttpUtil's Observable of RequestInfo. Two
 * composite methods chain a change with a list reload. They send the update or delete with
 * requestObservable. When the response code is 551001 and the echoed method matches, flatMap
 * follows it with a getShopCartDetailsNew request, so the subscriber gets the reloaded list
 * instead of the change reply. These two chains set their own schedulers: they subscribe on the io
 * scheduler and deliver on the Android main thread.
 */
package com.telsaren.TddPay.model.shop.cart;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddShopCart;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddShopCartVistor;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteShopCartById;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetShopCartDetailsNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetVisitorShopping;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAddShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CartModel extends BaseModel {
    /**
     * Lists the six endpoint names used below. This includes updateShopCart, deleteShopCartById
     * and getShopCartDetailsNew, which the two refresh chains reuse.
     */
    public CartModel() {
        super("addShopCart", "getShopCartDetailsNew", "updateShopCart", "deleteShopCartById", "addShopCartVistor", "getVisitorShopping");


    }

    //添加至购物车
    public Observable<RequestInfo> addShopCart(ReqAddShopCart reqAddShopCart) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("addShopCart"),
                reqAddShopCart,
                RespAddShopCart.class
        );
    }

    //添加购物车(游客模式)  addShopCartVistor
    public Observable<RequestInfo> addShopCartVistor(ReqAddShopCartVistor reqAddShopCartVistor) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("addShopCartVistor"),
                reqAddShopCartVistor,
                ResponseEntity.class
        );
    }

    //查询游客购物车(游客模式)  getVisitorShopping
    public Observable<RequestInfo> getVisitorShopping(ReqGetVisitorShopping reqGetVisitorShopping) {
        // The visitor cart query is parsed into the same RespGetShopCartDetailsNew type as
        // getShopCartDetailsNew, so both produce the same response shape.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("getVisitorShopping"),
                reqGetVisitorShopping,
                RespGetShopCartDetailsNew.class
        );
    }

    //新购物车列表查询
    public Observable<RequestInfo> getShopCartDetailsNew(ReqGetShopCartDetailsNew reqGetShopCartDetailsNew) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("getShopCartDetailsNew"),
                reqGetShopCartDetailsNew,
                RespGetShopCartDetailsNew.class
        );
    }

    //   修改购物车
    public Observable<RequestInfo> updateShopCart(ReqUpdateShopCart reqUpdateShopCart) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("updateShopCart"),
                reqUpdateShopCart,
                ResponseEntity.class
        );
    }

    //    删除购物车
    public Observable<RequestInfo> deleteShopCartById(ReqDeleteShopCartById reqDeleteShopCartById) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("deleteShopCartById"),
                reqDeleteShopCartById,
                ResponseEntity.class
        );
    }

    //修改购物车并刷新列表
    public Observable<RequestInfo> updateAndRefresh(ReqUpdateShopCart reqUpdateShopCart, final ReqGetShopCartDetailsNew reqGetShopCartDetailsNew) {
        // Uses requestObservable instead of requestRx. It applies subscribeOn and observeOn after
        // flatMap, so the whole chain, including the follow-up list query, is subscribed on the io
        // scheduler and emits on the main thread.
        return HttpUtil.getInstance().requestObservable(
                MobileApi.get("updateShopCart"),
                reqUpdateShopCart,
                ResponseEntity.class
        ).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
            @Override
            public Observable<RequestInfo> call(RequestInfo o) {
                // Chains the reload only when the code is 551001 and the method echoed in the
                // response is updateShopCart. For example, a reply with code 551001 yields one
                // item, the list response. Any other code, including a null one, makes the update
                // reply itself the single item.
                if ("551001".equals(o.getResponseCode()) &&
                        "updateShopCart".equals(o.getMethod())) {
                    // The list request reuses the reqGetShopCartDetailsNew argument captured by
                    // this anonymous class, which is why that parameter is final.
                    return HttpUtil.getInstance().requestObservable(
                            MobileApi.get("getShopCartDetailsNew"),
                            reqGetShopCartDetailsNew,
                            RespGetShopCartDetailsNew.class);
                }
                return Observable.just(o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //删除购物车并刷新列表
    public Observable<RequestInfo> deleteAndRefresh(ReqDeleteShopCartById reqDeleteShopCartById, final ReqGetShopCartDetailsNew reqGetShopCartDetailsNew) {
        // Mirrors updateAndRefresh for deletion, with the same scheduler setup. The delete reply
        // is replaced by the reloaded list only when the check below passes.
        return HttpUtil.getInstance().requestObservable(
                MobileApi.get("deleteShopCartById"),
                reqDeleteShopCartById,
                ResponseEntity.class
        ).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
            @Override
            public Observable<RequestInfo> call(RequestInfo o) {
                // Same 551001 test as the update chain, but here the echoed method must be
                // deleteShopCartById. A mismatch on either value emits the delete reply unchanged
                // through Observable.just.
                if ("551001".equals(o.getResponseCode()) &&
                        "deleteShopCartById".equals(o.getMethod())) {
                    return HttpUtil.getInstance().requestObservable(
                            MobileApi.get("getShopCartDetailsNew"),
                            reqGetShopCartDetailsNew,
                            RespGetShopCartDetailsNew.class);
                }
                return Observable.just(o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Loads a seller's goods grouped by shop category for display. setMemberNo supplies the seller
 * number, and requestFindShopGoodsList copies it into a reused request object before subscribing
 * the shared observer. The reply returns through onSuccess. On code 551001 it hands the category
 * list to the view; otherwise it falls through to onFailure, which shows a page error whose click
 * sends the same request again.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.iview.shop.IShopProductCategoryView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindShopGoodsList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindShopGoodsList;
import com.telsaren.TddPay.model.shop.ShopProductCategoryModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

public class ShopProductCategoryPresenter extends BasePresenter {
    private IShopProductCategoryView iView;
    private Activity activity;
    private ShopProductCategoryModel model;
    private Subscription findShopGoodsListSub;
    /**
     * Created on the first request and reused afterwards, so later calls only update
     * sellerMemberNo.
     */
    private ReqFindShopGoodsList reqFindShopGoodsList;
    private String sellerMemberNo;

    public ShopProductCategoryPresenter(IShopProductCategoryView iView,Activity activity) {
        this.iView = iView;
        this.activity=activity;
        this.model = new ShopProductCategoryModel();
        regModel(model);
    }

    public void requestFindShopGoodsList(){
        if(reqFindShopGoodsList==null)
        reqFindShopGoodsList = new ReqFindShopGoodsList();
        reqFindShopGoodsList.sellerMemberNo=sellerMemberNo;
        findShopGoodsListSub = model.findShopGoodsList(reqFindShopGoodsList).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data){
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals(method, "findShopGoodsList")) {
            // The page leaves its loading state before the code is checked. On a non-551001 code,
            // onFailure then replaces it with the error view.
            iView.setPageSuccess();
            findShopGoodsListSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespFindShopGoodsList resp = (RespFindShopGoodsList) data;
                iView.setShopProductList(resp.shopCategoryInfoList);
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        }
    }
    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Every failure for this presenter lands here, whatever the method. The retry click sends
        // the request again without first showing a loading state.
        iView.setPageError(errorInfo, new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                requestFindShopGoodsList();
            }
        });
    }
    @Override
    protected void onDestroy() {
        unsubscribeSafe(findShopGoodsListSub);
    }

    public void setMemberNo(String sellerMemberNo) {
        this.sellerMemberNo=sellerMemberNo;
    }
}

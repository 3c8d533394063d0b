/*
 * Declares a view that extends the base UI view and receives three lists: SellerShopIndexGoods
 * goods, FindCouponList coupons and Template items. It holds no state of its own, so whatever
 * drives it decides the order in which the lists arrive.
 */
package com.telsaren.TddPay.iview.shop.store;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;

import java.util.List;

public interface  IStoreMainView  extends IBaseUIView {


    void ShowShopList(List<SellerShopIndexGoods> shopList);
    void ShowCouponList(List<FindCouponList> couponList);
    void setTemplateSet(List<Template> templateSet);
}

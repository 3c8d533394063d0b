/*
 * Contract for the product information page. It reaches IBaseUIView both directly and through
 * IProductContentView, which Java allows without duplicate members. Its methods cover a primary
 * and an overseas price, each with its own visibility and text setter, data pushes for address,
 * guarantees, the activity offer and reviews, and calls that open the address, guarantee, coupon,
 * promotion and tax dialogs.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;

import java.util.List;

public interface IProductInformationView extends IBaseUIView, IProductContentView {

    void setPrimaryPriceVisibility(int visibility);

    void setOverSeaPriceVisibility(int visibility);

    void setPrimaryPrice(String primaryPrice);

    void setOverSeaPrice(String overSeaPrice);

    void showAddressDialog();

    void showGuaranteeDialog(List<Guarantee> guaranteeList);

    /**
     * The page status is a String here, while updateStatus below takes an int, so the two calls do
     * not share values.
     */
    void updateShopStatus(String pageStatus);

    void setPrimaryData();

    void setOverData();

    void updateStatus(int statue);

    void updateData();

    void requestShopCollect();

    void setBuyerAddress(List<AddressInfo> addressInfo);

    void setSpecialOfferHolder(GoodsActivityMessage goodsActivityMessage);

    void setReviewData(RespFindEvaluateInfos respFindEvaluateInfos);

    void showCouponDialog();

    void showPromotionDialog();

    void showTaxDialog();
}

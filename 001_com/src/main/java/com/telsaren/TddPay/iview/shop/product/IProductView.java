/*
 * Core product page contract that the content and information views build on. Besides its UI
 * updates it extends ITrackResponse. It has three getters that let callers read the selected
 * address, the holder manager and the product column data from the view.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.adapter.shop.product.holder.ProductHolderManager;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.track.ITrackResponse;

public interface IProductView extends IBaseUIView, ITrackResponse {

    void setFollow(boolean isFollow);

    void updateOptionsUI(String typeID);

    void checkOut();

    void updateCartNum(String num);

    void showReview();

    void removeReview();

    void showProduct();

    void showHideCart(int hide);

    void setOffTheShelf();

    void clearSKU();

    UpdateAddressBean getSelectedAddress();

    ProductHolderManager getHolderManager();

    RespProductDetailsFormat getProductColumn();
}

/*
 * Meets IProductContentView by forwarding each call unchanged to the hosting activity, which it
 * casts to IProductView. Holders, product data, the chosen address and all UI actions therefore
 * belong to the activity, and subclasses share that state with it. The fragment must be attached
 * to an activity that implements IProductView. Before attachment getActivity() is null, so any
 * forwarded call throws a NullPointerException. A host of the wrong type throws a
 * ClassCastException.
 */
package com.telsaren.TddPay.fragment.shop.product;

import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.adapter.shop.product.holder.ProductHolderManager;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.shop.product.IProductContentView;
import com.telsaren.TddPay.iview.shop.product.IProductView;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

/**
 * 产品详情内部一级
 */
public class BaseProductFragment extends BaseFragment implements IProductContentView {

    /**
     * The cast is repeated on every call rather than cached, so the current host is always used.
     */
    private IProductView getContainer() {
        return (IProductView) getActivity();
    }

    @Override
    public <T extends BaseContentHolder> T getHolder(Class<T> clazz) {
        // Looks the holder up by class in the activity's ProductHolderManager, the same manager
        // that getHolderManager returns.
        return getContainer().getHolderManager().get(clazz);
    }

    @Override
    public ProductHolderManager getHolderManager() {
        return getContainer().getHolderManager();
    }

    @Override
    public void showProduct() {
        getContainer().showProduct();
    }

    @Override
    public void setFollow(boolean isFollow) {
        getContainer().setFollow(isFollow);
    }

    @Override
    public void showReview() {
        getContainer().showReview();
    }

    @Override
    public RespProductDetailsFormat getProductColumn() {
        return getContainer().getProductColumn();
    }

    @Override
    public void showHideCart(int showSkuType) {
        getContainer().showHideCart(showSkuType);
    }

    @Override
    public void removeReview() {
        getContainer().removeReview();
    }

    @Override
    public void setOffTheShelf() {
        getContainer().setOffTheShelf();
    }

    @Override
    public void updateOptionsUI(String storeCount) {
        getContainer().updateOptionsUI(storeCount);
    }

    @Override
    public UpdateAddressBean getSelectedAddress() {
        return getContainer().getSelectedAddress();
    }

    @Override
    public void checkOut() {
        getContainer().checkOut();
    }

    @Override
    public void clearSKU() {
        getContainer().clearSKU();
    }

    @Override
    public void updateCartNum(String num) {
        getContainer().updateCartNum(num);
    }

    @Override
    public void addRecord(ResponseEntity resp) {
        getContainer().addRecord(resp);
    }
}

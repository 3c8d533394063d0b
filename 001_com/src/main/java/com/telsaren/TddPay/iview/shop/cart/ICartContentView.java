package com.telsaren.TddPay.iview.shop.cart;

import android.os.Bundle;

import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * IPullableView is typed here, so pulled items are WrappedCartShop. Change notices carry the whole
 * WrappedCart together with a Bundle that locates the edited entry.
 */
public interface ICartContentView extends IBaseUIView,
        IPullableView<WrappedCartShop> {
    /**
     * 获取购物车
     *
     * @return
     */
    WrappedCart getCart();

    /**
     * 当购物车改变后调用此方法通知依赖页面（购物车和结算界面）
     *
     * @param cartShop
     * @param eventInfo 将WrappedCart 在执行编辑或删除操作时对应的是第几个集合，第几个产品
     * @param isUpdate  是否执行的是编辑操作
     */
    void onCartChanged(WrappedCart cartShop, Bundle eventInfo, boolean isUpdate);

    /**
     * 设置购物车
     *
     * @param cart
     * @param isEditMode 设置编辑模式 or 非编辑模式
     */
    void setCart(WrappedCart cart, boolean isEditMode);

    /**
     * 设置购物车为空
     */
    void setCartEmpty();

}

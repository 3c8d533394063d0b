package com.telsaren.TddPay.iview.shop.cart;

import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * 购物车界面优化接口
 *
 */
public interface ICartView extends IBaseUIView {
    /**
     * 设置购物车
     *
     * @param cart
     */
    void setCart(WrappedCart cart);

    /**
     * 设置购物车为空
     */
    void setCartEmpty();

    /**
     * 设置是否能够操作（编辑和结算）
     *
     * @param isEditable 能 or 不能
     */
    void setEditable(boolean isEditable);

    /**
     * 根据是否为编辑状态更新UI
     *
     * @param isEditMode 是否为编辑状态的表示符
     */
    void setEditModeUI(boolean isEditMode);
}

/*
 * Category list contract: the presenter hands the screen a list of ShopCategoryInfo entries to
 * show.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopCategoryInfo;

import java.util.List;

/**
 * 类型列表界面优化接口
 */
public interface IShopProductCategoryView extends IBaseUIView {
    void setShopProductList(List<ShopCategoryInfo>  list);
}

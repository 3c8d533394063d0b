/*
 * Declares a view that joins the base UI view with a pullable list of ProductInfo items and adds
 * two no-argument state setters.
 */
package com.telsaren.TddPay.iview.shop.store;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductInfo;

/**
 *    desc   : 同店商品所有商品的接口
 */
public interface IAllProductView extends IBaseUIView, IPullableView<ProductInfo> {

    void setNoData();
    void setShowData();
}

/*
 * Contract for an order list screen that shows pullable pages of NewOrderDetail items and takes a
 * reload call and a callback named for goods confirmation success.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;

public interface IMyOrdersListView extends IBaseUIView,IPullableView<NewOrderDetail> {
    public void RefreshData();

    void confirmTheGoodsSuccess();
}

/*
 * Marker contract joining the base UI view with a pullable list of OrdersDetailIdStr items; it
 * adds no methods, so all behaviour comes from the two parents.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailIdStr;

public interface IOrderServiceRecordView extends IBaseUIView, IPullableView<OrdersDetailIdStr> {

}

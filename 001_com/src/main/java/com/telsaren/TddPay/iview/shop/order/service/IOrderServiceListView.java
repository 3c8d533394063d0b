/*
 * Marker contract joining the base UI view with a pullable list of AfterSaleBean items; it
 * declares no methods of its own.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.AfterSaleBean;

public interface IOrderServiceListView extends IBaseUIView,IPullableView<AfterSaleBean> {

}

/*
 * Contract for a service details screen; it declares no methods and takes its list setter from
 * ISetListView typed to WrappedServiceState.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.bean.shop.order.service.WrappedServiceState;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;

public interface IOrderServiceDetailsView extends IBaseUIView, ISetListView<WrappedServiceState> {
}

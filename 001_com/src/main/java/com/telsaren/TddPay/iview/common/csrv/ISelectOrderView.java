/*
 * View for picking an order. It declares nothing of its own and relies on a pullable list of
 * NewOrderDetail.
 */
package com.telsaren.TddPay.iview.common.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;

public interface ISelectOrderView extends IBaseUIView, IPullableView<NewOrderDetail> {
}

/*
 * View for a work-order history list. It declares nothing of its own and relies on the base and
 * pullable list contracts.
 */
package com.telsaren.TddPay.iview.common.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWorkOrderAllBean;

public interface ICustomerHistoryView extends IBaseUIView, IPullableView<FindWorkOrderAllBean> {
}

package com.telsaren.TddPay.iview.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;

/**
 * 选择订单 view
 */
public interface ISelectOrderView extends IBaseUIView, IPullableView<NewOrderDetail> {
}

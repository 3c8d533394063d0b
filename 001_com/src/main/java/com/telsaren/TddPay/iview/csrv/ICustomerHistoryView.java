package com.telsaren.TddPay.iview.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWorkOrderAllBean;

/**
 * 历史工单 view
 */
public interface ICustomerHistoryView extends IBaseUIView, IPullableView<FindWorkOrderAllBean> {
}

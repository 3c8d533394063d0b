/*
 * View contract for a customer-service work-order screen. It combines the base UI view with a
 * pullable list of FindWordOrderBean items. The presenter can ask it to build an order bean from
 * an order and product id and to return the chosen work-order type. It can also push back type
 * lists, details, an end status or a single order.
 */
package com.telsaren.TddPay.iview.common.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWordOrderBean;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderType;
import com.telsaren.TddPay.mobile.bean.xml.response.WorkOrderTypeBean;

public interface IContactCsrvView extends IBaseUIView, IPullableView<FindWordOrderBean> {
    FindWordOrderBean getFindWordOrderBean(String orderId,String productId);
    void setOrderType(RespFindWorkOrderType respFindWorkOrderType);
    void setMix(MixFindWorkOrderDes mixFindWorkOrderDesNew);
    WorkOrderTypeBean getWorkOrderTypeBean();
    void setWorkOrderEnd(String workOrderEnd);
    void setOneData(FindWordOrderBean findWordOrderBean);
}

/*
 * Contract for the contact customer service screen. The screen shows work order entries as a
 * pullable list. It supplies the request data (the selected order type and an entry built from a
 * work order ID and type), and receives the order types, work order details, end status and first
 * entry.
 */
package com.telsaren.TddPay.iview.csrv;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWordOrderBean;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderType;
import com.telsaren.TddPay.mobile.bean.xml.response.WorkOrderTypeBean;

/**
 * 联系客服view
 */
public interface IContactCsrvView extends IBaseUIView, IPullableView<FindWordOrderBean> {
    WorkOrderTypeBean getWorkOrderTypeBean();

    void setOrderType(RespFindWorkOrderType orderType);

    /**
     * Builds the list entry for one work order from its ID and type.
     */
    FindWordOrderBean getFindWordOrderBean(String workOrderId, String type);

    void setMix(MixFindWorkOrderDes mix);

    /**
     * 更新view工单状态
     */
    void setWorkOrderEnd(String workOrderStatus);

    /**
     * 设置第一条数据
     *
     * @param findWordOrderBean
     */
    void setOneData(FindWordOrderBean findWordOrderBean);
}

/*
 * Two-way contract for a return shipment screen. The presenter supplies the company list, reads
 * back the filled-in ReqAddLogistics, and then reports success with a message.
 */
package com.telsaren.TddPay.iview.shipment;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddLogistics;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticsCompany;

import java.util.List;

/**
 * 退款物流Activity界面的优化接口
 *
 */
public interface IReturnGoodsLogisticsView extends IBaseUIView{
    void setLogisticsCompany(List<LogisticsCompany> data);
    ReqAddLogistics getLogisticsInfo();
    void addLogisticsSuccess(String message);
}

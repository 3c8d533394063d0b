/*
 * A presenter fills a logistics detail screen through this contract by passing a company image URL
 * and a list of LogisticeInfo entries.
 */
package com.telsaren.TddPay.iview.shipment;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;

import java.util.List;

/**
 * 物流详情Activity界面优化接口
 *
 */
public interface ILogisticsDetailsView extends IBaseUIView{
    void setImage(String logisticsCompanyImageUrl);
    void setData(List<LogisticeInfo> data);
}

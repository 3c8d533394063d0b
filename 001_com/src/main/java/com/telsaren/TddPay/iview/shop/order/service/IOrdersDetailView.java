/*
 * Contract for an order detail screen. The detail arrives in one call with three parts: the mixed
 * detail bean, a report bean of the plain detail type, and a list of LogisticeInfo entries. The
 * other methods close the screen, reload it, or take the goods confirmation success callback.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindOrdersInformationByStateDetails;

import java.util.List;

public interface IOrdersDetailView extends IBaseUIView {

    /**
     * All three parts come together, so a caller must have the detail, the report and the
     * logistics list ready before calling.
     */
    public void showOrdersDetailInfo(MixFindOrdersInformationByStateDetails ordersDetailBean,
                                     FindOrdersInformationByStateDetails report,
                                     List<LogisticeInfo> list);

    public void finishActivity();

    void confirmTheGoodsSuccess();

    void RefreshData();
}

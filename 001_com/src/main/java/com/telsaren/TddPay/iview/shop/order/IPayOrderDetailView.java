/*
 * Order detail screen contract; the presenter passes one RespFindOrderInfoDetail to populate the
 * whole UI.
 */
package com.telsaren.TddPay.iview.shop.order;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrderInfoDetail;

/**
 * 预存购物的订单详情界面接口
 */
public interface IPayOrderDetailView extends IBaseUIView {
    void setUiData(RespFindOrderInfoDetail data);
}

/*
 * Contract for a service type screen that receives one RespQueryChooseService response in a single
 * call; the view decides how its data is drawn.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryChooseService;

public interface IOrderServiceTypeView extends IBaseUIView {

    /**
     * 选择服务类型的一些数据
     * @param respQueryChooseService
     */
    public void showSelectServeTypeInfo(RespQueryChooseService respQueryChooseService);

}

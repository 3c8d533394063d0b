/*
 * Contract for a screen that hands its images back as one String through imgs() and takes a
 * success callback for each of returnGoods, returnMoney and exchangeGoods.
 */
package com.telsaren.TddPay.iview.shop.order.service;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IOrderServiceApplyForView extends IBaseUIView {

    public String imgs();
    public void  returnGoodsSuccess();
    public void  returnMoneySuccess();
    public void  exchangeGoodsSuccess();
}

/*
 * Contract for a card detail screen: the presenter pushes one RespQueryCardDetail and switches a
 * sub-menu's visibility.
 */
package com.telsaren.TddPay.iview.pay.bankcard;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCardDetail;

public interface IBankCardDetailView extends IBaseUIView{
    void setBankCardDatas(RespQueryCardDetail data);
    void setSubMenuVisibility(boolean isVisible);
}

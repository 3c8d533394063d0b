/*
 * Contract for a cash card list typed to CashCardInfo, with a setter that takes the bank card
 * list's visibility as an int.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;

public interface IQueryCashCardInfoView extends IBaseUIView,ISetListView<CashCardInfo> {
    public void setBankCardListVisibility(int visibility);
}

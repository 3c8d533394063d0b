/*
 * Order detail contract whose single callback redraws the UI from a RedNewOrdersDetails object.
 */
package com.telsaren.TddPay.iview.shop.order;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RedNewOrdersDetails;

public interface IPretraderOrderDetailView extends IBaseUIView{
    void refreshUI(RedNewOrdersDetails details);
}

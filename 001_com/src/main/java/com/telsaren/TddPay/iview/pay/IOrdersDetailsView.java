/*
 * View for order details. Despite its getter-style name, getOrdersDetail returns nothing and
 * receives the response to display.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;

public interface IOrdersDetailsView extends IBaseUIView
{
	public void getOrdersDetail(RespOrdersDetails respOrdersDetails);
}

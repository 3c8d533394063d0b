/*
 * Holds the order list and consumption mode used to mark orders for payment in a given mode.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//选择消费模式付款的订单:将该订单设置成某个模式的付款订单

@ReqParam(value = { "ordersArray", "consumType" })
public class ReqOrdersPayment {
	
	public String consumType;//如果是随便花商品传1，否则不传
		
	public String ordersArray;//订单ID，(列表形式多个订单号OID1,OID2)
	// As the only constructor, it needs ordersArray, several IDs joined by commas, and consumType,
	// which is 1 for casual-spend goods or otherwise left out.
	public ReqOrdersPayment(String ordersArray, String consumType) {
		super();
		this.ordersArray = ordersArray;
		this.consumType = consumType;
	}
	
	
}

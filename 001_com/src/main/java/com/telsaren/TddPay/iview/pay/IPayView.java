/*
 * Callback contract that receives an order id string and extends no other interface.
 */
package com.telsaren.TddPay.iview.pay;

public interface IPayView
{
	/**
	 * 点击提交获取到产品延期续保的订单编号
	 */
	public void productRechargeOrderResult(String ordId);
}

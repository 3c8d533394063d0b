/*
 * Callback with no arguments, fired when a condition changes.
 */
package com.telsaren.TddPay.activity.trader.search;

/**
 * 接口说明： 监听条件改变
 */
interface IconditionChangeListener {
	
	public void onConditionChange();
}

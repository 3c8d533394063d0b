/*
 * Callback contract that CustomTimer invokes with its registered parameter.
 */
package com.telsaren.TddPay.activity.life.jx.TddPay.utils;

public interface TimerInterface {

	
	/**********
	 * 定时器处理函数
	 * @param obj	
	 */
	public void TimerHandle(Object obj);
}

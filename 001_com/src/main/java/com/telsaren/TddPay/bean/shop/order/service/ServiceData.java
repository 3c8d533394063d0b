/*
 * Pairs a description with its content as one row of service data.
 */
package com.telsaren.TddPay.bean.shop.order.service;

public class ServiceData {
	public String describe;	//变量描述
	public String content;	//变量内容 
	public ServiceData(String describe, String content){
		this.describe = describe;
		this.content = content;
	}
}

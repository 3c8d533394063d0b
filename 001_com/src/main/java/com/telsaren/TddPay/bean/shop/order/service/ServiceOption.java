/*
 * Pairs a numeric service type code with its display name.
 */
package com.telsaren.TddPay.bean.shop.order.service;

public class ServiceOption {
	public int type;		//服务类型
	public String content;	//服务名称 
	public ServiceOption(int type, String content){
		this.type = type;
		this.content =content;
	}
}

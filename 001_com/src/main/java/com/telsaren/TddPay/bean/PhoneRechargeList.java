/*
 * Describes a phone recharge lookup result on top of Trade: a default carrier, an area and a
 * product list. Every setter stores its value without checks.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 非挂账支付手机充值查询列表
 */
public class PhoneRechargeList extends Trade{
	
	private static final long serialVersionUID = -3296138459338858617L;
	
	/**默认运营商*/
	private String defaultSeller;
	/**归属地*/
	private String area;
	/**充值产品列表*/
	private List<PhoneRechage> phoneList;
	
	public String getDefaultSeller() {
		return defaultSeller;
	}
	public void setDefaultSeller(String defaultSeller) {
		this.defaultSeller = defaultSeller;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public List<PhoneRechage> getPhoneList() {
		return phoneList;
	}
	public void setPhoneList(List<PhoneRechage> phoneList) {
		this.phoneList = phoneList;
	}

}

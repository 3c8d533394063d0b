/*
 * Groups a phone number with a list of numbers already bound and a list of recharge products, as
 * one DataPacket payload. Both lists are stored and returned by reference, so changes made through
 * a getter's result show up in this object.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PhoneRechargeInfo extends DataPacket {

	private static final long serialVersionUID = -8093363061106716037L;
	// 手机号码
	private String phoneNum;
	// 已绑定的手机号码
	private List<BindPhoneInfo> bindPhoneInfo;
	// 手机充值的产品服务
	private List<RechargeMobileProduct> rechargeMobileProduct;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public List<BindPhoneInfo> getBindPhoneInfo() {
		return bindPhoneInfo;
	}

	/**
	 * Keeps the caller's list itself; null is accepted and later returned as null.
	 */
	public void setBindPhoneInfo(List<BindPhoneInfo> bindPhoneInfo) {
		this.bindPhoneInfo = bindPhoneInfo;
	}

	public List<RechargeMobileProduct> getRechargeMobileProduct() {
		return rechargeMobileProduct;
	}

	public void setRechargeMobileProduct(List<RechargeMobileProduct> rechargeMobileProduct) {
		this.rechargeMobileProduct = rechargeMobileProduct;
	}

}

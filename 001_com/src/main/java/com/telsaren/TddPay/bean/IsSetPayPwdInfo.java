/*
 * Reports as two separate strings whether a trade password and a pay password have been set. Each
 * value is stored as given and is null until set.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>标题：IsSetPayPwdInfo.java</p>
 */
public class IsSetPayPwdInfo extends DataPacket{
	
	private static final long serialVersionUID = 1544589097108439254L;
	
	private String isSetTradePwd; 

	private String isSetPayPwd;

	public String getIsSetTradePwd() {
		return isSetTradePwd;
	}

	public void setIsSetTradePwd(String isSetTradePwd) {
		this.isSetTradePwd = isSetTradePwd;
	}

	public String getIsSetPayPwd() {
		return isSetPayPwd;
	}

	public void setIsSetPayPwd(String isSetPayPwd) {
		this.isSetPayPwd = isSetPayPwd;
	}
	
	
}

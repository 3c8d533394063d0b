/*
 * Carries four strings describing a register or login action, and implements Serializable directly
 * rather than through DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class UserRegisterAndLoginInfo implements Serializable{

	private static final long serialVersionUID = 3584650201916459130L;
	
	private String regMemberNo;// 推广员id
	private String mac;
	private String muid;
	/**
	 * Free text; nothing here limits it to a known set of values.
	 */
	private String actionType;

	public String getRegMemberNo() {
		return regMemberNo;
	}

	public void setRegMemberNo(String regMemberNo) {
		this.regMemberNo = regMemberNo;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMuid() {
		return muid;
	}

	public void setMuid(String muid) {
		this.muid = muid;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

}

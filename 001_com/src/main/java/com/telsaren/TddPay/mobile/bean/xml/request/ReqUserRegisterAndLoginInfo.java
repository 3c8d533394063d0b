/*
 * Records a device's mac and muid together with an action type (0 for register, 1 for login) and a
 * registered member number. Unlike its neighbours, this class keeps its fields private behind
 * getters and setters. The names listed in ReqParam still match the field names exactly.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"mac", "muid", "actionType", "regMemberNo" })
public class ReqUserRegisterAndLoginInfo implements Serializable{

	// A fixed id stops Java serialization from computing one from the class shape, so editing the
	// class does not by itself make stored instances unreadable.
	private static final long serialVersionUID = 3584650201916459130L;
	//终端号
	private String mac;
	//终端唯一标识
	private String muid;
	//动作类型 0-注册 1-登录
	private String actionType;
	//注册会员编号
	private String regMemberNo;
	
	// The only constructor, so all four values must be given when the object is created.
	public ReqUserRegisterAndLoginInfo(String mac, String muid,
			String actionType, String regMemberNo) {
		super();
		this.mac = mac;
		this.muid = muid;
		this.actionType = actionType;
		this.regMemberNo = regMemberNo;
	}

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

/*
 * Serializable holder for a member number and a payment password, with plain getters and setters.
 */
package com.telsaren.TddPay.sax;

import java.io.Serializable;

/**
 * 支付的总信息
 */
public class ThirdPayTotalInfo implements Serializable{
	/**
	 * Kept fixed so serialized instances stay readable while this value and the fields stay
	 * unchanged.
	 */
	private static final long	serialVersionUID	= 8802447361416494952L;
	
	/** 会员编号*/
	private String memberno;
	/** 支付密码*/
	private String memberPassword; 
	public String getMemberno() {
		return memberno;
	}
	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}
	public String getMemberPassword() {
		return memberPassword;
	}
	public void setMemberPassword(String memberPassword) {
		this.memberPassword = memberPassword;
	}

	
}

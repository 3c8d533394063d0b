package com.telsaren.TddPay.mobile.bean.xml.request;

import java.io.Serializable;

/**
 * This has no XML mapping annotations, and every field stays null until a caller sets it.
 */
public class QuickNewCardInfo implements Serializable {

	/**
	 * 是否常用 1001：是 1002：否
	 */
	public String isComUse;

	/**
	 * 手机号
	 */
	public String phone;
	
	/**
	 * 银行预留手机号姓名
	 */
	public String memberName;
	
	/**
	 * 有效期
	 */
	public String validity;
	
	/**
	 * 验证码
	 */
	public String checkCode;
	
	/**
	 * 身份证号
	 */
	public String idCard;
	
	/**
	 * 是否新增卡 1：是 
	 */
	public String isNewAdd;
	
	/**
	 * 卡类型
	 */
	public String cardType;
	
	/**
	 * 银行卡号
	 */
	public String bankCard;
}

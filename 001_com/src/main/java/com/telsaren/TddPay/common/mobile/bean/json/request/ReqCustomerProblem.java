package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * All four fields are Strings, including the ids, and no constructor sets them.
 */
public class ReqCustomerProblem {
	/**
	 *问题id
	 */
	public String qaId;
	
	/**
	 *问题类型 id 
	 */
	public String typeId;
	
	/**
	 *问题类型值 
	 */
	public String typename;
	
	/**
	 *问题内容
	 */
	public String question;
}

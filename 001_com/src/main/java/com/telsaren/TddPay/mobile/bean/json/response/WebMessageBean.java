package com.telsaren.TddPay.mobile.bean.json.response;

/**
 * Plain holder. Every field is a string, null until assigned, and nothing is checked.
 */
public class WebMessageBean {
	
	/**消息类型**/
	public String messageType;
	
	/**消息URL**/
	public String mesURL;
	
	/**消息图片**/
	public String mesImg;
	
	/**消息状态**/
	public String mesState;
	
	/**消息标题**/
	public String mesTitle;
	
	/**消息内容**/
	public String mesContent;

}

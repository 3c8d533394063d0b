/*
 * Plain message holder: content, image, title, type, state and URL strings.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

public class WebMessageBean
{

	public String mesContent;
	public String mesImg;
	public String mesTitle;
	public String messageType;
	public String mesState;
	public String mesURL;
	
}

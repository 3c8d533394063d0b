/*
 * Carries one hot word as text, which stays null until set through its setter.
 */
package com.telsaren.TddPay.bean;

/**
 * ClassName：HotWordBean
 * Description: 热词信息
 */

public class HotWordBean extends DataPacket
{

	private static final long serialVersionUID = -6465712121763260271L;
	private String hotword;

	public String getHotword() {
		return hotword;
	}
	public void setHotword(String hotword) {
		this.hotword = hotword;
	}
	
}

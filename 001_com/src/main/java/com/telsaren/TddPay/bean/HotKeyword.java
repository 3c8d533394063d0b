/*
 * Holds a single hot-search keyword as text in a package-private field.
 */
package com.telsaren.TddPay.bean;

/**
 * @ClassName: HotKeyword
 * @Description: 热搜关键字
 */

public class HotKeyword extends DataPacket{
	
	String wordContent;//热搜关键字

	public String getWordContent() {
		return wordContent;
	}

	public void setWordContent(String wordContent) {
		this.wordContent = wordContent;
	}
	
	
}

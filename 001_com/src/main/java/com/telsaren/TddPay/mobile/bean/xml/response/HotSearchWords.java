/*
 * Holds one hot search word and its word type.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * This root name matches the entry name that HotWordInfo uses for its inline list of these items.
 */
@Root(name="HotSearchWords",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class HotSearchWords implements Serializable {

	/**
	 * hotSearchWord
	 */
	public String hotSearchWord;
	
	/** 词的分类(0,1) 1要求换一换过滤掉*/
	public String wordType;
	
}

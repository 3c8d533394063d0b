/*
 * Binds one downloadable resource column: a main URL and four size variants, an MD5 and a CRC key
 * as text, redirect settings, a parameter and type fields, all optional strings read by Simple
 * XML.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class DownLoadResource {

	/**
	 * 资源地址 pic文件中是文件名，code中是文件除去jar的名
	 */
	public String resourceUrl;

	/**
	 * resourceUrlSmall
	 */
	public String resourceUrlSmall;

	/**
	 * resourceUrlMedium
	 */
	public String resourceUrlMedium;

	/**
	 * resourceUrlBig
	 */
	public String resourceUrlBig;

	/**
	 * resourceUrlLeast
	 */
	public String resourceUrlLeast;

	/**
	 * resourceMD5
	 */
	public String resourceMD5;

	/**
	 * resourceCrcKey
	 */
	public String resourceCrcKey;

	/**
	 * redirectType
	 */
	public String redirectType;
	
	/**
	 * redirectUrl
	 */
	public String redirectUrl;
	
	/**
	 * resourceParam
	 */
	public String resourceParam;
	
	/**
	 * resourceType
	 */
	public String resourceType;
	
	/**
	 * resourceType and resourceTypeId bind to separate elements, and like the rest each stays null
	 * when its element is absent.
	 */
	public String resourceTypeId;

}

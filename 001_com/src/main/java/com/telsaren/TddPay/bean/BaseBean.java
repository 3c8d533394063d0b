/*
 * Serializable base that forces subclasses to supply an image, title and description for a pager
 * item.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = -7533853310200393695L;
	
	/**
	 * 产品图片地址
	 */
	public abstract String getPagerImg();
	
	/**
	 * 产品标题
	 */
	public abstract String getPagerTitle();
	
	/**
	 * 产品简介
	 */
	public abstract String getPagerDescribe();
}

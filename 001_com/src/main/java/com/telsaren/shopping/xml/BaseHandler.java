package com.telsaren.shopping.xml;

/**
 * 名称: BaseHandler.java
 * 描述: 解析接口
 */
interface BaseHandler<T> {
	
	T getBeanHandler(String inputStream);
	
}

/*
 * Plain holder for a response code, a response time and a GoodsType list, with no checks.
 */
package com.telsaren.shopping.xml;

import java.util.List;

/**
 * 商品分类的响应：响应码、响应时间与分类列表。字段名即报文中的元素名。
 */
public class GoodsTypeResponse {

	private String respCode;
	private String respTime;
	private List<GoodsType> list;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespTime() {
		return respTime;
	}

	public void setRespTime(String respTime) {
		this.respTime = respTime;
	}

	public List<GoodsType> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getList.
	 */
	public void setList(List<GoodsType> list) {
		this.list = list;
	}
}

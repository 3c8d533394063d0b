/*
 * Bundles a list of PromiseMainListSize entries and a list of PromiseBusinessListInfo entries with
 * a page count in one DataPacket. Both lists start as null and are kept by reference.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PromiseBusinessMainInfo extends DataPacket {

	private static final long serialVersionUID = 3690175555331058304L;
	private List<PromiseMainListSize> promiseMainListSize;
	private List<PromiseBusinessListInfo> promiseBusinessListInfo;
	/**
	 * Defaults to 0 when never set, which a reader cannot tell apart from a real count of zero.
	 */
	private int pageNum;// 总页面数

	public List<PromiseMainListSize> getPromiseMainListSize() {
		return promiseMainListSize;
	}

	public void setPromiseMainListSize(List<PromiseMainListSize> promiseMainListSize) {
		this.promiseMainListSize = promiseMainListSize;
	}

	public List<PromiseBusinessListInfo> getPromiseBusinessListInfo() {
		return promiseBusinessListInfo;
	}

	public void setPromiseBusinessListInfo(List<PromiseBusinessListInfo> promiseBusinessListInfo) {
		this.promiseBusinessListInfo = promiseBusinessListInfo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}

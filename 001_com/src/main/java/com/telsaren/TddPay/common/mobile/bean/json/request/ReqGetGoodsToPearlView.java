/*
 * Wraps a single shelves record id, stored in a package-private field that the constructor sets.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 安卓获取兑换狗贝数据
 * */
public class ReqGetGoodsToPearlView {
	String shelvesRecordId;

	public ReqGetGoodsToPearlView(String shelvesRecordId) {
		super();
		this.shelvesRecordId = shelvesRecordId;
	}

}

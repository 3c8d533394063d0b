/*
 * Wraps a list of QuotaBankCard entries on a DataPacket; the getter and setter share the same list
 * reference.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QueryUserQuotaBank extends DataPacket {

	private static final long serialVersionUID = 1L;

	private List<QuotaBankCard> list;

	public List<QuotaBankCard> getList() {
		return list;
	}

	public void setList(List<QuotaBankCard> list) {
		this.list = list;
	}
}

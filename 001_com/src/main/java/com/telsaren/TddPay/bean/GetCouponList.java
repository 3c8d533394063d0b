/*
 * A DataPacket subclass carrying a list of CouponBean entries; the list is stored and returned as
 * the same reference, so edits through the getter change this object.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GetCouponList extends DataPacket {

	private static final long serialVersionUID = 1L;

	private List<CouponBean> list;

	public List<CouponBean> getList() {
		return list;
	}

	public void setList(List<CouponBean> list) {
		this.list = list;
	}
}

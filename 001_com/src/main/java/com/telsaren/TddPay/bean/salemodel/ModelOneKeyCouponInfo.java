/*
 * Holds one coupon id and its detail state as unchecked strings. It serves as both the single
 * entry and the list element type in ModelOneKeyInfo.
 */
package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

public class ModelOneKeyCouponInfo extends DataPacket {

	private static final long serialVersionUID = -2963888301235931072L;
	private String couponId;
	private String detailState;
	
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getDetailState() {
		return detailState;
	}
	public void setDetailState(String detailState) {
		this.detailState = detailState;
	}
}

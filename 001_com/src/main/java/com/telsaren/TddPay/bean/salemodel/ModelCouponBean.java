/*
 * Holds one coupon entry's url, three state image strings, coupon id and detail state. All are
 * unchecked strings with plain getters and setters.
 */
package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

public class ModelCouponBean extends DataPacket {

	private static final long serialVersionUID = 6122552124940666110L;
	private String url;
	/**
	 * There are three separate image slots. Nothing here picks one according to detailState, so
	 * matching an image to a state is left to the caller.
	 */
	private String stateImg1;
	private String stateImg2;
	private String stateImg3;
	private String couponId;
	private String detailState;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStateImg1() {
		return stateImg1;
	}
	public void setStateImg1(String stateImg1) {
		this.stateImg1 = stateImg1;
	}
	public String getStateImg2() {
		return stateImg2;
	}
	public void setStateImg2(String stateImg2) {
		this.stateImg2 = stateImg2;
	}
	public String getStateImg3() {
		return stateImg3;
	}
	public void setStateImg3(String stateImg3) {
		this.stateImg3 = stateImg3;
	}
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

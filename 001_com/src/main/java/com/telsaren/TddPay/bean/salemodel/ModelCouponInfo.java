/*
 * Groups coupon entries under a display type, a sort value and a show id. The list is stored and
 * returned by reference.
 */
package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

public class ModelCouponInfo extends DataPacket {

	private static final long serialVersionUID = -5061834198434706139L;
	//单张优惠券实体
	private String showType;//类型为1或者2
	/**
	 * This is text, not a number, so sorting by it as a string puts "10" before "2".
	 */
	private String sort;
	private String showId;
	private List<ModelCouponBean> modelCouponBeanList;
	
	public List<ModelCouponBean> getModelCouponBeanList() {
		return modelCouponBeanList;
	}
	public void setModelCouponBeanList(List<ModelCouponBean> modelCouponBeanList) {
		this.modelCouponBeanList = modelCouponBeanList;
	}
	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getShowId() {
		return showId;
	}
	public void setShowId(String showId) {
		this.showId = showId;
	}
}

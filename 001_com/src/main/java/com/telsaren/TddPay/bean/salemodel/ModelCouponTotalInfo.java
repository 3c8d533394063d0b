/*
 * Carries a coupon template's full detail: ids, three obtain URLs, a receive state, the page scope
 * and an enable flag. It also holds coupon groups, either as a single ModelCouponInfo or as a list
 * of them. All values are stored as given, without validation. The two coupon-group fields are
 * independent, so filling one does not fill the other.
 */
package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

public class ModelCouponTotalInfo extends DataPacket {

	private static final long serialVersionUID = -8316199775266309337L;
	//优惠券详情实体
	private String couponModelId;
	private String modelId;
	private String pId;
	private String obtainUrl1;
	private String obtainUrl2;
	private String obtainUrl3;
	private String recieveState;
	/**
	 * Only 1 and 2 are documented, but the setter takes any string, so readers must handle other
	 * values.
	 */
	private String pageType;//1:全部，2:仅限该店
	private String isEnable;
	
	/**
	 * Separate from modelCouponInfoList below; nothing keeps this object inside that list or in
	 * step with it.
	 */
	private ModelCouponInfo modelCouponInfo;
	private List<ModelCouponInfo>  modelCouponInfoList;
	
	
	public List<ModelCouponInfo> getModelCouponInfoList() {
		return modelCouponInfoList;
	}
	public void setModelCouponInfoList(List<ModelCouponInfo> modelCouponInfoList) {
		this.modelCouponInfoList = modelCouponInfoList;
	}
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	public String getpId() {
		return pId;
	}
	public void setpId(String pId) {
		this.pId = pId;
	}
	public ModelCouponInfo getModelCouponInfo() {
		return modelCouponInfo;
	}
	public void setModelCouponInfo(ModelCouponInfo modelCouponInfo) {
		this.modelCouponInfo = modelCouponInfo;
	}
	public String getCouponModelId() {
		return couponModelId;
	}
	public void setCouponModelId(String couponModelId) {
		this.couponModelId = couponModelId;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getObtainUrl1() {
		return obtainUrl1;
	}
	public void setObtainUrl1(String obtainUrl1) {
		this.obtainUrl1 = obtainUrl1;
	}
	public String getObtainUrl2() {
		return obtainUrl2;
	}
	public void setObtainUrl2(String obtainUrl2) {
		this.obtainUrl2 = obtainUrl2;
	}
	public String getObtainUrl3() {
		return obtainUrl3;
	}
	public void setObtainUrl3(String obtainUrl3) {
		this.obtainUrl3 = obtainUrl3;
	}
	public String getRecieveState() {
		return recieveState;
	}
	public void setRecieveState(String recieveState) {
		this.recieveState = recieveState;
	}
	public String getIsEnable() {
		return isEnable;
	}
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
	
}

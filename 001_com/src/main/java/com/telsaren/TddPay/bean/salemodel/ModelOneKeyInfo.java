package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

/**
 * Holds a single ModelOneKeyCouponInfo, a receive-state string and a list of the same entry type.
 * All three are set and read independently, with no check that the single entry appears in the
 * list.
 */
public class ModelOneKeyInfo extends DataPacket {

	private static final long serialVersionUID = -1628343978365731795L;
	private ModelOneKeyCouponInfo modelOneKeyCouponInfo;
	private String recieveState;
	/**
	 * Despite its name, this list holds ModelOneKeyCouponInfo entries, not ModelCouponTotalInfo.
	 * The setter keeps the caller's list reference.
	 */
	private List<ModelOneKeyCouponInfo> modelCouponTotalInfos;
	
	
	public ModelOneKeyCouponInfo getModelOneKeyCouponInfo() {
		return modelOneKeyCouponInfo;
	}
	public void setModelOneKeyCouponInfo(ModelOneKeyCouponInfo modelOneKeyCouponInfo) {
		this.modelOneKeyCouponInfo = modelOneKeyCouponInfo;
	}
	public String getRecieveState() {
		return recieveState;
	}
	public void setRecieveState(String recieveState) {
		this.recieveState = recieveState;
	}
	public List<ModelOneKeyCouponInfo> getModelCouponTotalInfos() {
		return modelCouponTotalInfos;
	}
	public void setModelCouponTotalInfos(
			List<ModelOneKeyCouponInfo> modelCouponTotalInfos) {
		this.modelCouponTotalInfos = modelCouponTotalInfos;
	}
}

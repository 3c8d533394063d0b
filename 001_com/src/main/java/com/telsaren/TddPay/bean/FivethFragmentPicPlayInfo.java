/*
 * Groups a model type id with its list of picture-play detail entries.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 轮播的图片
 */
public class FivethFragmentPicPlayInfo extends DataPacket {
	private static final long serialVersionUID = -988165752065604536L;

	private String modelTypeId;
	/**
	 * Starts null, so callers must check before iterating; the list is stored and returned by
	 * reference.
	 */
	private List<FivethFragmentPicPlayInfoDetail> details;
	
	public String getModelTypeId() {
		return modelTypeId;
	}
	public void setModelTypeId(String modelTypeId) {
		this.modelTypeId = modelTypeId;
	}
	public List<FivethFragmentPicPlayInfoDetail> getDetails() {
		return details;
	}
	public void setDetails(List<FivethFragmentPicPlayInfoDetail> details) {
		this.details = details;
	}

	
}

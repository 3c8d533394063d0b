/*
 * Holds the evaluation list together with two strings, isDefault and crcCode, that travel
 * alongside it.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import com.telsaren.TddPay.activity.life.jx.model.EvalModel;

import java.util.List;

public class FindEvalInfolifeResponse {
	/**
	 * The entries are EvalModel, not FindEvalInfoResponse, and the field has package access.
	 */
	List<EvalModel> lifeList;
	private String isDefault;
	private String crcCode;
	
	public List<EvalModel> getLifeList() {
		return lifeList;
	}
	public void setLifeList(List<EvalModel> lifeList) {
		this.lifeList = lifeList;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getCrcCode() {
		return crcCode;
	}
	public void setCrcCode(String crcCode) {
		this.crcCode = crcCode;
	}
	
	
}

/*
 * Holds an isDefault flag string and the list of CrcModel entries; FindCrcOutResponse carries it
 * as life, and the setter stores the list reference it is given.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import java.util.List;

/**
 * 返回实体层
 *
 */
public class FindCrcResponse {
	
	private  String isDefault;

	private List<CrcModel> lifeList;

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public List<CrcModel> getLifeList() {
		return lifeList;
	}

	public void setLifeList(List<CrcModel> lifeList) {
		this.lifeList = lifeList;
	}
	
	

}

/*
 * Holds a list of TreasureKeyResponse entries in lifeList; TreasureKeyOutParamPesponse places one
 * of these under its life field.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class QueryTreasureKeyResponse {
	
	List<TreasureKeyResponse> lifeList;

	public List<TreasureKeyResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<TreasureKeyResponse> lifeList) {
		this.lifeList = lifeList;
	}
	
	

}

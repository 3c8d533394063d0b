/*
 * Carries the QueryMakeAddressResponse records in lifeList. The setter stores the given list
 * reference as is, so later changes to that list show here.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class QueryMakeAddresslifeResponse {
	
	List<QueryMakeAddressResponse> lifeList;

	public List<QueryMakeAddressResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<QueryMakeAddressResponse> lifeList) {
		this.lifeList = lifeList;
	}
	
	

}

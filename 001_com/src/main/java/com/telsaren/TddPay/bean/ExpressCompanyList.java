/*
 * Wraps a list of ExpressCompany entries and implements Serializable directly rather than
 * extending DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流列表对象
 */
public class ExpressCompanyList implements Serializable{
	private static final long serialVersionUID = 2162922193885226121L;
	
	/**
	 * Starts empty, so the getter returns a non-null list unless the setter is given null.
	 */
	private List<ExpressCompany> postalList = new ArrayList<ExpressCompany>();

	public List<ExpressCompany> getPostalList() {
		return postalList;
	}

	public void setPostalList(List<ExpressCompany> postalList) {
		this.postalList = postalList;
	}

}

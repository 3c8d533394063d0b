/*
 * Wraps a list of ProductOrdersModel entries as one Serializable object.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductOrdersList implements Serializable {
	private static final long serialVersionUID = 4026447249092784979L;
	/**
	 * Starts as an empty ArrayList, so getProList returns a non-null list until setProList
	 * replaces it, possibly with null.
	 */
	private List<ProductOrdersModel> proList = new ArrayList<ProductOrdersModel>();

	public List<ProductOrdersModel> getProList() {
		return proList;
	}

	public void setProList(List<ProductOrdersModel> proList) {
		this.proList = proList;
	}

}

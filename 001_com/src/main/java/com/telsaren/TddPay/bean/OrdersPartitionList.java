/*
 * Holds a list of OrdersPartitionModel, a list of ExpressCompany, a position, a shop name and
 * freight. It also keeps a second list of OrdersPartitionModel apart from the first, in
 * cannotOrdersList. Each setter stores the reference it is given, without copying.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class OrdersPartitionList {

	private List<OrdersPartitionModel> oPartitionModels;
	private List<ExpressCompany> exCompanieList;
	/**
	 * A primitive int, so an unset value reads as 0, the same as a stored 0. Its accessors are
	 * getmPosition and setmPosition, keeping the lowercase m.
	 */
	private int mPosition;
	private String shopName;
	/**
	 * freight and cannotOrdersList have setters only, so neither can be read back through this
	 * class.
	 */
	private String freight;
	private List<OrdersPartitionModel> cannotOrdersList;

	public List<OrdersPartitionModel> getoPartitionModels() {
		return oPartitionModels;
	}

	public void setoPartitionModels(List<OrdersPartitionModel> oPartitionModels) {
		this.oPartitionModels = oPartitionModels;
	}

	public List<ExpressCompany> getExCompanieList() {
		return exCompanieList;
	}

	public void setExCompanieList(List<ExpressCompany> exCompanieList) {
		this.exCompanieList = exCompanieList;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setCannotOrdersList(List<OrdersPartitionModel> cannotOrdersList) {
		this.cannotOrdersList = cannotOrdersList;
	}
}

/*
 * Holds one page of credit order rows, a page index and a bill filter code. pageIndex is a String,
 * so moving to the next page needs parsing first; the row list is null until set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PromiseMoneyOrderList {
	private String pageIndex;
	/**状态对应类型01有效或02所有*/
	private String billType;
	/**信用卡订单列表*/
	private List<PromiseMoneyOrderAttribute> promiseMoneyOrderAttributes;

	public void setPromiseMoneyOrderAttributes(List<PromiseMoneyOrderAttribute> promiseMoneyOrderAttributes) {
		this.promiseMoneyOrderAttributes = promiseMoneyOrderAttributes;
	}

	public List<PromiseMoneyOrderAttribute> getPromiseMoneyOrderAttributes() {
		return promiseMoneyOrderAttributes;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getBillType() {
		return billType;
	}

}

/*
 * Wraps a total string and a list of PreTraderOrdersIncomeInfo rows; nothing here assigns either,
 * so both getters return null unless they are filled without setters.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PreTraderOrdersIncomeListInfo {

	private String total;
	private List<PreTraderOrdersIncomeInfo> preTraderOrdersIncomeInfo;

	public String getTotal() {
		return total;
	}

	public List<PreTraderOrdersIncomeInfo> getPreTraderOrdersIncomeInfo() {
		return preTraderOrdersIncomeInfo;
	}
}

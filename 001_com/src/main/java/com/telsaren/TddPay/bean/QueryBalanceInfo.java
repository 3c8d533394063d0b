/*
 * Response wrapper for a balance query, carrying only a list of cash-card balance entries.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 查询余额出参需要的字段
 *
 */
public class QueryBalanceInfo extends DataPacket{

	private static final long serialVersionUID = 5526444925320101152L;
	/**
	 * Starts null, not empty, until the setter runs; the setter keeps the caller's list reference.
	 */
	private List<QueryCashCardBalanceInfo> queryCashCardBalanceInfo;
	
	public List<QueryCashCardBalanceInfo> getQueryCashCardBalanceInfo() {
		return queryCashCardBalanceInfo;
	}
	public void setQueryCashCardBalanceInfo(
			List<QueryCashCardBalanceInfo> queryCashCardBalanceInfo) {
		this.queryCashCardBalanceInfo = queryCashCardBalanceInfo;
	}
	
	
}

/*
 * Wraps the list of past transfer card entries in one object that extends DataPacket, with plain
 * access to that list.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * @ClassName: HistoryTransferUserCardInfo
 * @Description: 历史卡管理信息
 */

public class HistoryTransferUserCardInfo extends DataPacket
{
	private static final long							serialVersionUID	= 5160254012981155185L;
	/**
	 * Null until set; the getter returns the stored list itself rather than a copy.
	 */
	private List<HistoryTransferUserCardListInfo>	historyTransferUserCardListInfo;
	
	public List<HistoryTransferUserCardListInfo> getHistoryTransferUserCardListInfo()
	{
		return historyTransferUserCardListInfo;
	}
	
	public void setHistoryTransferUserCardListInfo(List<HistoryTransferUserCardListInfo> historyTransferUserCardListInfo)
	{
		this.historyTransferUserCardListInfo = historyTransferUserCardListInfo;
	}
	
}

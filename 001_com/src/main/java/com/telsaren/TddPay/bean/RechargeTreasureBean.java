/*
 * Holds one page of recharge-treasure data: paging values, a record count and three money totals
 * as text, plus one nested fund bean and a list of column rows. The nested bean and the list are
 * created with the object, so a new instance returns non-null from both getters until a setter
 * stores null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class RechargeTreasureBean extends DataPacket{
	/**
	 * Paging values and counts are kept as strings, so parse them before any arithmetic; a blank
	 * or non-numeric value is stored as given.
	 */
	private String pageSize;
	private String pageNum;
	private String recharegeRecordCount;
	private String carryMoney;//转入资金
	private String historyIncome;//历史收入
	private String incomeMoney;//转入充值宝金额
	
	private RechargeTreasureFundsBean mRechargeTreasureFundsBean=new RechargeTreasureFundsBean();
	
	/**
	 * The getter returns this same list, so rows added through it change the bean. The setter
	 * stores the caller's list instead of copying it.
	 */
	private List<RechargeTreasureColumnBean> mRechargeTreasureColumnBeans=new ArrayList<RechargeTreasureColumnBean>();

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getRecharegeRecordCount() {
		return recharegeRecordCount;
	}

	public void setRecharegeRecordCount(String recharegeRecordCount) {
		this.recharegeRecordCount = recharegeRecordCount;
	}

	public String getCarryMoney() {
		return carryMoney;
	}

	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}

	public String getHistoryIncome() {
		return historyIncome;
	}

	public void setHistoryIncome(String historyIncome) {
		this.historyIncome = historyIncome;
	}

	public String getIncomeMoney() {
		return incomeMoney;
	}

	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

	public RechargeTreasureFundsBean getmRechargeTreasureFundsBean() {
		return mRechargeTreasureFundsBean;
	}

	public void setmRechargeTreasureFundsBean(
			RechargeTreasureFundsBean mRechargeTreasureFundsBean) {
		this.mRechargeTreasureFundsBean = mRechargeTreasureFundsBean;
	}

	public List<RechargeTreasureColumnBean> getmRechargeTreasureColumnBeans() {
		return mRechargeTreasureColumnBeans;
	}

	public void setmRechargeTreasureColumnBeans(
			List<RechargeTreasureColumnBean> mRechargeTreasureColumnBeans) {
		this.mRechargeTreasureColumnBeans = mRechargeTreasureColumnBeans;
	}
	
	

	

}

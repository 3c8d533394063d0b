/*
 * Holds a customer's rebate summary (total rewards, current-month and total ratios, the day)
 * together with the list of monthly consumption rebates.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 客户名下的账户余额
 *
 */
public class ReturnedList extends DataPacket{

	private static final long serialVersionUID = 1L;
	private String palueAll;//派发奖励总和(对某人总共推广了)
	private String nowPer;//当月待收比例
	private String did;//当天的日期
	private String tper;//总比例
	
	private List<ReturnedMoneyDetail> returnLists;//消费返利(月返利)
	public String getPalueAll() {
		return palueAll;
	}
	public void setPalueAll(String palueAll) {
		this.palueAll = palueAll;
	}
	public String getNowPer() {
		return nowPer;
	}
	public void setNowPer(String nowPer) {
		this.nowPer = nowPer;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getTper() {
		return tper;
	}
	public void setTper(String tper) {
		this.tper = tper;
	}
	/**
	 * The accessors use returnList while the field is returnLists, so bean tools that read
	 * properties through getters and setters see a property named returnList.
	 */
	public List<ReturnedMoneyDetail> getReturnList() {
		return returnLists;
	}
	public void setReturnList(List<ReturnedMoneyDetail> returnList) {
		this.returnLists = returnList;
	}
	
	
}

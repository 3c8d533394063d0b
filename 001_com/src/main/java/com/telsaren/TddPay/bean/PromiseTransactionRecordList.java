/*
 * Groups a debtor's current billing period (dates, total owed, paid-off flag, whether a bill
 * exists) with the list of past bills and the list of individual transactions. Its period and debt
 * fields are separate copies of the ones on each PromiseTransactionRecord, and nothing here keeps
 * them in step.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费承诺-债务人交易记录
 */
public class PromiseTransactionRecordList extends DataPacket{

	private static final long serialVersionUID = -8995502720139807789L;
	private String isBill;//当前账期是否有账单 00没有账单，01有账单，查账单条目按钮置灰
	private String billStartDate;//账期开始时间
	private String billEndDate;//账期结束时间
	private String sureReimburseMoney;// 总欠款
	private String ifPayOff;//是否已还清状态
	/**
	 * Both lists start empty, so the getters return a non-null list unless a setter was handed
	 * null; they return the live list, so adding to it changes the bean.
	 */
	private List<PromiseTransactionItem> prpoItems=new ArrayList<PromiseTransactionItem>();//历史账单信息
	private List<PromiseTransactionRecord> promiseTransactionRecords=new ArrayList<PromiseTransactionRecord>();
	public String getIsBill() {
		return isBill;
	}
	public void setIsBill(String isBill) {
		this.isBill = isBill;
	}
	public String getBillStartDate() {
		return billStartDate;
	}
	public void setBillStartDate(String billStartDate) {
		this.billStartDate = billStartDate;
	}
	public String getBillEndDate() {
		return billEndDate;
	}
	public void setBillEndDate(String billEndDate) {
		this.billEndDate = billEndDate;
	}
	public String getSureReimburseMoney() {
		return sureReimburseMoney;
	}
	public void setSureReimburseMoney(String sureReimburseMoney) {
		this.sureReimburseMoney = sureReimburseMoney;
	}
	public String getIfPayOff() {
		return ifPayOff;
	}
	public void setIfPayOff(String ifPayOff) {
		this.ifPayOff = ifPayOff;
	}
	public List<PromiseTransactionItem> getPrpoItems() {
		return prpoItems;
	}
	/**
	 * Stores the caller's list itself, replacing the initial empty one.
	 */
	public void setPrpoItems(List<PromiseTransactionItem> prpoItems) {
		this.prpoItems = prpoItems;
	}
	public List<PromiseTransactionRecord> getPromiseTransactionRecords() {
		return promiseTransactionRecords;
	}
	public void setPromiseTransactionRecords(
			List<PromiseTransactionRecord> promiseTransactionRecords) {
		this.promiseTransactionRecords = promiseTransactionRecords;
	}

}

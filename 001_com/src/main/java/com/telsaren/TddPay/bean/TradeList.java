/*
 * Groups TradeDetalis rows with an overall total held as a double, unlike the String totals inside
 * each row.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class TradeList extends DataPacket{

	private static final long serialVersionUID = 6424492328927730698L;
	private List<TradeDetalis> tradeList = new ArrayList<TradeDetalis>();
	private double totalMoney;
	public TradeList (){
		
	}
	/**
	 * Stores the given list reference as is, so later changes to the caller's list show here, and
	 * a null argument replaces the default empty list.
	 */
	public TradeList(double totalMoney,List<TradeDetalis> tradeList){
		this.totalMoney =totalMoney;
		this.tradeList= tradeList;
	}
	public List<TradeDetalis> getTradeList() {
		return tradeList;
	}
	public void setTradeList(List<TradeDetalis> tradeList) {
		this.tradeList = tradeList;
	}
	public double getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	
	
}

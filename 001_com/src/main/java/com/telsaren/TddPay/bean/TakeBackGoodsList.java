/*
 * Groups TakeBackGoods records under one ShopTrade, together with a returnFlag for the list as a
 * whole.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class TakeBackGoodsList extends ShopTrade{

	private static final long serialVersionUID = 8048778645718911390L;

	/**
	 * Starts empty rather than null, so iterating the getter's result works before any setter
	 * call; passing null to the setter brings null back.
	 */
	private List<TakeBackGoods> takeBackGoodsList= new ArrayList<TakeBackGoods>();
	
	private String returnFlag;
	
	public List<TakeBackGoods> getTakeBackGoodsList() {
		return takeBackGoodsList;
	}
	public void setTakeBackGoodsList(List<TakeBackGoods> takeBackGoodsList) {
		this.takeBackGoodsList = takeBackGoodsList;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	

}

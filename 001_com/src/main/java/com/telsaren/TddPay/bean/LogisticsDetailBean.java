/*
 * Holds a goods list and a logistics state list for one logistics detail. Both start as empty
 * ArrayLists, so reading them never gives null unless a setter has passed null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailBean extends DataPacket{

	private static final long serialVersionUID = 7730275512133098782L;

	
	private List<GoodInforBean> goodinfoList = new ArrayList<GoodInforBean>();
	private List<LogistStateBean> logiststateList = new ArrayList<LogistStateBean>();
	public List<GoodInforBean> getGoodinfolist() {
		return goodinfoList;
	}
	/**
	 * Replaces the list outright; passing null undoes the empty default.
	 */
	public void setGoodinfolist(List<GoodInforBean> goodinfolist) {
		this.goodinfoList = goodinfolist;
	}
	public List<LogistStateBean> getLogistState() {
		return logiststateList;
	}
	public void setLogistState(List<LogistStateBean> logiststateList) {
		this.logiststateList = logiststateList;
	}
	
}

/*
 * Pairs two summary strings, sumzc and trate, with a list of EquickDetails, on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class IncomeList extends DataPacket {
	
	/**
	 * A serialVersionUID of 1L still pins the serialized form; changing it breaks data serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**预计收益*/
	private String sumzc;
	/**本期平均利率*/
	private String trate;
	/**列表数据*/
	private List<EquickDetails> equickDetails;
	public String getSumzc() {
		return sumzc;
	}
	public void setSumzc(String sumzc) {
		this.sumzc = sumzc;
	}
	public String getTrate() {
		return trate;
	}
	public void setTrate(String trate) {
		this.trate = trate;
	}
	/**
	 * Null until the setter is called; the setter stores the given list itself.
	 */
	public List<EquickDetails> getEquickDetails() {
		return equickDetails;
	}
	public void setEquickDetails(List<EquickDetails> equickDetails) {
		this.equickDetails = equickDetails;
	}
	

}

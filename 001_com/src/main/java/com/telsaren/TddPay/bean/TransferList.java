/*
 * Wraps a list of Transfer entries in a DataPacket. It starts as an empty ArrayList, and
 * setTransList replaces the reference without copying.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class TransferList extends DataPacket {

	/**
	 * 转帐
	 */
	private static final long serialVersionUID = 608389654366475087L;
	
	private List<Transfer> transList = new ArrayList<Transfer>();

	public List<Transfer> getTransList() {
		return transList;
	}

	public void setTransList(List<Transfer> transList) {
		this.transList = transList;
	}

}

/*
 * Wraps a list of PhoneAddressInfo entries in a DataPacket; it is null until setList stores the
 * caller's list.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PhoneAddressListInfo extends DataPacket {

	private static final long serialVersionUID = 7790531527044122155L;
	private List<PhoneAddressInfo> list;

	
	public List<PhoneAddressInfo> getList() {
		return list;
	}

	public void setList(List<PhoneAddressInfo> list) {
		this.list = list;
	}
	
	
	
}

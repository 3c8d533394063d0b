/*
 * Wraps a list of Consume records; the list is null until setConList is called.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 消费记录对象列表封装
 * 
 */
public class ConsumeList extends DataPacket {

	private static final long serialVersionUID = 50945166739795151L;

	private List<Consume> conList;

	public List<Consume> getConList() {
		return conList;
	}

	public void setConList(List<Consume> conList) {
		this.conList = conList;
	}
}

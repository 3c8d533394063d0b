/*
 * Takes a type id, name, icon url, father id and priority, all through setters only; priority is
 * text, so any ordering by it needs parsing.
 */
package com.telsaren.TddPay.bean;

public class HelpTypeList {

	private String typeId;
	private String typeName;
	private String iconUrl;
	private String fatherId;
	private String priority;

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}

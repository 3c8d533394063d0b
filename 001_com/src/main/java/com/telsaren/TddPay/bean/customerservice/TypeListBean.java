/*
 * iconUrl has a getter and a setter, while typeId and typeName have setters only and cannot be
 * read back.
 */
package com.telsaren.TddPay.bean.customerservice;

public class TypeListBean {

	private String iconUrl;
	private String typeId;
	private String typeName;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}

/*
 * Maps an uploadColumn element into three private string fields. Simple XML fills these fields
 * directly, because DefaultType.FIELD maps fields whatever their access, and the getters and
 * setters give the rest of the code access to them.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "uploadColumn", strict = false)
public class UploadColumn {
	/** accessoryId*/
	private String accessoryId;
	/** acc_Name*/
	private String	accName;
	public String getAccessoryId() {
		return accessoryId;
	}
	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}
	public String getAccName() {
		return accName;
	}
	public void setAccName(String accName) {
		this.accName = accName;
	}
	public String getAccPrice() {
		return accPrice;
	}
	public void setAccPrice(String accPrice) {
		this.accPrice = accPrice;
	}
	/**
	 * Declared below the accessors but mapped like the other two fields, since field order has no
	 * effect on element matching here.
	 */
	private String	accPrice;
}

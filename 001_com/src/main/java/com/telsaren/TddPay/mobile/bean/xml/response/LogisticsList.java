/*
 * Holds one courier option from a column element: company name, code, price and postalIDS. All of
 * them are Strings that stay null when absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class LogisticsList {
	public String expCompanyName;
	public String expCompanyCode;
	public String expCompanyPrice;
	public String postalIDS;
}

/*
 * Binds one "column" element to a shipping company's code, name, price and postal id, all kept as
 * optional strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class LogisticsList {

    public String expCompanyCode;

    public String expCompanyPrice;

    public String postalIDS;

    public String expCompanyName;

}

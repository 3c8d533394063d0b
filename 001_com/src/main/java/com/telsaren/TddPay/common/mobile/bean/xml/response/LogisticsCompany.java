/*
 * Binds one "column" element to a logistics company's code, name and payment type, with fields
 * matched by name and all optional.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class LogisticsCompany {
    public String expressType; //是否支持货到付款，0 全款   1货到付款  2两者都支持

    public String expCompanyCode;

    public String expCompanyName;

    /**
     * Any string rendering of the object, such as a picker or a log line, shows just the company
     * name, or null when that element was missing.
     */
    @Override
    public String toString() {
        return expCompanyName;
    }

}

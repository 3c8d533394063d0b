/*
 * Maps one brand entry from a <column> element. Being Serializable, it can be put whole into a
 * Bundle or Intent, and isChoose keeps its flag as a string such as 0.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class QueryGoodsBrandColumn implements Serializable {
    public String gbId;
    public String gbName;
    public String isChoose;//0
}

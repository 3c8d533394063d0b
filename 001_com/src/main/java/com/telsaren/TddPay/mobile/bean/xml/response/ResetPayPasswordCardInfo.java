/*
 * Holds one bank card's number, bank, type, ID and holder name, bound by name from a column
 * element through Simple XML and made Serializable.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ResetPayPasswordCardInfo implements Serializable {

    public String cardNo;
    public String bankName;
    public String cardType;
    public String cardInfoID;
    public String cardMan;
}

/*
 * Maps the respParam element of the bound-card record reply, keeping only the code and time as
 * text and skipping any other children.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamQueryBindBankCardRecord implements Serializable{
    public String respCode;
    public String respTime;
}

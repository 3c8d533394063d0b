/*
 * Binds a "respParam" element to a response time, a response code and bak, all optional text.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD,required = false)
@Root(name = "respParam",strict = false)
public class PayRecaptchaInfo implements Serializable {

    public String respTime;
    public String respCode;
    public String bak;
}

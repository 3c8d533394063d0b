/*
 * Maps a shared respParam element holding a response code, remark and time as text; unknown
 * children are ignored and every field is optional.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 响应respParam；
 */
@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamInfo implements Serializable{
    public String respCode;
    public String respBak;
    public String respTime;
}

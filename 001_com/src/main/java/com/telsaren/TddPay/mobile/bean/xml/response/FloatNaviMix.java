/*
 * Holds settings for one floating navigation block read from a mix element. It is Serializable so
 * it can be written whole.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Under required false, any of these fields may be null after parsing, including size and floatId.
 */
@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FloatNaviMix implements Serializable{

    public String size;
    public String sellMemberNo; //0 是自营，否则就是对应的sellMemberNo
    public String jumpType;
    public String isSell;
    public String floatId;
    public String upOrDown;
    //页面(floatName)
    public String floatName;
}

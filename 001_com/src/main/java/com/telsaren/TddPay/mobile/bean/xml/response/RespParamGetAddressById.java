/*
 * Maps the respParam element of the address lookup onto three text fields, each null when its
 * child element is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 根据地址编号查询响应respParam；
 */
@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamGetAddressById {
    public String countryId;
    public String memberNo;
    public String country;
}

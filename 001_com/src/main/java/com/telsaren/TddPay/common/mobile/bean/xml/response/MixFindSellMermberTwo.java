/*
 * Binds a "mix" element to a single shop total count; Serializable, so it can travel in an Intent
 * or a Bundle.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商户数量
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindSellMermberTwo implements Serializable {
    public String shopTotalCount;
}

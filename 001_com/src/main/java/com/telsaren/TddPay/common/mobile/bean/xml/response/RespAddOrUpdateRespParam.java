/*
 * Wraps the single respBak value of a <respParam> element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAddOrUpdateRespParam {
    /**
     * Left null when <respBak> is missing, because required = false.
     */
    public String respBak;
}

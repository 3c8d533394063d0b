package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:RespAddOrUpdateMakeAddress
 *
 */
@Root(name = "respParam", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAddOrUpdateRespParam {

    /**
     * 新增收货地址返回值
     */
    public String respBak;
}

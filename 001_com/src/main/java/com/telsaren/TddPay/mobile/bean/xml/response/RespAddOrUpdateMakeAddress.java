package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:新增收货地址返回结果包装类
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAddOrUpdateMakeAddress extends ResponseEntity {
    /**
     * 返回参数
     */
    public RespAddOrUpdateRespParam respParam;

}

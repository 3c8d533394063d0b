/*
 * Parsed reply for producing an order. Its only mapped content is the mix element, which is read
 * by field name; unknown elements are ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * description: 期间制订单生产订单
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRedGoodsProductOrder extends ResponseEntity {

    /**
     * Null when the reply has no mix element, since no field is required.
     */
    public MixRedGoodsProductOrder mix;

}

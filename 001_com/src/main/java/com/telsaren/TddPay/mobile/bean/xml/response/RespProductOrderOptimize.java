/*
 * Binds the order-placement reply's content element into three text identifiers, orderId,
 * orderTotalId and sellerNumber, each null when missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespProductOrderOptimize extends ResponseEntity {
    public String orderId;
    public String orderTotalId;
    public String sellerNumber;
}

/*
 * Response wrapper whose only payload is a respParam child, bound into a
 * respParamBuyIsCertification object.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:查询用户是否购买过完善资料产品
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespBuyIsCertification extends ResponseEntity {
    /**
     * Left unset if the response omits respParam, so check it before reading.
     */
    public respParamBuyIsCertification respParam;

}

package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 *
 * 判断用户是否设置了支付密码
 *
 *
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespIsSetPayPwdAction extends ResponseEntity {

    /**
     * true 已经设置
     * 需要设置
     */
    public String isSetPayPwd;

}

/*
 * Maps the payment verification code response, whose "respParam" child is read into a
 * PayRecaptchaInfo; because required = false, a missing respParam leaves the field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**支付验证码 新的现金卡卡号实现
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespTradePayVerifySale extends ResponseEntity implements Serializable{  
    public PayRecaptchaInfo respParam;
}

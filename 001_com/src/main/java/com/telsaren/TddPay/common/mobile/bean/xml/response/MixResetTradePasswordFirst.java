/*
 * Binds a "mix" element to the checks for the first step of a trade password reset: real-name
 * status, bank card presence and memberName.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
/**
 * 重置交易密码第一步(响应参数)  是否实名认证，是否有银行卡
 */
public class MixResetTradePasswordFirst implements Serializable {

    public String isRealName;/* 是否实名认证*/

    public String hasBankCard;/* 是否有银行卡*/
    public String memberName;/* 会员手机号*/

}

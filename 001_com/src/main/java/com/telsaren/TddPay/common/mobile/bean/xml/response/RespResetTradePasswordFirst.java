/*
 * Maps the response to a request for a reset-payment-password code: a mix element plus repeated
 * "column" card entries gathered inline into cardList, which is null when no card elements are
 * sent.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**获取重置支付密码验证码信息
 * 验证码
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespResetTradePasswordFirst extends ResponseEntity implements Serializable {
    public MixResetTradePasswordFirst mix;
    @ElementList(entry = "column", inline = true, required = false)
    public List<ResetPayPasswordCardInfo> cardList;
}

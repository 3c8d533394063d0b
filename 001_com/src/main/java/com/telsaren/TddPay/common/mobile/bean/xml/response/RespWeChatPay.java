/*
 * Maps the WeChat payment response to one optional tokenId string, which is null when the response
 * has no tokenId element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**微信支付
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespWeChatPay extends ResponseEntity {
	public String tokenId;
}

/*
 * Parsed reply for the first step of resetting the payment password. It carries a mix summary
 * element and a list of card entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 重置支付密码第一步
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespResetTradePasswordFirst extends ResponseEntity implements Serializable {

	public MixResetTradePasswordFirst mix;
	/**
	 * Card entries are inline column elements. The list is left null if the reply contains none.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<ResetPayPasswordCardInfo> cardList;

}

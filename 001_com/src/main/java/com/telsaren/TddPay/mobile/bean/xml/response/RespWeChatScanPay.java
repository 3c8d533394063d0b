/*
 * Parsed WeChat scan-to-pay reply with five text fields: code link, order amount, discount, fee
 * and message.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 微信扫码支付-解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespWeChatScanPay extends ResponseEntity implements Serializable {

	public String codeUrl;

	/**
	 * The amount, discount and fee all arrive as text and are stored without parsing.
	 */
	public String orderAmount;

	public String discount;

	public String fee;
	
	public String respMsg;

	/**
	 * Simple XML creates the object through this empty constructor.
	 */
	public RespWeChatScanPay() {

	}
}

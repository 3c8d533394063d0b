/*
 * Parsed trade-verification reply for a purchase. Its only mapped child is the respParam element,
 * read into a PayRecaptchaInfo bean.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 求delivery 购买接口(交易校验)-解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespTradePayVerifySale extends ResponseEntity implements Serializable{

	public PayRecaptchaInfo respParam;

	/**
	 * Simple XML instantiates the reply through this empty constructor before it sets respParam.
	 */
	public RespTradePayVerifySale() {
	}

}

/*
 * Describes which payment methods to show: a section title, a flag for the new payment method, and
 * the list of supported pay types.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespDynamicPayType extends ResponseEntity implements Serializable {

	/**
	 * 其他支付方式title：6999B九、更多支付方式
	 */
	public String morePaymentType;
	/**
	 * 是否展示新支付方式：(0:不展示，1：展示)
	 */
	public String newPayType;
    /**
     * Entries come from payType children rather than column children, so each payType element
     * directly under content becomes one SupportPayTypeInfo.
     */
    @ElementList(entry = "payType", inline = true, required = false)
	public List<SupportPayTypeInfo> typeList;
	
	public RespDynamicPayType(){
	}
}

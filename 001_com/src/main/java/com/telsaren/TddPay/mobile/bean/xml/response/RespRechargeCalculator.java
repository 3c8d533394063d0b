/*
 * Binds the calculator reply, whose content element holds one mix element; it is Serializable so
 * instances can go through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 计算器
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRechargeCalculator extends ResponseEntity implements Serializable{
	public MixRechargeCalculator mix;
}

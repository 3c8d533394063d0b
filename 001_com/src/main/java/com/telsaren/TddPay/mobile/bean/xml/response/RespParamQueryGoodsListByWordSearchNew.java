/*
 * Maps the respParam element of the new keyword search, where totalCount arrives as text and must
 * be parsed by callers before use.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 搜索新接口
 */
@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamQueryGoodsListByWordSearchNew implements Serializable{
	public String totalCount;
}

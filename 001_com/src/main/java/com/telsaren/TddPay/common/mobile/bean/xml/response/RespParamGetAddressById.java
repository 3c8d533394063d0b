/*
 * Maps a "respParam" element to three optional strings: the country name, the country id and the
 * account; any absent element leaves its field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "respParam", strict = false)
public class RespParamGetAddressById {
	public String country;											//返回的国家名字
	public String countryId;										//返回的国家id
	public String memberNo;											//返回的账号
}

/*
 * Maps the keyword search result: a mix element plus the repeated "column" product entries
 * gathered inline into productInfoList, which stays null when no columns are returned.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespQueryGoodsListByWordSearchNew extends ResponseEntity {
	public MixQueryGoodsListByWordSearchNew mix;
    @ElementList(entry = "column",inline = true,required = false)
	public List<ProductInfo> productInfoList;
}

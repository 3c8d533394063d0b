/*
 * Maps the brand query response. Its repeated "column" elements sit directly under "content" and
 * are collected into brandColumnList, which is left null when none are present.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 返回品牌
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespQueryGoodsBrand extends ResponseEntity {
	@ElementList(entry="column",inline=true,required=false)
	public List<QueryGoodsBrandColumn> brandColumnList;		// 查询商品品牌对象集合
}

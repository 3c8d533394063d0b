package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查询猜你喜欢
 * 
 */

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespGuessYouLike extends ResponseEntity {
	// 推荐的商品
	@ElementList(entry = "column", inline = true, required = false)
	public List<Recommendation> recommendationSet;
}

/*
 * Binds a content reply to FloatNaviColumn entries from inline column elements, a pageId text
 * element and a mix element. Each is optional and matched by name, and undeclared elements are
 * ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取导航页（不分页）
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetPageUniteOriented extends ResponseEntity {
	@ElementList(inline = true, entry = "column", required = false)
	public List<FloatNaviColumn> column;
	
	public String pageId;
	
	public FloatNaviMix mix;
}

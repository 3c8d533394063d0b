/*
 * Binds a content reply to HomeNaviIcon entries read from column elements directly under the root,
 * plus a separate mix element. Either may be absent, which leaves that field null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 首页、流量商城图标
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindHomePageIconInfo extends ResponseEntity {
	@ElementList(inline = true, entry = "column", required = false)
	public List<HomeNaviIcon> list;
	public MixFindHomePageIconInfo mix;
}

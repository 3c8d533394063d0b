/*
 * Home-page icon reply, with HomeNaviIcon entries from repeated <column> elements and a separate
 * mix element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取首页图标信息
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindHomePageIconInfo extends ResponseEntity {
	/**
	 * Entry order follows the document, and an absent list stays null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<HomeNaviIcon> list;
	
	/**
	 * Parsed from <mix>, and null if that element is missing.
	 */
	public MixFindHomePageIconInfo mix;
}

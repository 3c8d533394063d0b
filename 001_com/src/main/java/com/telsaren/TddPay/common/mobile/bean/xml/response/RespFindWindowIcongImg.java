/*
 * Window background image reply, made of FindWindowIcongImgItem entries plus a mix block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 *  窗口背景图片获取
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindWindowIcongImg extends ResponseEntity {

	/**
	 * Entries repeat as <contents> under <content>, and no entries leaves the list null.
	 */
	@ElementList(entry = "contents", inline = true, required = false)
	public List<FindWindowIcongImgItem> list;
	
	/**
	 * Read from <mix> by field name.
	 */
	public MixFindWindowIcongImg mix;
	
}

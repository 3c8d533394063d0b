/*
 * Parsed shop home-page reply that lists page module templates, one for each inline indexModel
 * element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespShopHomePage extends ResponseEntity {

	/**
	 * The entry name is indexModel rather than column. The list is null if no module arrives.
	 */
	@ElementList(entry = "indexModel", inline = true, required = false)
	public List<Template> childPageTemplateSet;// 页面模块级别集合

}

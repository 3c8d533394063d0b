/*
 * Binds the new mall home page reply, whose content element carries a cart count as text plus page
 * and child-page template objects; each stays null when its element is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 新版商城首页数据
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespNewMallIndexByMerge extends ResponseEntity{


	public String shopCartCount;//购物车数量

	public TemplatePage page;
	public TemplateChildPage childPage;


}

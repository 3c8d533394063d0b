package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 资源模板页面的对象
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "page", strict = false)
public class TemplatePage implements Serializable{
	/** 页面id */
	public String pageId ;
	/** 页面名称 */
	public String pageName ;
	/** 页面背景色 */
	public String pageBackGroud ; 
	/** 模板集合 */
	@ElementList(entry = "indexModel", inline = true, required = false)
	public List<Template> templateSet;
}

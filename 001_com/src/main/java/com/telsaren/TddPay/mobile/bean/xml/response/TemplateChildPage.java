package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 资源模板子页面的对象
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "childPage", strict = false)
public class TemplateChildPage implements Serializable{
	/** 模板子页面的资源模板集 */
	@ElementList(entry = "indexModel", inline = true, required = false)
	public List<Template> childPageTemplateSet;

}

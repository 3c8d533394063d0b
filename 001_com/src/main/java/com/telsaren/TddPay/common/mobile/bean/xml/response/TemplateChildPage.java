package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 类型子页面(合集)
 *
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "childPage", strict = false)
public class TemplateChildPage implements Serializable {
    //子页面类型
    @ElementList(entry = "indexModel", inline = true, required = false)
    public List<Template> childPageTemplateSet;
}

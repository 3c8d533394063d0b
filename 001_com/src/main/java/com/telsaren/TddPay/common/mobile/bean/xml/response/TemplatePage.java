package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 模板界面数据实体(合集)
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "page", strict = false)
public class TemplatePage implements Serializable {
    // pageId:页面id,不能与其他分页重复
    public String pageId;
    // pageName 页面名称
    public String pageName;
    //页面背景
    public String pageBackGroud;
    //页面下的模块集合
    @ElementList(entry = "indexModel", inline = true, required = false)
    public List<Template> templateSet;
}

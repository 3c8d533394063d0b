/*
 * Describes one page module: its layout, sort order, an optional showMore entry and its resources.
 * Simple XML reads it from an indexModel element, ignores unknown elements and leaves missing ones
 * null. Resources appear as repeated inline resource elements and are collected into resourceSet.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 模块中的信息
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "indexModel", strict = false)
public class Template implements Serializable {
    // 模块背景
    public String backGround;
    // 客户端右下角模板背景图片
    public String toShowTypeImg;
    //图标更多里面有右箭头字段
    public String isShowMore;
    // 模块id
    public String moduleId;
    // 模板索引id
    public String modelId;
    // 模板类型id(10.单图模板 11.1.1.1模板 12.1.2.1模板 13.1.1.2模板 14.1.2.2模板 15.1.2.1_2模板)
    public String modelTypeId;
    //模块索引id
    public String resourceModelId;
    // 模块在界面位置，按照宽高比例
    public String position;
    // 此模块资源展示原生个数
    public String resourceSize;
    // 模块名称
    public String moduleName;
    // 模块排序 从1开始
    public String sort;
    // 是否显示查看更多
    public ShowMoreResource showMore;
    // 是否是组合模块，0单一模块，1组合模块
    public String composeRemark;
    //下一个模块名称
    public String nextSpace;
    // 模板所有资源信息
    @ElementList(entry = "resource", inline = true, required = false)
    public List<TemplateResource> resourceSet;

    /**
     * Never returns null. When the XML had no resource elements the field is still null, so an
     * empty list is created and stored, and later calls return that same list.
     */
    public List<TemplateResource> getResourceSet() {
        if (resourceSet == null) {
            resourceSet = new ArrayList<TemplateResource>(0);
        }
        return resourceSet;
    }
}

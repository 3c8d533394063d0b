/*
 * Maps one indexModel element of a resource template: plain string fields, an optional nested
 * showMore object, and inline resource children collected into resourceSet.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 资源模板类
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "indexModel", strict = false)
public class Template implements Serializable{
	/** 用于索引的模块id */ 
	public String moduleId ;
	/** 模板id */
	public String modelId ;
	/** 排序 */	
	public String sort ;
	/** 模块样式类型id */
	public String modelTypeId ;
	/** 模块类型名称 */
	public String moduleName ;
	/** 是否显示查看更多 */
	public String isShowMore ;
	/** 查看更多实体对象 */
	public ShowMoreResource showMore;
	/** 背景图片 */
	public String backGround ;
	/** 模板下一个位置 */
	public String nextSpace ;
	/** 模板位置 */
	public String position ;
	/** 模板资源大小 */ 
	public String resourceSize ;
	/** 模板类型缩略图 */
	public String toShowTypeImg ;
	/** 模板资源编号 */
	public String  resourceModelId;
	/** 模块补充说明 */
	public String  composeRemark;
	/**
	 * inline means resource elements sit directly under indexModel with no wrapping list element;
	 * if none appear the field stays null until getResourceSet is called.
	 */
	@ElementList(entry = "resource", inline = true, required = false)
	public List<TemplateResource> resourceSet;

	/** 获取模板资源集合，不允许null */
	public List<TemplateResource> getResourceSet() {
		// Replaces a null list with an empty one and stores it, so callers can iterate without a
		// null check and later calls return that same list.
		if(null==resourceSet){
			resourceSet=new ArrayList<TemplateResource>(0);
		}
		return resourceSet;
	}
}

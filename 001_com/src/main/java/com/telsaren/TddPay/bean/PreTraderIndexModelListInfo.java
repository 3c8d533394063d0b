/*
 * One module of the seller home page: name, type id, spacing and background text, its list of
 * resource items, and an optional separate "show more" item. The SAX handler fills it between an
 * "indexModel" start tag and its end tag, then appends it to the page's module list.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 首页模块信息
 */
public class PreTraderIndexModelListInfo extends DataPacket{
	private static final long serialVersionUID = 4343257882365331412L;
	
	/**
	 * 模块名称
	 */
	private String moduleName;
	private String modelTypeId;
	private String nextSpace;
	private String backGround;

	/**
	 * 模块下数据
	 */
	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
	/**
	 * Kept apart from the resource list; it is set only when a "showMore" element closes and is
	 * otherwise null.
	 */
	private PreTraderIndexResourceInfo preTraderIndexResourceInfoMore;
	
	
	public PreTraderIndexResourceInfo getPreTraderIndexResourceInfoMore() {
		return preTraderIndexResourceInfoMore;
	}
	public void setPreTraderIndexResourceInfoMore(
			PreTraderIndexResourceInfo preTraderIndexResourceInfoMore) {
		this.preTraderIndexResourceInfoMore = preTraderIndexResourceInfoMore;
	}
	public List<PreTraderIndexResourceInfo> getPreTraderIndexResourceInfo() {
		return preTraderIndexResourceInfo;
	}
	/**
	 * The parser passes the list it built from "resource" elements inside this module and stores
	 * that same list object.
	 */
	public void setPreTraderIndexResourceInfo(
			List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo) {
		this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModelTypeId() {
		return modelTypeId;
	}
	public void setModelTypeId(String modelTypeId) {
		this.modelTypeId = modelTypeId;
	}
	public String getNextSpace() {
		return nextSpace;
	}
	public void setNextSpace(String nextSpace) {
		this.nextSpace = nextSpace;
	}
	public String getBackGround() {
		return backGround;
	}
	public void setBackGround(String backGround) {
		this.backGround = backGround;
	}
	
	
}

/*
 * Holds one model block: its ids, a list of NewTradeModelInfoDetail entries, spacing, background,
 * a single showMore detail and display settings. The first seven fields have getters and setters,
 * and the other eleven can only be set. All scalar values are strings, stored without parsing or
 * checks.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class NewTradeModelInfo {

	private String modelTypeId;
	/**
	 * The list is kept and returned as the same reference, so edits through getDetails change this
	 * object; it is null until set.
	 */
	private List<NewTradeModelInfoDetail> details;
	private String nextSpace;
	private String backGround;
	private String modelId;
	private String resourceModelId;
	/**
	 * A single detail object, separate from the details list; nothing here requires it to be one
	 * of the list's entries.
	 */
	private NewTradeModelInfoDetail showMore;
	private String resourceSize;
	/**
	 * moduleId and moduleName are distinct from modelId and modelName even though the names differ
	 * by one letter, so check which one is being set.
	 */
	private String moduleId;
	private String moduleName;
	private String sort;
	/**
	 * toShowTypeImg and toshowTypeImg differ only in the case of one letter and are two separate
	 * fields, each with its own setter.
	 */
	private String toShowTypeImg;
	private String composeRemark;
	private String position;
	private String modelName;
	private String toshowTypeImg;
	private String modelType;
	/**
	 * Held as a string and not linked to showMore; setting it does not create or clear that
	 * detail.
	 */
	private String isShowMore;

	public String getModelTypeId() {
		return modelTypeId;
	}

	public void setModelTypeId(String modelTypeId) {
		this.modelTypeId = modelTypeId;
	}

	public List<NewTradeModelInfoDetail> getDetails() {
		return details;
	}

	public void setDetails(List<NewTradeModelInfoDetail> details) {
		this.details = details;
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

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getResourceModelId() {
		return resourceModelId;
	}

	public void setResourceModelId(String resourceModelId) {
		this.resourceModelId = resourceModelId;
	}

	public NewTradeModelInfoDetail getShowMore() {
		return showMore;
	}

	public void setShowMore(NewTradeModelInfoDetail showMore) {
		this.showMore = showMore;
	}

	public void setResourceSize(String resourceSize) {
		this.resourceSize = resourceSize;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setToShowTypeImg(String toShowTypeImg) {
		this.toShowTypeImg = toShowTypeImg;
	}

	public void setComposeRemark(String composeRemark) {
		this.composeRemark = composeRemark;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setToshowTypeImg(String toshowTypeImg) {
		this.toshowTypeImg = toshowTypeImg;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public void setIsShowMore(String isShowMore) {
		this.isShowMore = isShowMore;
	}
}

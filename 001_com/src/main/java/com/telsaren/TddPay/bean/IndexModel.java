/*
 * Describes one display module: its ID, name, type, type ID, recommended image, resource size,
 * show-more flag, and a list of NewTradeModelInfoDetail entries shown inside it. The detail list
 * is the only non-string member. It is not created here, so it is null until setDetails runs.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * <p>标题：IndexModel.java</p>
 */
public class IndexModel extends DataPacket {
	private static final long serialVersionUID = -6109217563233943851L;
	//模块ID
	private String modelId;
	//模块名称
	private String modelName;
	//构成说明
	private String composeRemark;
	//模块类型
	private String modelType;
	//推荐图片路径
	private String toshowTypeImg;
	//资源尺寸
	private String resourceSize;
	//详细内容
	private List<NewTradeModelInfoDetail> details;
	//模块类型ID
	private String modelTypeId;
	//是否显示更多
	private String isShowMore;
	
	/**
	 * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
	 * in this object too.
	 */
	public List<NewTradeModelInfoDetail> getDetails() {
		return details;
	}

	public void setDetails(List<NewTradeModelInfoDetail> details) {
		this.details = details;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getToshowTypeImg() {
		return toshowTypeImg;
	}

	public void setToshowTypeImg(String toshowTypeImg) {
		this.toshowTypeImg = toshowTypeImg;
	}

	public String getComposeRemark() {
		return composeRemark;
	}

	public void setComposeRemark(String composeRemark) {
		this.composeRemark = composeRemark;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public void setResourceSize(String resourceSize) {
		this.resourceSize = resourceSize;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	/**
	 * modelType and modelTypeId are separate strings, and setting one leaves the other untouched.
	 */
	public String getModelTypeId() {
		return modelTypeId;
	}

	public void setModelTypeId(String modelTypeId) {
		this.modelTypeId = modelTypeId;
	}

	/**
	 * isShowMore is text, not a boolean, so callers compare its string value.
	 */
	public String getIsShowMore() {
		return isShowMore;
	}

	public void setIsShowMore(String isShowMore) {
		this.isShowMore = isShowMore;
	}

}

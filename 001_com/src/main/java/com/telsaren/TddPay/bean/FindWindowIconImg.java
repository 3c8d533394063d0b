/*
 * Data object for a store type's window icon images: the store type ID, an activity flag kept as a
 * string, and a list of image content entries.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * vo
 * 
 */
public class FindWindowIconImg extends DataPacket {

	private static final long serialVersionUID = 4651670602117310331L;
	private String typeId;// 门店类型ID
	private String isActivity;// 是否活动
	/**
	 * Null until setContents is called.
	 */
	private List<FindWindowIconImgContent> contents;


	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public List<FindWindowIconImgContent> getContents() {
		return contents;
	}

	public void setContents(List<FindWindowIconImgContent> contents) {
		this.contents = contents;
	}

}

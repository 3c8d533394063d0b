/*
 * Holds one selectable dialog entry: a title, a count and a selected flag, set through the
 * three-value constructor or the setters.
 */
package com.telsaren.TddPay.bean;

public class DialogItemBean extends DataPacket {
    private static final long serialVersionUID = -5500811471182162702L;
    // 条目的标题
	private String itemTitle;
	// 条目的个数
	private int byCount;
	// 是否被选中
	private boolean isSelect;
	
	/**
	 * Leaves the title null, the count 0 and the item unselected.
	 */
	public DialogItemBean() {
		
	}
	
	public DialogItemBean(String itemTitle, int byCount, boolean isSelect) {
		super();
		this.itemTitle = itemTitle;
		this.byCount = byCount;
		this.isSelect = isSelect;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public int getByCount() {
		return byCount;
	}

	public void setByCount(int byCount) {
		this.byCount = byCount;
	}

	/**
	 * Boolean getter named isSelect, so bean-style tools see the property as select.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
}

package com.telsaren.TddPay.common.view.flow;

import java.util.List;

/**
 * Receives the layout and the list of selected positions.
 */
public interface OnTagSelectListener {
	/**
	 * 回调选择事件
	 * @param parent
	 * @param selectedList
	 */
	void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}

package com.telsaren.TddPay.common.view.flow;

/**
 * Called once per position; returning true makes that tag start selected.
 */
public interface OnInitSelectedPosition {

	/**
	 * 初始化选中项
	 * @param position 位置
	 * @return 是否初始选中,true 初始选中，false 初始不选中
	 */
	boolean isSelectedPosition(int position);
}

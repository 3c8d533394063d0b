/*
 * Callback that a LinkageScrollview calls with its new and old scroll offsets.
 */
package com.telsaren.TddPay.view;

public interface ScrollViewListener {  
	void onScrollChanged(LinkageScrollview linkageScrollview, int x, int y, int oldx, int oldy);
}

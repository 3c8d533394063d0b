package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width pop-up of the life home page showing one layout; taps on the given views go to
 * the screen's listener.
 */
class LayoutPopupWindow extends PopupWindow {

	private final View contentView;

	LayoutPopupWindow(Activity context, int layout, View.OnClickListener itemsOnClick, int... clickIds) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(layout, null);
		for (int id : clickIds) {
			contentView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}
}

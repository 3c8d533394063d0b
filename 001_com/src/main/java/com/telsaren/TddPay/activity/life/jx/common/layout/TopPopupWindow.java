package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * The time left until the next chest draw.
 */
public class TopPopupWindow extends LayoutPopupWindow {

	public TopPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.life_popup_lottery_wait, itemsOnClick);
	}
}

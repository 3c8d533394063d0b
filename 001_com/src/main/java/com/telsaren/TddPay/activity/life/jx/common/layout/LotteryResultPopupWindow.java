/*
 * Shows the draw-result layout in a full-width pop-up; no click ids are passed, so itemsOnClick is
 * attached to no view.
 */
package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * The result of a chest draw.
 */
public class LotteryResultPopupWindow extends LayoutPopupWindow {

	public LotteryResultPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.life_popup_lottery_result, itemsOnClick);
	}
}

package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * The invitation to draw the chests caught since the last visit.
 */
public class LotteryStartPopupWindow extends LayoutPopupWindow {

	public LotteryStartPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.life_popup_lottery_start, itemsOnClick, R.id.lottery_btn);
	}
}

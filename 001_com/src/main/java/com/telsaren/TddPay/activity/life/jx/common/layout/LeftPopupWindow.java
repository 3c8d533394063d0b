package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * The life home page's menu: send a chest, my chests, ranking, opened chests.
 */
public class LeftPopupWindow extends LayoutPopupWindow {

	public LeftPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.life_popup_menu, itemsOnClick, R.id.fabaoxiang_btn, R.id.mybaoxiang_btn, R.id.rank_btn, R.id.openbaoxiang_btn);
	}
}

package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The title bar of the life chat screen.
 */
public class TopBarLayout extends LinearLayout {

	public TopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.R;

/**
 * The app's home-screen shortcut for one screen; ShortCutUtil makes it and remembers it.
 */
public class CreatShortCut {
	private Context context;

	public CreatShortCut(Context context) {
		this.context = context;
	}

	public boolean hasShortcut() {
		return ShortCutUtil.isExist();
	}

	public void addShortcut() {
		ShortCutUtil.add(context, R.mipmap.ic_launcher_default);
	}
}

package com.telsaren.TddPay.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the soft keyboard for a text field.
 */
public class SoftKeyboardUtil {

	/**
	 * Focuses view and shows the keyboard for it once it is laid out.
	 */
	public static void showSoftKeyboard(Context context, final View view) {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}

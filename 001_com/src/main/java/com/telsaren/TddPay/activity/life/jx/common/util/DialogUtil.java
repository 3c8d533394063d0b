/*
 * Builds a ProgressDialog with the given message and cancel setting for the life screens' network
 * waits; showing and dismissing it happen elsewhere.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 生活模块通讯等待框
 */
public class DialogUtil {

	/**
	 * 带文字的等待框，由调用者 show()；cancelable 为 true 时可按返回键取消
	 */
	public static Dialog showProgressDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}

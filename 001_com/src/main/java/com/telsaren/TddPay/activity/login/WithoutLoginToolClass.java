package com.telsaren.TddPay.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sends a guest to the login screen. The type is handed to LoginActivity as its "type" extra:
 * with "1001" back on the login screen returns to the screen that asked, otherwise it goes home.
 * Only one login screen is opened at a time; LoginActivity calls c() when it is destroyed.
 */
public class WithoutLoginToolClass {
	private static boolean opening = false;

	private Context context;
	private String type;

	public WithoutLoginToolClass(Context context) {
		this(context, null);
	}

	public WithoutLoginToolClass(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	public void goToLogin() {
		if (opening) {
			return;
		}
		opening = true;
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("type", type);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void c() {
		opening = false;
	}
}

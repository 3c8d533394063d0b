/*
 * Builds a dialog from the life_dialog layout in the ShakeDialog style that outside touches cannot
 * cancel. It returns the dialog without showing it, so callers must call show().
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.telsaren.TddPay.R;

public class LifeDialog {

	public static Dialog  initDialog(Activity act,String s){
		View layout = View.inflate(act, R.layout.life_dialog, null);
		
		final Dialog dialog = new Dialog(act, R.style.ShakeDialog);
		dialog.setContentView(layout);
		
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getAttributes();
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}
}

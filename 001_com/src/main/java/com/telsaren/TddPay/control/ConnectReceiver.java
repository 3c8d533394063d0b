/*
 * Shows a no-network result dialog whenever a broadcast arrives while ConnectionUtil reports no
 * connection; the two static helpers only forward to ToastUtil to show or cancel a toast.
 */
package com.telsaren.TddPay.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

public class ConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectionUtil.isConn(context)) {
			NewResultDialog babBResultDialog = new NewResultDialog(context,NewResultDialog.TYPE_OPERATE_NONETWORD);
			babBResultDialog.show();
		}
	}
	
	public static void toastShow(String disc,Context context){
		ToastUtil.Show(disc,context);
	}
	
	public static void cancelToast(){
		ToastUtil.cancel();
	}
}

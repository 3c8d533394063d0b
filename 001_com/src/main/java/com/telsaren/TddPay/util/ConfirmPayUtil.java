/*
 * Builds and shows three payment dialogs from static methods: the confirm-pay dialog, the
 * password-free pay dialog and the message-verification dialog, each kept in its own static field.
 * Callers pass amounts, listeners and order data straight through to each dialog's constructor.
 * The confirm-pay variants set the ConfirmPayAinmation window animation before showing.
 * ConfirmDissmisDialog later closes whichever of the three is still on screen, so a flow that
 * opened any of them can close them all with one call.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ToRechargeBean;

/**
 * Holds the confirm-pay, SMS-code and password-free dialogs in static fields so
 * ConfirmDissmisDialog can close them from any screen. The eight-argument confirm-pay overload, and
 * the six-argument one that calls it, dismiss the dialog held before replacing it; the other show
 * calls overwrite the field without doing so.
 */
public class ConfirmPayUtil {
	/**
	 * Latest confirm-pay dialog. It is public, so other classes can read or replace it directly;
	 * it keeps its value after dismissal.
	 */
	public static Dialog dialog;
	/**
	 * Private, so the message-verification dialog can only be closed through ConfirmDissmisDialog.
	 */
	private static Dialog msgDialog;
	public static Dialog avoidPswDialog;
	/**
	 * Runs in two guarded steps, so a failure while dismissing the old dialog does not stop the
	 * new one from being built and shown.
	 */
	public static void showConfirmPay(Context context, String banlance, String payAmonut, KeyboardUtil.InputFinishListener inputFinishListener,
			View.OnClickListener payWayLayoutOnClickListener, PayRecordInfo payRecordInfo, ShopOrderDetails payOrderDetails, boolean isAlipay) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			dialog = new ConfirmPayDialog(context, banlance, payAmonut, inputFinishListener, payWayLayoutOnClickListener, payRecordInfo,
					payOrderDetails, isAlipay);
			// The animation is set before show() so that it also applies to the dialog's first
			// appearance.
			dialog.getWindow().setWindowAnimations(R.style.ConfirmPayAinmation);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showConfirmPay(Context context, String banlance, String payAmonut, KeyboardUtil.InputFinishListener inputFinishListener,
			View.OnClickListener payWayLayoutOnClickListener, PayRecordInfo payRecordInfo) {
		// Same dialog without order details and with isAlipay false.
		showConfirmPay(context, banlance, payAmonut, inputFinishListener, payWayLayoutOnClickListener, payRecordInfo, null, false);
	}

	public static void showAvoidPswPayDialog(Context context, String banlance, String payAmonut,
			View.OnClickListener payWayLayoutOnClickListener, View.OnClickListener confirmOnClickListener, String payWay) {
		// Unlike the other show methods, this one has no try/catch, so construction or show()
		// failures reach the caller.
		avoidPswDialog = new AvoidPswPayDialog(context, banlance, payAmonut, payWayLayoutOnClickListener, confirmOnClickListener, payWay);
		avoidPswDialog.show();
	}

	public static void showConfirmPay(Context context, String banlance, String payAmonut, KeyboardUtil.InputFinishListener inputFinishListener,
			View.OnClickListener payWayLayoutOnClickListener, PayRecordInfo payRecordInfo, boolean isConfirmGoods, View.OnClickListener cancelOnClickListener, ShopOrderDetails payOrderDetails, boolean isAlipay) {
		try {
			// The ten-argument constructor adds the confirm-goods flag and a cancel listener to
			// what the other overloads pass.
			dialog = new ConfirmPayDialog(context, banlance, payAmonut, inputFinishListener, payWayLayoutOnClickListener, payRecordInfo, isConfirmGoods,
					cancelOnClickListener, payOrderDetails, isAlipay);
			dialog.getWindow().setWindowAnimations(R.style.ConfirmPayAinmation);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMsgVertifiedCode(Context context, String phone, String businessOrdid, 
			String ordid, String amount, String cardSupportType,InterData interData, 
			ToRechargeBean toRechargeBean, ShopOrderDetails orderDetails,
			int consumType, String resultId) {
		try {
			// The message dialog gets the order identifiers, amount, card support type and the
			// recharge or shop-order bean, plus the consumption type and result id.
			msgDialog = new ConfirmPayMessgVertifiedUtil(context, phone, 
					businessOrdid, ordid, amount, cardSupportType, interData, 
					toRechargeBean,orderDetails,consumType,resultId);
			msgDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭所有确认支付相关的对话框
	 */
	public static void ConfirmDissmisDialog() {
		// Each field is checked for null and isShowing(), so calling this when nothing is open, or
		// calling it twice, does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (msgDialog != null && msgDialog.isShowing()) {
			msgDialog.dismiss();
		}
		if (avoidPswDialog != null && avoidPswDialog.isShowing()) {
			avoidPswDialog.dismiss();
		}
	}
}

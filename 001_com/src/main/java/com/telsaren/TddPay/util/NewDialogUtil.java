/*
 * Shows the app's tip dialogs through static helpers that all share one Dialog field, so the
 * helpers track a single tip dialog at a time. Building a new dialog first dismisses the previous
 * one through getOnClickListener; then the field is replaced and the new dialog is shown. Button
 * listeners passed in are wrapped, so a click first dismisses the tracked dialog and then runs the
 * caller's code. Each show method skips two fixed server-connection messages and swallows any
 * exception. Setup dialogs live in their own fields, and otherLogin builds the forced sign-out
 * dialog that clears the network session and returns to sign-in.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.router.IntentBuilder;

/**
 *
 * 对话框工具类
 *
 *
 */
public class NewDialogUtil {

	/**
	 * Consumes only the first back-key press (repeat count 0) and returns true, so the dialog
	 * stays open. Repeats and all other keys return false and are handled normally.
	 */
	static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			}

			return false;
		}
	};
	
	/**
	 * The one tip dialog the helpers track. getOnClickListener, dismissDialog, getDialog and the
	 * wrapped clicks all act on whatever this field holds at that moment.
	 */
	private static Dialog dialog;

	/**
	 * Works like the overload without isCloseForBack, but setCancelable(isCloseForBack) decides
	 * whether the back key can cancel the dialog. Passing false keeps it open until a button is
	 * pressed.
	 */
	public static void showTwoBtnDialog(Context context, String showString, OnClickListener leftOnClickListener,
			String leftBtnString, OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag,boolean isCloseForBack) {
		try {
			// The two connection-failure messages are dropped silently, so callers get neither a
			// dialog nor an error for them.
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				// Both getOnClickListener calls run before the constructor, so any dialog still
				// showing is dismissed before this field is overwritten.
				dialog = new NewTipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnString,
						getOnClickListener(rightOnClickListener), rightBtnString,oneLineFlag);
				dialog.setCancelable(isCloseForBack);
				dialog.show();
			}
		} catch (Exception e) {
			// Any exception while building or showing the dialog is only printed; the method still
			// returns normally.
			e.printStackTrace();
		}
	}
	
	public static void showTwoBtnDialog(Context context, String showString, OnClickListener leftOnClickListener,
			String leftBtnString, OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnString,
						getOnClickListener(rightOnClickListener), rightBtnString,oneLineFlag);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * rightBtnBackgroundImageId is passed on to NewTipDialog, which applies it as the right
	 * button's background unless it is 0.
	 */
	public static void showTwoBtnDialog(Context context, String showString, OnClickListener leftOnClickListener,
			String leftBtnString, OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag,int rightBtnBackgroundImageId) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnString,
						getOnClickListener(rightOnClickListener), rightBtnString,oneLineFlag,rightBtnBackgroundImageId);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Title variants pass the title to NewTipDialog, which then makes its title view visible. This
	 * overload leaves the title left-aligned; the isCenter overload can centre it.
	 */
	public static void showTwoBtnTitle(Context context, String titleString, String showString,
									   OnClickListener leftOnClickListener, String leftBtnString, OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialog(context, titleString,showString, getOnClickListener(leftOnClickListener), leftBtnString,
						getOnClickListener(rightOnClickListener), rightBtnString,oneLineFlag);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showTwoBtnTitle(Context context, String titleString,boolean isCenter, String showString,
									   OnClickListener leftOnClickListener, String leftBtnString, OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialog(context, titleString,isCenter,showString, getOnClickListener(leftOnClickListener), leftBtnString,
						getOnClickListener(rightOnClickListener), rightBtnString,oneLineFlag);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One-button variants build NewTipDialogOneBtn, with the same message filter, listener
	 * wrapping and replacement of the shared field.
	 */
	public static void showOneBtnDialog(Context context, String showString, OnClickListener sureOnClickListener,
			String sureBtnString, boolean oneLineFlag) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialogOneBtn(context, showString, getOnClickListener(sureOnClickListener), sureBtnString,oneLineFlag);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showOneBtnDialog(Context context, String showString, OnClickListener sureOnClickListener,
			String sureBtnString, boolean oneLineFlag,boolean isCloseForBack) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialogOneBtn(context, showString, getOnClickListener(sureOnClickListener), sureBtnString,oneLineFlag);
				dialog.setCancelable(isCloseForBack);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void showOneBtnTitle(Context context, String titleString,String showString, OnClickListener sureOnClickListener,
                                       String sureBtnString, boolean oneLineFlag) {
        try {
            if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
                dialog = new NewTipDialogOneBtn(context, titleString,showString, getOnClickListener(sureOnClickListener), sureBtnString,oneLineFlag);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * When isCancel is true the back-key listener is attached, so a first back press does not
	 * close the dialog. When it is false, the default back behaviour applies.
	 */
	public static void showOneBtnTitle(Context context, String titleString,String showString, OnClickListener sureOnClickListener,
			String sureBtnString, boolean oneLineFlag,boolean isCancel) {
		try {
			if (!"无法连接移动即时通讯通知服务器".equals(showString) && !"无法连接移动即时通讯服务器".equals(showString)) {
				dialog = new NewTipDialogOneBtn(context, titleString,showString, getOnClickListener(sureOnClickListener), sureBtnString,oneLineFlag);
				if (isCancel) {
					dialog.setOnKeyListener(keylistener);
				}
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取自定义的OnClickListener
	 * @param l 要执行的OnClickListener
	 * @return
	 */
	private static OnClickListener getOnClickListener(final OnClickListener l){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if(l == null)
			return null;
		else 
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				l.onClick(v);
			}
		};
	}
	
	/**
	 * Does nothing when no dialog is tracked or the tracked one is already hidden.
	 */
	public static void dismissDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public static Dialog getDialog(){
		return NewDialogUtil.dialog;
	}
	
	/**
	 * Setup dialogs are kept in their own fields, and the tip-dialog filter and dismissal do not
	 * touch them. Each call replaces the stored instance without closing the previous one.
	 */
	private static SetupTipDialog mDialog;
	private static SetupNotpassDialog notPassDialog;
	public static void showSetupDialog(Context context){
		mDialog = new SetupTipDialog(context);
		mDialog.show();
	}
	public static void showNotPassDialogDialog(Context context){
		notPassDialog = new SetupNotpassDialog(context);
		notPassDialog.show();
	}
	private static SetupFailDialog failDialog;
	public static void showfailDialog(Context context){
		failDialog = new SetupFailDialog(context);
		failDialog.show();
	}
	private static SetupCheckingDialog chekcingDialog;
	public static void showchekcingDialog(Context context){
		chekcingDialog = new SetupCheckingDialog(context);
		chekcingDialog.show();
	}
	
	/**
	 * Fetched lazily by otherLogin from NetworkJNI.getInstance and reused on later calls.
	 */
	private static NetworkJNI _networkJni;
    public static void otherLogin(final Context context, String type){
    	LogHelper.i("MyTest", "-----------otherLogin---------");
    	if(_networkJni == null){
    		_networkJni = NetworkJNI.getInstance();
    	}
     	// Type 1001 shows the signed-in-elsewhere message. Every other type, including null, shows
     	// the data-error message. Both dialogs are one-line and cannot be cancelled with the back
     	// key.
     	if("1001".equals(type)){// 1001：您的账户在其他地方登录，您被迫下线
        	NewDialogUtil.showOneBtnDialog(context, "您的账户在其他地方登录，您被迫下线", new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				// The click ends the session: networkCleanup runs, the sign-in activity is
     				// started through IntentBuilder with the flavor scheme, and the context is
     				// finished. The context must therefore be an Activity, or the cast throws
     				// ClassCastException.
     				dialog.dismiss();
     				_networkJni.networkCleanup();
     				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
     				context.startActivity(intent);
     				((Activity)context).finish();
     			}
     		}, "我知道了", true,false);
     	}else{
            NewDialogUtil.showOneBtnDialog(context, "用户数据异常，请重新登录",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            _networkJni.networkCleanup();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }
                    }, "我知道了", true, false);
        }
    }
}

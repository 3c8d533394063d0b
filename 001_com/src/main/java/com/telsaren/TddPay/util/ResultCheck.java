/*
 * Checks results passed back through a Handler Message and, on failure, shows a one-button error
 * dialog whose button can also finish the current activity. Each public method first calls
 * setOnClickListener, which rebuilds both shared static listeners around the activity that is on
 * top at that moment and the close flags read from MyApplication. checkALLMessage runs
 * checkExcepNull and then adds a test on the response code.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppException;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;

/**
 *  网络接口提示工具类
 */
public class ResultCheck {
        /**
         * Both listeners are replaced on every setOnClickListener call, so each dialog keeps the
         * listener built for the activity that was current when it was shown.
         */
        private static View.OnClickListener reuqestOnClick=null;
        private static View.OnClickListener netOnClick=null;
        /**
         * 网络异常 单击事件，处理返回键
         */
    private	static void setOnClickListener() {
			// The flags are read once here and captured, so later changes in MyApplication do not
			// reach listeners already handed to a dialog.
			final Activity activity=AppManager.getAppManager().currentActivity();
			MyApplication	myApplication=(MyApplication) activity.getApplication();
			final boolean isCloseCurrentForRequest=myApplication.isCloseCurrentForRequest();
			final boolean isCloseCurrentForNet=myApplication.isCloseCurrentForNet();
			/** 接口错误是否关闭页面点击事件 */
			reuqestOnClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					if(isCloseCurrentForRequest)
					activity.finish();
				}
			};
			/** 网络错误是否关闭页面点击事件 */
			netOnClick	= new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					if(isCloseCurrentForNet)
					activity.finish();
				}
			};
	 }
    /**
     * 判断handler传回的错误和返回值，显示错误对话框
     * @param msg
     * @param data
     * @param context
     * @return
     */
    public static boolean checkExcepNull(Message msg, DataPacket data,Context context) {
    	// Despite its name, true means the message carries usable data and false means an error
    	// dialog has been shown.
    	boolean isNull=true;
    	setOnClickListener();
    	if (msg.arg1 == -1 || data==null) {
			String outputString;
			// An arg1 of -1 means obj holds an AppException. Otherwise data was null, and a
			// NullPointerException is wrapped to produce the same kind of message text.
			if (msg.arg1 == -1) {
				outputString = ((AppException) msg.obj).makeToast(context);
			}else {
				outputString = AppException.exception(new NullPointerException()).makeToast(context);
			}
			// Uses the network-error listener; the last argument, the slot
			// showHttpExceptionByDialog fills with its back-key flag, is false here.
			NewDialogUtil.showOneBtnDialog(context,outputString, netOnClick, context.getString(R.string.more_sure),true, false);
    		isNull=false;
    	}
		return isNull;

	}
    /**
     * checkExcepNull, then the packet's response code: anything but 551001 shows the server's
     * description (or the text for the code) with the request-error close rule.
     * @return true when data can be used
     */
    public static boolean checkALLMessage(Message msg, DataPacket data, Context context) {
        if (!checkExcepNull(msg, data, context)) {
            return false;
        }
        // Only "551001" passes. For example, code "551002" with an empty description shows
        // ErrorCodeManager.escapeCode("551002"). data is non-null here because checkExcepNull
        // returned true.
        if (!"551001".equals(data.getRespCode())) {
            String errString = TextUtils.isEmpty(data.getRespDisc())
                    ? ErrorCodeManager.escapeCode(data.getRespCode()) : data.getRespDisc();
            showHttpExceptionByDialog(context, errString, true, false);
            return false;
        }
        return true;
    }

    /**
     * 显示错误方法
     * @param context 上下文
     * @param errString 提示字符串
     * @param canCLoseByBack 是否可以返回键关闭
     * @param isException 是否是异常退出（请求错误和网络错误）false为请求错误
     */
    public static void showHttpExceptionByDialog(Context context, String errString,boolean canCLoseByBack,boolean isException) {
    	setOnClickListener();
    	// isException true picks netOnClick, governed by isCloseCurrentForNet; false picks
    	// reuqestOnClick, governed by isCloseCurrentForRequest.
    	NewDialogUtil.showOneBtnDialog(context, errString, isException?netOnClick:reuqestOnClick, context.getString(R.string.sure), true, canCLoseByBack);
    }

}

/*
 * Sends every toast through show(Context, String), which shows it directly on the main thread and
 * otherwise posts it to the application's UI handler. The other overloads choose the context or
 * the text: debug variants add the prefix "test : " and display only when Constant.DEBUG_MODEL is
 * on, and the three-argument showToast uses that same flag to pick the debug text or the user
 * text.
 */
package com.telsaren.TddPay.utils;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

public class ToastUtil
{
	/**
	 * @category 显示用户必须知道的信息
	 */
	public static void Show(@NonNull String message, @NonNull Context context) {
		show(context, message);
	}

	public static void ShowCenter(@NonNull String message, @NonNull Context context) {
		show(context, message);
	}

	public static void showToast(@NonNull Context context, @NonNull String message) {
		show(context, message);
	}

	/**
	 * 调试模式显示调试消息，否则显示给用户的消息
	 *
	 * @param context    上下文实例
	 * @param message    调试消息
	 * @param exceptionM 用户消息
	 */
	public static void showToast(@NonNull Context context, @NonNull String message, @NonNull String exceptionM) {
		if (Constant.DEBUG_MODEL) {
			show(context, "test : " + message);
		} else {
			show(context, exceptionM);
		}
	}

	public static void showDebug(@NonNull Context context, @NonNull String message) {
		if (Constant.DEBUG_MODEL) {
			show(context, "test : " + message);
		}
	}

	public static void cancel() {

	}
	/**
	 * @category 显示调试信息
	 */
	public static void showDebug(@NonNull String message) {
		if (Constant.DEBUG_MODEL) {
			show("test : " + message);
		}
	}

	/**
	 * 此方法无需context，使用应用上下文显示信息
	 */
	public static void show(@NonNull String message) {
		show(ApplicationContext.getContext(), message);
	}
	public static void show(@NonNull final Context context, @NonNull final String message) {
		// A Toast is created on a looper thread, so a call from any other thread is posted with
		// zero delay to run on the main thread's next turn, and both message and context are
		// captured as final for the Runnable.
		if(Looper.myLooper() == Looper.getMainLooper()){
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}else{
			ApplicationContext.getUIHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			},0);
		}
	}
}

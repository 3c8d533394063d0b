/*
 * Application subclass whose static initialize only writes a log marker and whose destory does
 * nothing.
 */
package com.telsaren.TddPay;

import android.app.Application;
import android.content.Context;

import com.telsaren.TddPay.log.LogHelper;

public class CommonApplication extends Application {

	/***************************************************************************
	 * 初始化
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		LogHelper.i("CommonLibraryApplication", "-----------------initialize----------------------");
	}


	public static void destory(Context application) {
	}

}

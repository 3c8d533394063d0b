/*
 * Lazy singleton that loads RecordPreferences into a static field; only the first getInstance
 * call's context is used.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.control.RecordPreferences;

public class LoginUtils {
	private static LoginUtils instance;
	private static RecordPreferences preferences;
	
	private LoginUtils(Context context){
		preferences = RecordPreferences.getInstance(context);
	}
	
	public static LoginUtils getInstance(Context context){
		if(instance == null){
			instance = new LoginUtils(context);
		}
		return instance;
	}
	

}

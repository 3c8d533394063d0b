/*
 * Static shortcuts to ApplicationContext's UI handler, context, strings and drawables, plus a
 * helper that colours part of a TextView's text.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;

/**
 * UI工具类
 */
public class UIUtils {
	
	
	public static Handler getHandler(){
		return ApplicationContext.getUIHandler();
	}
	
	public static void setImageDrawable(ImageView v,int id){
		v.setImageDrawable(ApplicationContext.getDrawable(id));
	}
	
	/**
	 * resColor is a colour value, not a resource id; start is inclusive and end exclusive, so
	 * "Total 5" with 6 and 7 colours only "5", and text later inserted at either edge stays
	 * uncoloured.
	 */
	public static void setSpn(TextView view,String str,int start, int end ,int resColor){
		
		SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(resColor), start, end, 
        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
	}
	
	public static String getString(int id){
       return ApplicationContext.getString(id);
	}
	
	public static Context getContext() {
		return ApplicationContext.getContext();
	}
	
	public void post(Runnable r){
		getHandler().post(r);
	}
	
}

/*
 * Shows short toasts from any thread. Every text-only entry point ends in show(Context, String),
 * which calls Toast.makeText at once when already on the main looper and otherwise posts the same
 * call to ApplicationContext's UI handler. The two custom-view toasts build their view and pass it
 * to showView, which shows a centred short Toast on the calling thread. The debug variants prefix
 * the reason with "test : " and depend on Constant.DEBUG_MODEL.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

public class ToastUtil {

	
	
	 public static void Show(@NonNull String msg,@NonNull Context context){
		 show(context, msg);
	 }
	 public static void Show(int resId,@NonNull Context context){
		 // The string is resolved on the caller's context before it reaches show, so an unknown
		 // resId throws here and not on the UI thread.
		 show(context, context.getString(resId));
	 }
	 public static void ShowCenter(@NonNull String msg,@NonNull Context context){
		 show(context,msg);
	 }



	/** A centred toast whose view is the given (empty) layout holding the text. */
	public static void showToastForCustomService(int layoutId, @NonNull String text, @NonNull Context context){
		// Inflated with no parent and cast to ViewGroup, so the layout's root must be a ViewGroup;
		// the new TextView is appended after any children it already has.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
		TextView textView = new TextView(context);
		textView.setText(text);
		layout.addView(textView);
		showView(context, layout);
	}

	/** The chest game's score toast: the member's head picture and the message. */
	public static void ShowTreasureIncreaseMsg(@NonNull String msg, @NonNull Context context, String headImg){
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_befrozen, null);
		// ImageLoader may fill in the picture after the toast is already showing, because loading
		// can finish later than this call.
		ImageLoader.getInstance().displayImage(headImg, (ImageView) layout.findViewById(R.id.frozen_person));
		((TextView) layout.findViewById(R.id.frozen_person_name)).setText(msg);
		showView(context, layout);
	}

	/**
	 * Unlike show, this builds the Toast on whatever thread called it, so callers must already be
	 * on a thread with a Looper, normally the main one.
	 */
	private static void showView(Context context, View layout){
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(@NonNull Context context,@NonNull String text){
		show(context, text);
	}
	public static void showToast(@NonNull Context context,@NonNull String reason,@NonNull String show){
		// In debug builds the user sees the reason, e.g. "timeout" becomes "test : timeout";
		// otherwise only show is displayed.
		show(context, Constant.DEBUG_MODEL ? "test : "+reason : show);
	}

	public static void showDebug(@NonNull Context context,@NonNull String reason){
		if(Constant.DEBUG_MODEL)
			show(context,"test : "+reason);
	}
	public static void cancel(){}

	public static void showDebug(@NonNull String reason){
		if(Constant.DEBUG_MODEL)
			show("test : "+reason);
	}

	/**
	 * Uses ApplicationContext's context, so it can be called where no Activity is at hand.
	 */
	public static void show(@NonNull String text){
		show(ApplicationContext.getContext(), text);
	}
	
	public static void show(@NonNull final Context context, @NonNull final String text){
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}else{
			// Context and text are final so the Runnable can capture them; the zero delay just
			// queues the toast behind messages already on the UI handler.
			ApplicationContext.getUIHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			},0);
		}
	}
}

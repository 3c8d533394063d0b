/*
 * A loading dialog that animates three images. onCreate, which Dialog runs on the first show,
 * inflates the layout and loads the animations. show starts the animations, and cancel and dismiss
 * stop them before closing. The constructor that takes only a context applies
 * R.style.ProgressDialog; the other two take the caller's theme or cancel settings.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

/**
 * @ClassName: ProgressDialog
 * @Description: 加载中的进度动画对话框
 */
public class ProgressDialog extends Dialog {

	private ImageView iv1, iv2, iv3;
	private Animation animation1, animation2, animation3;
	private Context mContext;

	public ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public ProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);// 设置自定义样式
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		// iv1 and iv3 use the same animation resource but separate Animation objects; iv2 uses a
		// different resource.
		animation1 = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		animation2 = AnimationUtils.loadAnimation(mContext, R.anim.loading1);
		animation3 = AnimationUtils.loadAnimation(mContext, R.anim.loading);

		// 动画匀速播放
		LinearInterpolator lin = new LinearInterpolator();
		animation1.setInterpolator(lin);
		animation2.setInterpolator(lin);
		animation3.setInterpolator(lin);
	}

	@Override
	public void show() {
		// super.show() must come first because it runs onCreate on the first call; before that the
		// image fields are null.
		super.show();
		iv1.startAnimation(animation1);
		iv2.startAnimation(animation2);
		iv3.startAnimation(animation3);
	}

	@Override
	public void cancel() {	
		clearAnimation();
		super.cancel();
	}

	@Override
	public void dismiss() {
		clearAnimation();
		super.dismiss();
	}
	
	/**
	 * 
	 * @ClassName: clearAnimation 
	 * @Description: 停止动画
	 */
	private void clearAnimation() {
		// If the dialog is closed before it was ever shown, onCreate has not run and the views are
		// null, so there is nothing to stop.
		if (iv1 == null) {
			return;
		}
		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
	}
}

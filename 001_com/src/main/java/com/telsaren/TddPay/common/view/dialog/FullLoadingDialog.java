/*
 * Shows a full-screen loading dialog with an animated image and a back button. initUI inflates the
 * layout and finds back_img, so setInfo and showInfo must run after it. showLoading and
 * dismissLoading check isShowing first, so repeated calls are harmless. When no listener is
 * passed, the back button cancels the current shared HTTP request and closes the dialog.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.dialog.BaseDialog;

import pl.droidsonroids.gif.GifImageView;

public class FullLoadingDialog extends BaseDialog {

	private GifImageView dialog_gif;
	private ImageView back_img;

	public FullLoadingDialog(Activity context) {
		super(context, R.style.Dialog_Fullscreen);
	}

	@Override
	protected void initData(Context context) {

	}

	@Override
	protected void initUI(Context context) {
		// The back key and outside taps cannot close the dialog, so back_img is the only way out
		// for the user.
		this.setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_new_loading, null);
		setContentView(view);

		dialog_gif = (GifImageView) view.findViewById(R.id.dialog_gif);
		dialog_gif.setVisibility(View.VISIBLE);
		// 全屏加载动画图片
		dialog_gif.setImageResource(R.drawable.load02);

		back_img = (ImageView) view.findViewById(R.id.back_img);
	}

	@Override
	protected void initAnim(Context context) {

	}

	@Override
	protected void initListener(Context context) {

	}

	public void showLoading() {
		if (!isShowing()) {
			show();
		}
	}

	public void dismissLoading() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	public void showInfo(final View.OnClickListener l_c) {
		setInfo(l_c);
		showLoading();
	}

	// 未传入监听时，返回按钮取消当前请求并关闭对话框
	public void setInfo(final View.OnClickListener l_c) {
		if (l_c == null) {
			back_img.setOnClickListener(btnOnClickListener);
		} else {
			back_img.setOnClickListener(l_c);
		}
	}

	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sets the cancel flag before stopping the request, and dismisses the dialog even when
			// no request is held.
			GlobalVariable globalVariable = GlobalVariable.getInstance();
			if(globalVariable.getHttpRequest() != null) {
				globalVariable.getHttpRequest().setCancelRequest(true);
				globalVariable.getHttpRequest().stopRequest();
			}

			dismiss();
		}

	};
}

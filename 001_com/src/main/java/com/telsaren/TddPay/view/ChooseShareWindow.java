/*
 * Builds a full-screen share-choice popup from one inflated layout, with a bottom-rising
 * animation, and routes its clicks through this class's onClick. The constructor does all the
 * setup, so getPopupWindow, showChoosePhotoWindow, isShowing and clossChoosePhotoWindow can be
 * used right after construction. The same window is shown and dismissed repeatedly rather than
 * rebuilt.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 重复使用的PopupWindow类
 */
public class ChooseShareWindow implements View.OnClickListener{
	
	private android.widget.PopupWindow chooseShareWindow;
	private Context context;
	private View view;
	private ImageView iv_QRShare;
	private ImageView iv_URLShare;
	private TextView tv_friends;
	private TextView tv_bussines;
	private TextView tv_cancel;

	public ChooseShareWindow(Context context){
		this.context = context;
		init();
	}
	public PopupWindow getPopupWindow(){
		return chooseShareWindow;
	}
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.chooseshare_layout, null);
		iv_QRShare = (ImageView)view.findViewById(R.id.chooseshare_qr);
		iv_URLShare = (ImageView)view.findViewById(R.id.chooseshare_url);
		tv_friends = (TextView) view.findViewById(R.id.tv_friends);
		tv_bussines = (TextView) view.findViewById(R.id.tv_bussines);
		tv_cancel = (TextView) view.findViewById(R.id.share_cancel);
		tv_friends.setOnClickListener(this);
		tv_bussines.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		iv_QRShare.setOnClickListener(this);
		// Being focusable in touch mode lets a tap on either share image give it focus, which
		// onClick also requests explicitly. Only one of the two can hold focus at a time.
		iv_URLShare.setFocusable(true);
		iv_URLShare.setFocusableInTouchMode(true);
		iv_QRShare.setFocusable(true);
		iv_QRShare.setFocusableInTouchMode(true);
		iv_URLShare.setOnClickListener(this);
		chooseShareWindow = new android.widget.PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		chooseShareWindow.setAnimationStyle(R.style.AnimBottom); // 设置PopupWindow的动画效果 从底部弹起
	}
	@Override
	public void onClick(View v) {
		if (v == iv_QRShare) {
			iv_QRShare.requestFocus();
		} else if (v == iv_URLShare) {
			iv_URLShare.requestFocus();
		} else if (v == tv_cancel) {
			clossChoosePhotoWindow();
		}

	}
	// 显示
	public void showChoosePhotoWindow(View v) {
		if (chooseShareWindow != null) {
			chooseShareWindow.showAsDropDown(v, -1, -1); // 在v下方显示，偏移-1

		}
	}
	public boolean isShowing(){
		return chooseShareWindow.isShowing();
	}
	// 销毁
	public void clossChoosePhotoWindow() {
		// Dismisses only while the window is showing, so a second call has no effect.
		if (chooseShareWindow.isShowing()){
			chooseShareWindow.dismiss();
		}
	}
}

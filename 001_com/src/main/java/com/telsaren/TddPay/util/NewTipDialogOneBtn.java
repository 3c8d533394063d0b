/*
 * Shows a centred prompt dialog with one button and an optional title. The constructors only store
 * text, flags and an optional click listener. The views are wired in onCreate, which runs on the
 * first show. That means fields changed after the first show are not applied. With no listener,
 * the button uses a default listener that dismisses the dialog. A caller-supplied listener
 * replaces that default, so the dialog stays open unless that listener dismisses it.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.common.core.R;

/**
 * 只有一个按钮的提示框
 * 已经编写了按钮的点击事件，点击按钮后弹窗会自动消失
 */
public class NewTipDialogOneBtn extends Dialog {

	/**
	 * Message view used when oneLineFlag is false; it also receives the text and centring when
	 * hidden.
	 */
	private TextView showView;

	/**
	 * Message view used when oneLineFlag is true; only one of the two message views is made
	 * visible in onCreate.
	 */
	private TextView showOneView;
	private TextView titleView;
	private Button sureBtn, rightBtn;

	private String showString, sureBtnString, leftBtnString, rightBtnString,titleString;
	private View.OnClickListener sureOnClickListener,leftOnClickListener,rightOnClickListener;

	private Context context;

	/**
	 * These three flags are read only in onCreate. Their defaults give an untitled, two-line,
	 * cancelable dialog.
	 */
	private boolean oneLineFlag = false;
	private boolean titleFlag =false;
	/**
	 * When true, onCreate leaves cancelling as the dialog style sets it. When false, it turns off
	 * both back-key cancel and outside-touch cancel.
	 */
	private boolean isCanceledOnTouch = true;

	/**
	 * Every text is left null here, so the layout's own texts stay, the two-line view is shown and
	 * the button only dismisses.
	 */
	public NewTipDialogOneBtn(Context context) {
		super(context, R.style.NewTipDialog);
		this.context = context;
	}

	public NewTipDialogOneBtn(Context context, String show,
							  View.OnClickListener sureOnClickListener, String sureBtnString,
							  boolean oneLineFlag) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = show;
		this.sureOnClickListener = sureOnClickListener;
		this.sureBtnString = sureBtnString;
		this.oneLineFlag = oneLineFlag;
	}

	public NewTipDialogOneBtn(Context context, String show,
							  View.OnClickListener sureOnClickListener, String sureBtnString,
							  boolean oneLineFlag, boolean isCanceledOnTouch) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = show;
		this.sureOnClickListener = sureOnClickListener;
		this.sureBtnString = sureBtnString;
		this.oneLineFlag = oneLineFlag;
		this.isCanceledOnTouch = isCanceledOnTouch;
	}

	/**
	 * Only this constructor sets titleFlag, so only it makes the title view visible;
	 * isCanceledOnTouch keeps its default of true.
	 */
	public NewTipDialogOneBtn(Context context, String title, String show,
							  View.OnClickListener sureOnClickListener, String sureBtnString,
							  boolean oneLineFlag) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = show;
		this.sureOnClickListener = sureOnClickListener;
		this.sureBtnString = sureBtnString;
		this.oneLineFlag = oneLineFlag;
		this.titleString=title;
		titleFlag=true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_one_btn);
		sureBtn = (Button) findViewById(R.id.btn_sure);
		rightBtn = (Button) findViewById(R.id.btn_right);
		showOneView = (TextView) findViewById(R.id.tv_one_line);
		showView = (TextView) findViewById(R.id.tv_two_line);
		titleView = (TextView) findViewById(R.id.tv_title);

		if (titleFlag) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (oneLineFlag) {
			showOneView.setVisibility(View.VISIBLE);
			showView.setVisibility(View.GONE);
		} else {
			showOneView.setVisibility(View.GONE);
			showView.setVisibility(View.VISIBLE);
		}
		// A null text skips the setText call, so the layout's default text is kept.
		if (titleString != null) {
			titleView.setText(titleString);
		}
		if (showString != null){
			showView.setText(showString);
			showView.setGravity(Gravity.CENTER);
			showOneView.setText(showString);
			showOneView.setGravity(Gravity.CENTER);
		}
		if (sureBtnString != null){
			sureBtn.setText(sureBtnString);
		}

		// A listener given to a constructor fully replaces btnOnClickListener, so that path does
		// no automatic dismiss.
		if (sureOnClickListener == null){
			sureBtn.setOnClickListener(btnOnClickListener);
		} else {
			sureBtn.setOnClickListener(sureOnClickListener);
		}

		// Centres the window through its layout params, in addition to whatever the NewTipDialog
		// style sets.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

		if (isCanceledOnTouch == false){
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}
	}

	public void showDialog() {
		this.show();
	}

	/**
	 * Initialised during construction, before onCreate can run, so it is never null when onCreate
	 * assigns it.
	 */
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}

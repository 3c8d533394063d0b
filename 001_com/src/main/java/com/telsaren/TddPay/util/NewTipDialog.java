/*
 * A two-button prompt dialog whose message, title, button labels, listeners and right-button
 * background are stored by the constructors. They are applied to the prompt_two_btn layout only in
 * onCreate, which Android runs on the first show. Flags set at construction decide which views are
 * visible: the title constructors turn the title on, and oneLineFlag picks between the one-line
 * and two-line message views. A button without a listener falls back to one that only dismisses
 * the dialog.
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

public class NewTipDialog extends Dialog {

	private Context context;
	/**
	 * A string left null is skipped in onCreate, so the layout's own text stays.
	 */
	private String showString, leftBtnString, rightBtnString, titleString;
	private View.OnClickListener leftOnClickListener, rightOnClickListener;
	private Button leftBtn, rightBtn;
	private TextView showView,showOneView;
	private TextView titleView;
	/**标题是否居中**/
	private boolean isCenter;
	/**是否单行显示内容**/
	private boolean oneLineFlag = false;
	/**是否显示标题 **/
	private boolean titleFlag = false;
	
	/**
	 * 0, the default, keeps the right button's layout background; any other value is applied as a
	 * resource id.
	 */
	private int backgroundImageId;
	
	/**
	 * Default for any button given a null listener; it only dismisses this dialog.
	 */
	private android.view.View.OnClickListener btnOnClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NewTipDialog.this.dismiss();
		}
	};

	/**
	 * Leaves every string and listener null, so onCreate shows only the layout's defaults, with
	 * two buttons that dismiss.
	 */
	public NewTipDialog(Context context) {
		super(context, R.style.NewTipDialog);
		this.context = context;
	}

	public NewTipDialog(Context context, String showString, View.OnClickListener leftOnClickListener, String leftBtnString,
			View.OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.oneLineFlag = oneLineFlag;
	}

	public NewTipDialog(Context context, String showString, View.OnClickListener leftOnClickListener, String leftBtnString,
			View.OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag,int rightBtnBackgroundImageId) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.oneLineFlag = oneLineFlag;
		this.backgroundImageId=rightBtnBackgroundImageId;
	}

	/**
	 * Setting a title turns titleFlag on. isCenter stays false, so the title is left-aligned.
	 */
	public NewTipDialog(Context context, String title,String showString, View.OnClickListener leftOnClickListener, String leftBtnString,
						View.OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.titleString=title;
		this.oneLineFlag = oneLineFlag;
		this.titleFlag=true;
	}

	public NewTipDialog(Context context, String title,boolean isCenter,String showString, View.OnClickListener leftOnClickListener, String leftBtnString,
						View.OnClickListener rightOnClickListener, String rightBtnString,boolean oneLineFlag) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.titleString=title;
		this.isCenter= isCenter;
		this.oneLineFlag = oneLineFlag;
		this.titleFlag=true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_two_btn);
		leftBtn = (Button) findViewById(R.id.btn_left);
		rightBtn = (Button) findViewById(R.id.btn_right);
		showOneView = (TextView) findViewById(R.id.tv_one_line);
		showView = (TextView) findViewById(R.id.tv_two_line);
		titleView = (TextView) findViewById(R.id.tv_title);


		// The title view is shown whenever a title constructor was used, even with a null title;
		// in that case it keeps its layout text.
		if(titleFlag){
			titleView.setVisibility(View.VISIBLE);
			if(isCenter){
				titleView.setGravity(Gravity.CENTER);
			}else {
				titleView.setGravity(Gravity.LEFT);
			}

		}else{
			titleView.setVisibility(View.GONE);
		}



		// Only one message view is visible, but both receive the text below, so this choice only
		// decides which one shows.
		if(oneLineFlag){
			showOneView.setVisibility(View.VISIBLE);
			showView.setVisibility(View.GONE);
		}else{
			showOneView.setVisibility(View.GONE);
			showView.setVisibility(View.VISIBLE);
		}

		if(titleString != null)
			titleView.setText(titleString); 




		if (showString != null){
			showView.setText(showString);
			showOneView.setText(showString);
		}

		if (leftBtnString != null)
			leftBtn.setText(leftBtnString);
		// backgroundImageId is non-zero only when the constructor taking rightBtnBackgroundImageId
		// was used with a non-zero value.
		if (backgroundImageId != 0 ){
			rightBtn.setBackgroundResource(backgroundImageId);
		}
		if (rightBtnString != null)
			rightBtn.setText(rightBtnString);

		if (leftOnClickListener == null)
			leftBtn.setOnClickListener(btnOnClickListener);
		else
			leftBtn.setOnClickListener(leftOnClickListener);

		if (rightOnClickListener == null)
			rightBtn.setOnClickListener(btnOnClickListener);
		else
			rightBtn.setOnClickListener(rightOnClickListener);

		// Centres the dialog window on screen after the content has been set.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * A plain alias for show(); calling it on first use also triggers onCreate.
	 */
	public void showDialog() {
		this.show();
	}

}

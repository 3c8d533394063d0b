/*
 * Builds a centred, styled dialog with an optional title, one message and two buttons.
 * Constructors only store texts, listeners and flags. onCreate inflates the layout and applies
 * them, so settings are read once, when the dialog is first created. oneLineFlag picks which of
 * the two message views is shown, and a title is shown only when built with the title constructor.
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

import com.telsaren.TddPay.R;

public class UpdateVersionTwoBtnDialog extends Dialog
{

	private TextView showOneView;
	private TextView showView;
	private TextView titleView;
	private Button leftBtn;
	private Button rightBtn;
	private boolean oneLineFlag= false;
	private boolean titleFlag =false;
	private Context context;
	/**
	 * The default action for either button when no listener was given: it closes the dialog.
	 */
	private View.OnClickListener btnOnClickListener= new View.OnClickListener()
	{
		
		@Override
		public void onClick( View v )
		{
			UpdateVersionTwoBtnDialog.this.dismiss();
		}
	};
	private String titleString;
	private String showString;
	private View.OnClickListener leftOnClickListener;
	private View.OnClickListener rightOnClickListener;
	private String leftBtnString;
	private String rightBtnString;
	
	/**
	 * Leaves every text and listener null, so the layout's own texts stay and both buttons just
	 * dismiss the dialog.
	 */
	public UpdateVersionTwoBtnDialog( Context context )
	{
		super( context, R.style.NewTipDialog );
		this.context = context;
	}
	
	public UpdateVersionTwoBtnDialog( Context context , String showString, View.OnClickListener leftOnClickListener,  String leftBtnString, View.OnClickListener rightOnClickListener, String rightBtnString, boolean oneLineFlag)
	{
		super( context, R.style.NewTipDialog );
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString =leftBtnString;
		this.rightBtnString = rightBtnString;
		this.oneLineFlag = oneLineFlag;
	}
	public UpdateVersionTwoBtnDialog( Context context , String title, String showString, View.OnClickListener leftOnClickListener,  String leftBtnString, View.OnClickListener rightOnClickListener, String rightBtnString, boolean oneLineFlag)
	{
		super( context, R.style.NewTipDialog );
		this.context = context;
		this.showString = showString;
		this.leftOnClickListener = leftOnClickListener;
		this.rightOnClickListener = rightOnClickListener;
		this.leftBtnString =leftBtnString;
		this.rightBtnString = rightBtnString;
		this.titleString = title;
		this.oneLineFlag = oneLineFlag;
		// Only this constructor shows the title view, even when the title passed in is null.
		this.titleFlag = true;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.update_two_btn_layout );
		leftBtn = (Button) findViewById( R.id.btn_left );
		rightBtn = (Button) findViewById( R.id.btn_right );
		showOneView = (TextView)findViewById(R.id.tv_one_line);
		showView = (TextView) findViewById(R.id.tv_two_line);
		titleView = (TextView)findViewById(R.id.tv_title);
		if (titleFlag)  titleView.setVisibility(View.VISIBLE);
		else titleView.setVisibility(View.GONE);
		if ( oneLineFlag )
		{
			showOneView.setVisibility(View.VISIBLE);
			showView.setVisibility(View.GONE);
		}else
		{
			showOneView.setVisibility(View.GONE);
			showView.setVisibility(View.VISIBLE);
		}
		if (titleString != null) titleView.setText(titleString);
		if ( showString != null )
		{
			showView.setText(showString);
			// Both message views get the same text, so switching oneLineFlag needs no other
			// change.
			showOneView.setText(showString);
		}
		if (leftBtnString != null ) leftBtn.setText(leftBtnString);
		if (rightBtnString != null) rightBtn.setText(rightBtnString);
		if (leftOnClickListener == null )
		{
			leftBtn.setOnClickListener(btnOnClickListener);
		}else
		{
			leftBtn.setOnClickListener(leftOnClickListener);
		}
		if (rightOnClickListener == null)
		{
			rightBtn.setOnClickListener(btnOnClickListener);
		}else
		{
			rightBtn.setOnClickListener(rightOnClickListener);
		}
		// Placing the window centre must happen after setContentView, once the window attributes
		// exist.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;		
		dialogWindow.setAttributes(params);	
	}
	public void showDialog()
	{
		this.show();
	}
}

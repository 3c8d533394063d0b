/*
 * A version-update dialog showing the installed version from AppInfoUtil, the newest versionID and
 * a message. The five-argument constructor selects a single confirm button; the seven-argument one
 * selects a sure/cancel pair and shows linearLayout1. Constructors only store values; views are
 * found, wired and labelled in onCreate, which runs on the first show, and that is also where the
 * window is widened to 80% of the screen width.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.util.env.AppInfoUtil;

public class VersionTipDialog extends Dialog {

	private Context context;
	private String showString;
	private View.OnClickListener onClickListener;
	private String btnText;

	private String exitText;
	private View.OnClickListener exitOnClick;

	private boolean twoButtons = false;
	private Button btn_sure,btn_cancle;
	private Button confirmBtn;
	private TextView showTV,tv_presentversion,tv_newestversion;
	private LinearLayout layout_2;
	private String versionID="";
	/**
	 * Used when no onClickListener is given, so a button without its own action still closes the
	 * dialog.
	 */
	private View.OnClickListener btnOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			VersionTipDialog.this.dismiss();
		}
	};

	public VersionTipDialog(Context context,String versionID,  String showString,
							View.OnClickListener onClickListener, String btnText) {
		super(context,R.style.TipDialog);
		this.context = context;
		this.showString = showString;
		this.onClickListener = onClickListener;
		this.btnText = btnText;
		twoButtons = false;
		this.versionID = versionID;
	}

	public VersionTipDialog(Context context,String versionID, String showString,
							View.OnClickListener onClickListener, String exitText,
							View.OnClickListener exitOnClick, String btnText) {
		super(context,R.style.TipDialog);
		this.context = context;
		this.showString = showString;

		this.onClickListener = onClickListener;
		this.exitOnClick = exitOnClick;
		this.btnText = btnText;
		this.exitText = exitText;
		this.versionID = versionID;
		twoButtons = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_version);
		
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		confirmBtn = (Button) findViewById(R.id.confirm);
		showTV = (TextView) findViewById(R.id.tv_version_mess);
		layout_2 = (LinearLayout) findViewById(R.id.linearLayout1);
		tv_presentversion = (TextView) findViewById(R.id.tv_presentversion);
		tv_newestversion = (TextView) findViewById(R.id.tv_newestversion);
		if (twoButtons) {
			confirmBtn.setVisibility(View.GONE);
			btn_sure.setVisibility(View.VISIBLE);
			btn_cancle.setVisibility(View.VISIBLE);
			layout_2.setVisibility(View.VISIBLE);
		} else {
			confirmBtn.setVisibility(View.VISIBLE);
			btn_sure.setVisibility(View.GONE);
			btn_cancle.setVisibility(View.GONE);
			layout_2.setVisibility(View.GONE);
		}
		// Without onClickListener, confirm only dismisses, and btn_sure gets a listener only from
		// the exitOnClick branch below. Listeners from the caller replace the dismissing one, so
		// they must dismiss the dialog themselves if it should close.
		if (onClickListener == null) {
			confirmBtn.setOnClickListener(btnOnClick);
		} else {
			confirmBtn.setOnClickListener(onClickListener);
			btn_sure.setOnClickListener(onClickListener);
		}

		// When exitOnClick is given, btn_sure keeps onClickListener (or only dismisses without
		// one), and btn_cancle runs exitOnClick.
		if (exitOnClick != null) {
			btn_sure.setOnClickListener(onClickListener == null ? btnOnClick : onClickListener);
			btn_cancle.setOnClickListener(exitOnClick);
		}

		// Labels: confirm gets btnText, btn_sure gets exitText, and btn_cancle gets btnText once
		// exitText is non-null. In two-button mode btn_sure therefore shows exitText while running
		// onClickListener, and btn_cancle shows btnText while running exitOnClick.
		if (btnText != null) {
			confirmBtn.setText(btnText);
			btn_sure.setText(exitText);
		}

		if (exitText != null) {

			btn_cancle.setText(btnText);
		}
		tv_presentversion.setText(AppInfoUtil.getVersionName());
		tv_newestversion.setText(versionID);
		showTV.setText(showString);
		
		Window dialogWindow = this.getWindow();
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Only the width is changed: a 1080-pixel-wide screen gives an 864-pixel dialog, and the
		// height stays as the layout sets it.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(p);

	}

	/**
	 * Same as show(); onCreate runs on the first call.
	 */
	public void showDialog() {
		this.show();
	}

}

/*
 * Shows a small dropdown menu whose remark and report buttons pass taps to a callback supplied by
 * the caller. The constructor inflates the layout, makes the popup focusable and closable by an
 * outside touch or the back key, and wires the buttons. setOnRemarkOrReportListenter must be
 * called before any tap, because the click handlers call the callback without a null check.
 * showPopupWindow works as a toggle: it opens the menu when hidden and closes it when shown.
 */
package com.telsaren.TddPay.view.popupwindow.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * @function:"更多"的弹出
 * 
 */
public class MorePopWindow extends PopupWindow {

	private final Activity context;
	private View conentView;
	private final TextView btn_remark,btn_report;
	/* 回调接口 */
	private onRemarkOrReportListenter listenter;

	public MorePopWindow(final Activity context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.more_popup_dialog, null);
		
		btn_remark = (TextView) conentView.findViewById(R.id.btn_remark);
		btn_report = (TextView) conentView.findViewById(R.id.btn_report);
		
		// 获取屏幕的高宽
		@SuppressWarnings("unused")
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		@SuppressWarnings("unused")
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		
		this.setContentView(conentView);
		// 设置PopupWindow的Width
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow的Height
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体外部可触摸
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);// 0b00000000
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		initListener();
	}
	
	private void initListener()
	{
		btn_remark.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {
				listenter.remark();
			}
		});
		
		btn_report.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				listenter.report();
			}
		});
	}
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent)
	{
		// The x offset is the screen width minus a third of the parent width, plus 25 pixels,
		// using integer division; e.g. a 1080-pixel screen and a 300-pixel parent give 1080 - 100
		// + 25 = 1005.
		if (!this.isShowing())
		{
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent,context.getWindowManager().getDefaultDisplay().getWidth()-parent.getWidth()/3+25, 0);
		} else
		{
			this.dismiss();
		}
	}

	/* 设置回调接口 */
	public void setOnRemarkOrReportListenter(onRemarkOrReportListenter listenter)
	{
		this.listenter = listenter;
	}

	/**
	 * The callback has one method for each menu button.
	 */
	public interface onRemarkOrReportListenter
	{
		public void remark();
		public void report();
	}
}

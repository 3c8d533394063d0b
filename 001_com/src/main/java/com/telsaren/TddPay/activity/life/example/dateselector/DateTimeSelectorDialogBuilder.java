/*
 * A dialog holding a date wheel with cancel and sure buttons. The sure button passes the wheel and
 * the view that opened the dialog to the listener set by setOnSaveListener. Both buttons close the
 * dialog.
 */
package com.telsaren.TddPay.activity.life.example.dateselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * 日期选择对话框：确定后把所选日期和打开它的控件交给 OnSaveListener
 */
public class DateTimeSelectorDialogBuilder extends Dialog implements View.OnClickListener {

	public interface OnSaveListener {
		void onSaveSelectedDate(DateSelectorWheelView dateSelectorWheelView, View clickView);
	}

	private final View clickView;
	private final DateSelectorWheelView wheelView;
	private OnSaveListener onSaveListener;

	public DateTimeSelectorDialogBuilder(Context context, View clickView) {
		super(context);
		this.clickView = clickView;
		setContentView(R.layout.dialog_date_selector);
		wheelView = (DateSelectorWheelView) findViewById(R.id.date_selector_wheel);
		findViewById(R.id.date_selector_cancel).setOnClickListener(this);
		findViewById(R.id.date_selector_sure).setOnClickListener(this);
	}

	public void setOnSaveListener(OnSaveListener onSaveListener) {
		this.onSaveListener = onSaveListener;
	}

	@Override
	public void onClick(View v) {
		// Cancel, or sure with no listener set, only closes the dialog; the listener reads the
		// date from the wheel itself.
		if (v.getId() == R.id.date_selector_sure && onSaveListener != null) {
			onSaveListener.onSaveSelectedDate(wheelView, clickView);
		}
		dismiss();
	}
}

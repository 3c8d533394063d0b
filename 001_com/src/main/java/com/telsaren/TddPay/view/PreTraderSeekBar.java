/*
 * Shows a floating text label that follows the seek bar's thumb while the bar is touched. A press
 * shows a PopupWindow built from an inflated layout, and each onDraw measures the label and moves
 * the popup over the thumb. Release or cancel dismisses it. The label text is set through
 * setSeekBarText.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * @ClassName: PreTraderSeekBar
 * @Description: 预约交易设置中的SeekBar
 */

public class PreTraderSeekBar extends SeekBar {

	private Context mContext;
	/**
	 * Thumb width in pixels, used to keep the thumb's travel inside the bar and to center the
	 * label on the thumb.
	 */
	private final int mThumbWidth = 25; // 滑块图标的宽度
	private View mView;
	private TextView mTvProgress;
	private PopupWindow mPopupWindow;
	private int[] mPosition;

	public PreTraderSeekBar(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor, the one used for XML inflation, builds the label and popup. With the
	 * other two, mPopupWindow stays null, so touch and draw skip the popup and setSeekBarText must
	 * not be called.
	 */
	public PreTraderSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.choose_plan_img, null);
		mTvProgress = (TextView) mView.findViewById(R.id.pretrader_days_tv);
		// The inflated layout is not measured yet, so these sizes are 0; onDraw passes the
		// measured size to update().
		mPopupWindow = new PopupWindow(mView, mView.getWidth(), mView.getHeight());
		mPosition = new int[2];
	}

	public PreTraderSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	/**
	 * 设置滑动SeekBar的显示值
	 * @param str 要显示的文字
	 */
	public void setSeekBarText(String str){
		mTvProgress.setText(str);
	}

	/**
	 * 按下时记录控件位置，抬起时关闭PopupWindow
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mPopupWindow != null) {
				// The popup first opens at the bar's own screen origin; the next onDraw moves it
				// over the thumb.
				this.getLocationOnScreen(mPosition);
				mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, mPosition[0], mPosition[1]);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			break;
		}
		// Every event still reaches SeekBar, so dragging keeps changing the progress.
		return super.onTouchEvent(event);
	}

	/**
	 * 得到view的宽度
	 */
	private int getViewWidth(View v) {
		// An UNSPECIFIED spec lets the label measure to its natural size, independent of any
		// parent.
		int w = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		int h = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredWidth();
	}

	/**
	 * 得到view的高度
	 */
	private int getViewHeight(View v) {
		int w = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		int h = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredHeight();
	}

	/**
	 * 移动popupwindow
	 */
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Thumb offset across the usable track; e.g. progress 50 of max 100 on a 525 px bar gives
		// 50*500/100 = 250. getMax() must be nonzero, because this division is outside the try.
		int thumb_x = getProgress() * (getWidth() - mThumbWidth) / getMax();
		// The label's top sits 40 px below the bar's vertical center.
		int thumb_y = getHeight() / 2 + 40;

		super.onDraw(canvas);
		if (mPopupWindow != null) {
			// Any failure while measuring or moving the popup is dropped for that frame.
			try {
				getLocationOnScreen(mPosition);
				// Centers the label on the thumb: with the bar at screen x=100, thumb_x=250 and a
				// 60 px label, x = 100+250-30+12 = 332 (25/2 truncates to 12).
				mPopupWindow.update(mPosition[0] + thumb_x - getViewWidth(mView) / 2 + mThumbWidth/2, mPosition[1] + thumb_y, getViewWidth(mView),
						getViewHeight(mView));
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}

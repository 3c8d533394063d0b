/*
 * A ViewPager for a banner that intercepts every touch and reports short taps to its listener. It
 * lets its parent take the gesture when the drag is mostly vertical or runs past either end. Down
 * coordinates are saved on ACTION_DOWN and compared with each later event. The constructors cast
 * the context to Activity to read the display width into wid.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

public class TraderAdViewPager extends ViewPager {
	private OnSingleAdTouchListener onSingleAdTouchListener;
	//滑动事件
	private PointF downP = new PointF();
	private PointF curP = new PointF();
	private int wid = 0;
	//是否可以滑动
	private boolean scrollble=true;
	public TraderAdViewPager(Context context) {
		super(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		wid = dm.widthPixels;
	}

	public TraderAdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		wid = dm.widthPixels;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Always intercepting means child pages never see touches, and this view handles them all.
		return true;
	}

	/**
	 * 是否可扫
	 * @param scrollble
	 */
	public void setScrollble(boolean scrollble) {
		this.scrollble=scrollble;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollble) {
			curP.x = event.getX();
			curP.y = event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downP.x = event.getX();
				downP.y = event.getY();
				// Stops ancestors from taking the gesture until the MOVE checks decide otherwise.
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int xError = (int) (curP.x - downP.x);
				int yError = (int) (curP.y - downP.y);
				// Last page index. getAdapter must not be null here.
				int iItem = getAdapter().getCount() - 1;
				if (Math.abs(xError) < Math.abs(yError)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else if (Math.abs(xError) > Math.abs(yError)) {
					// Dragging right on page 0, or left on the last page, hands the gesture to the
					// parent. A rightward drag over 30 px is kept.
					if (xError > 0 && getCurrentItem() == 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else if (xError < 0 && getCurrentItem() == iItem) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else if (xError > 30) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int xError = (int) (curP.x - downP.x);
				int yError = (int) (curP.y - downP.y);
				// Movement under 20 px on both axes counts as a tap. It reports 0 wherever it
				// lands, after the pager has seen this up event.
				if (xError < 20 && xError > -20 && yError < 20 && yError > -20) {
					super.onTouchEvent(event);
					onSingleTouch(0);
					// Returning here skips the super call at the end, so the pager sees this up
					// event only once.
					return true;
				}
			}

			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				// A cancelled gesture lets the parent intercept again.
				getParent().requestDisallowInterceptTouchEvent(false);

			}
			return super.onTouchEvent(event);
		}
		// With scrolling off, events are consumed, and nothing pages or reports taps.
		return true;
	}
	
	public interface OnSingleAdTouchListener{
		public void onSingleTouch(int position);
	}
	
	public void onSingleTouch(int position){
		if (onSingleAdTouchListener != null) 
			onSingleAdTouchListener.onSingleTouch(position);
	}

	public void setOnSingleTouchListener(OnSingleAdTouchListener onSingleAdTouchListener) {
		this.onSingleAdTouchListener = onSingleAdTouchListener;
	}
	

}

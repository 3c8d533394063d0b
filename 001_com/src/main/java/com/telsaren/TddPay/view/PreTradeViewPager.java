/*
 * Turns taps and drags on a page carousel into either page swipes or single-tap callbacks. Every
 * touch is intercepted and handled in onTouchEvent. Down and move events decide whether the parent
 * view may take the gesture. A release close to the press point reports which horizontal third of
 * the screen was tapped, through OnSingleTouchListener. curP and downP hold the gesture's current
 * and starting points across events.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * @ClassName: PreTradeViewPager
 * @Description: ViewPage的触摸事件处理
 */
public class PreTradeViewPager extends ViewPager {
	
	// 单击回调：1 左侧三分之一，2 中间三分之一，3 右侧三分之一
	public interface OnSingleTouchListener {
		public void onSingleTouch(int index);
	}
	
	/**
	 * Latest pointer position, overwritten on every event; on ACTION_UP it is the release point
	 * used both for the tap test and for picking the third.
	 */
	private PointF curP = new PointF();
	/**
	 * Position at ACTION_DOWN; its fields are copied, not the object aliased, so the difference
	 * against curP stays a real drag distance.
	 */
	private PointF downP = new PointF();
	private OnSingleTouchListener onSingleTouchListener;
	/**
	 * Display width in pixels, read once at construction; the tap zones are thirds of this width,
	 * not of the pager's own width, so they line up only when the pager spans the screen.
	 */
	private int wid = 0;


	/**
	 * When false, onTouchEvent consumes every event with no paging and no tap callback, because
	 * result stays true.
	 */
	private boolean scrollble = true;

	public PreTradeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, or this cast fails.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		wid = dm.widthPixels;
	}

	public PreTradeViewPager(Context context) {
		super(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		wid = dm.widthPixels;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Always intercepting sends every gesture, taps on page content included, to onTouchEvent,
		// so views inside the pages receive no touches and taps arrive only through
		// OnSingleTouchListener.
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (scrollble) {
			// 每次进行onTouch事件都记录当前的按下的坐标
			curP.x = event.getX();
			curP.y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 记录按下时候的坐标
				// 切记不可用 downP = curP
				downP.x = event.getX();
				downP.y = event.getY();
				// 此句代码是为了通知父控件现在进行的是本控件的操作，
				// 不要对我的操作进行干扰
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// 当拖动视图pager的时候，因为curP一直在记录移动后的坐标，downP是我们的按下的时候的坐标，
			// 所以在此处X轴坐标上面减去按下的时候的X轴坐标，逻辑上面是右滑
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Deltas truncate to int; e.g. down at x=100 and now at x=140.7 gives scrollX=40.
				int scrollX = (int) (curP.x - downP.x);
				int scrollY = (int) (curP.y - downP.y);
				// Index of the last page; an adapter must be set before any drag, or this call
				// throws.
				int index = getAdapter().getCount() - 1;
				// Mostly vertical drags are handed back to the parent; an exact tie (|dx| == |dy|)
				// changes nothing.
				if (Math.abs(scrollX) < Math.abs(scrollY)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else if (Math.abs(scrollX) > Math.abs(scrollY)) {
					// At the first page dragging right, or at the last page dragging left, the
					// pager cannot move, so the parent may take the gesture.
					if (scrollX > 0 && getCurrentItem() == 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else if (scrollX < 0 && getCurrentItem() == index) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else if (scrollX > 30) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			// 抬起时移动距离很小则视为单击，按点击位置所在的三分之一区域回调
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int scrollX = (int) (curP.x - downP.x);
				int scrollY = (int) (curP.y - downP.y);
				// A tap is a release within 19 px of the press on both axes; the bounds are
				// strict, so a 20 px move counts as a drag.
				if (scrollX < 20 && scrollX > -20 && scrollY < 20 && scrollY > -20) {
					super.onTouchEvent(event);
					// Integer cut points: with wid=1080 they are 360 and 720, so x=800 gives 3,
					// x=500 gives 2 and x=360 gives 1.
					if (wid / 3 * 2 < curP.x) {
						onSingleTouch(3);
						// The pager has already seen this ACTION_UP above, so returning here is
						// safe.
						return true;
					} else if (wid / 3 < curP.x) {
						onSingleTouch(2);
						return true;
					} else {
						onSingleTouch(1);
						return true;
					}
				}
			}
			// A cancelled gesture gives interception back to the parent.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			result = super.onTouchEvent(event);
		}

		return result;
	}

	/**
	 * 
	 * @ClassName: onSingleTouch
	 * @Description: 通知单击监听
	 * @param index
	 */
	public void onSingleTouch(int index) {
		// With no listener set, taps are consumed and reported to no one.
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(index);
		}
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;

	}


}

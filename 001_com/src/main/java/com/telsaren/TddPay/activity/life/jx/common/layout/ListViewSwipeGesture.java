package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Swipes and taps on the rows of a list: a tap reports the row, a swipe to the left over a
 * quarter of the row's width reports a half swipe, over three quarters a full swipe (SwipeType
 * Double; with Single every swipe counts as a half swipe).
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void OnClickListView(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void LoadDataForScroll(int num);
	}

	public static final int Single = 1;
	public static final int Double = 2;

	public int SwipeType = Single;

	private final ListView listView;
	private final TouchCallbacks callbacks;
	private final int slop;
	private float downX, downY;
	private int downPosition = ListView.INVALID_POSITION;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			return false;
		case MotionEvent.ACTION_UP:
			if (downPosition == ListView.INVALID_POSITION) {
				return false;
			}
			int position = downPosition - listView.getHeaderViewsCount();
			downPosition = ListView.INVALID_POSITION;
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			int width = listView.getWidth();
			if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
				callbacks.OnClickListView(position);
			} else if (-dx > width * 3 / 4f && SwipeType == Double) {
				callbacks.FullSwipeListView(position);
			} else if (-dx > width / 4f && Math.abs(dy) < -dx) {
				callbacks.HalfSwipeListView(position);
			} else {
				return false;
			}
			// The list had the down too: cancel its own tap, or the row stays pressed.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			listView.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		case MotionEvent.ACTION_CANCEL:
			downPosition = ListView.INVALID_POSITION;
			return false;
		default:
			return false;
		}
	}
}

/*
 * A ScrollView that logs each down, up and move event, with its raw Y position, under the tag
 * TESTTOUCH at three stages of touch dispatch. Dispatch and touch handling otherwise go to
 * ScrollView. Interception always returns false, so this view never takes a gesture away from its
 * children.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollviewTwo extends ScrollView {
	float startY;

	public VerticalScrollviewTwo(Context context) {
		super(context);
	}


	public VerticalScrollviewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public VerticalScrollviewTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}




	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only logs here; the event always goes on to the standard dispatch below.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:dispatchTouchEvent:ACTION_DOWN:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:dispatchTouchEvent:ACTION_UP:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:dispatchTouchEvent:ACTION_MOVE:"+ev.getRawY());
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onInterceptTouchEvent:ACTION_DOWN:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onInterceptTouchEvent:ACTION_UP:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onInterceptTouchEvent:ACTION_MOVE:"+ev.getRawY());
				break;
		}
		// Returns false instead of calling super, so a drag that starts on a child that handles
		// touches is never taken over for scrolling. The view scrolls only through its own
		// onTouchEvent when no child consumes the events.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onTouchEvent:ACTION_DOWN:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onTouchEvent:ACTION_UP:"+ev.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w("TESTTOUCH","VerticalScrollviewTwo:onTouchEvent:ACTION_MOVE:"+ev.getRawY());
				break;
		}
		return super.onTouchEvent(ev);
	}
}

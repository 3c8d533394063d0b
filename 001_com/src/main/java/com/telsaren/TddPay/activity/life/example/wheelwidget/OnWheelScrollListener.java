package com.telsaren.TddPay.activity.life.example.wheelwidget;

import com.telsaren.TddPay.view.widget.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts its scrolling;</p>
 * <p>The onScrollingFinished() method is called when the wheel is finished scrolling.</p>
 * 
 */
 public interface OnWheelScrollListener {
	 
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
    void onScrollingStarted(WheelView wheel);
    
     /**
      * Callback method to be invoked when scrolling finished.
      * @param wheel the wheel view whose state has changed.
      */
    void onScrollingFinished(WheelView wheel);
}

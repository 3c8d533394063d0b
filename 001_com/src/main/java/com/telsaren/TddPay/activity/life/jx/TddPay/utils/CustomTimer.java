/*
 * Repeating timer built on an Android Handler. StartTimer fires the registered TimerInterface
 * after an initial delay, then every interval milliseconds until StopTimer. An interval of 0 or
 * less fires once.
 */
package com.telsaren.TddPay.activity.life.jx.TddPay.utils;

import android.os.Handler;

public class CustomTimer {
	private Handler _handler = null;
	private TimerRunnable _runnable = null;
	private TimerInterface _timerInterface = null;
	private Object _timerParam = null;
	private long _interval = 0;
	private int _generation = 0;
	
	public CustomTimer(){
		System.out.println("CustomTimer Constructor");
		_handler = new Handler();
		_runnable = new TimerRunnable();
	}
	
	public void InitTimerInterface(TimerInterface timerInterface, Object timerParam){
		_timerInterface = timerInterface;
		_timerParam = timerParam;
	}
	
	public void StartTimer(long value, long interval){
		_handler.removeCallbacks(_runnable);
		_generation++;
		_interval = interval;
		_handler.postDelayed(_runnable, value);
	}
	
	public void StopTimer(){
		_handler.removeCallbacks(_runnable);
		_generation++;
	}
	
	private class TimerRunnable implements Runnable{
		@Override
		public void run() {
			// Snapshot of the generation taken before the callback. If the callback calls
			// StartTimer or StopTimer, the counter moves and this run does not repost, so no
			// second schedule runs alongside.
			int generation = _generation;
			if(_timerInterface != null){
				_timerInterface.TimerHandle(_timerParam);
			}
			if(_interval > 0 && generation == _generation){
				_handler.postDelayed(this, _interval);
			}
		}
	}
}

/*
 * Runs a callback on the Looper of the thread that built the Handler, first after a delay and then
 * every interval if positive; start and stop bump a generation counter that a running callback
 * compares against before reposting.
 */
package com.telsaren.TddPay.utils;

import com.telsaren.TddPay.activity.life.jx.TddPay.utils.TimerInterface;

import android.os.Handler;

public class CustomTimer {
	private Handler _handler = null;
	private TimerRunnable _runnable = null;
	private TimerInterface _timerInterface = null;
	private Object _timerParam = null;
	private long _interval = 0;
	private int _generation = 0;
	
	public CustomTimer()
	{
		System.out.println("CustomTimer Constructor");
		_handler = new Handler();
		_runnable = new TimerRunnable();
	}
	
	public void InitTimerInterface (TimerInterface timerInterface, Object timerParam)
	{
		_timerInterface = timerInterface;
		_timerParam = timerParam;
	}
	
	public void StartTimer (long delayms, long intervalms)
	{
		// Clearing first keeps one pending run; if called from inside the callback, the bumped
		// generation stops that run from posting a second chain.
		_handler.removeCallbacks(_runnable);
		_generation++;
		_interval = intervalms;
		_handler.postDelayed(_runnable, delayms);
	}
	
	public void StopTimer ()
	{
		// Removes the pending run; a callback running now posts no next one.
		_handler.removeCallbacks(_runnable);
		_generation++;
	}
	
	private class TimerRunnable implements Runnable
	{
		@Override
		public void run() 
		{
			// Snapshot taken before the callback so a start or stop made during it is detected
			// afterwards.
			int generation = _generation;
			if(_timerInterface != null)
			{
				_timerInterface.TimerHandle(_timerParam);
			}
			// A positive interval makes the timer repeat
			if(_interval > 0 && generation == _generation)
				_handler.postDelayed(this, _interval);
		}
		
	}
}

/*
 * Runs a countdown on an Android Handler. start records a deadline on the elapsedRealtime clock
 * and posts a message, and each handled message calls onTick with the time left and reschedules
 * itself until onFinish. cancel sets mCancelled and removes pending messages. start, cancel and
 * the handler all lock the same instance, so a message being handled sees the flag.
 */
package com.telsaren.TddPay.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerUtil
{
	/** 将时间get到的毫秒值 */
	private final long mMillisInFuture;

	private final long mCountdownInterval;

	/**
	 * Absolute deadline in elapsedRealtime milliseconds, set by start.
	 */
	private long mStopTimeInFuture;

	private static final int MSG = 1;

	/**
	 * 为了在倒计时的时候或倒计时结束的时候做设置
	 * 
	 * @param millisInFuture
	 *            将时间get到的毫秒值
	 * @param countDownInterval
	 *            间隔
	 */
	public CountDownTimerUtil(long millisInFuture, long countDownInterval)
	{
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	/**
	 * 取消时间
	 */
	public synchronized final void cancel()
	{
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	/**
	 * 启动计时器
	 * 
	 * @return 当前计时器
	 */
	public synchronized final CountDownTimerUtil start()
	{
		mCancelled = false;
		if (mMillisInFuture <= 0)
		{
			onFinish();
		}
		else
		{
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		return this;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	private boolean mCancelled = false;

	/**
	 * 按间隔回调onTick，剩余时间耗尽时回调onFinish
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			synchronized (CountDownTimerUtil.this)
			{
				if (mCancelled)
				{
					return;
				}

				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0)
				{
					onFinish();
				}
				else if (millisLeft < mCountdownInterval)
				{
					// With less than one interval left there are no more ticks: it waits out the
					// rest, then the next message finishes.
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				}
				else
				{
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// Aligns the next tick to the interval and skips any ticks a slow onTick
					// missed: with interval 1000 and onTick taking 1300, the delay is -300 and is
					// raised to 700.
					long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

					while (delay < 0)
					{
						delay += mCountdownInterval;
					}

					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}

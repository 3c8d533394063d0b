/*
 * Responds to the floating toolbar's show and dismiss callbacks by changing fields of
 * TraderActivity directly. Dismissing sets the placeholder view to GONE at both start and end, so
 * it takes up no space. Finishing a show makes it INVISIBLE, which keeps its space blank. Starting
 * a show sets bShouldStopFling.
 */
package com.telsaren.TddPay.activity.trader;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.telsaren.TddPay.view.FloatingToolbar;

class StubAnimStateListener implements FloatingToolbar.OnAnimStateChangedListener
{
    final TraderActivity activity;
  
	StubAnimStateListener(TraderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismissStart(int height)
	{
		activity.v_stub.setVisibility(View.GONE);
	}

	@Override
	public void onDismissEnd(int height)
	{
		activity.v_stub.setVisibility(View.GONE);
	}

	@Override
	public void onShowStart(int height)
	{
		activity.bShouldStopFling = true;
	}

	@Override
	public void onShowEnd(int height)
	{
	    activity.v_stub.setVisibility(View.INVISIBLE);
	}

	/* 填充高度动画 */
	private ValueAnimator vaDismiss_h;
	private ValueAnimator vaShow_h;

	/**
	 * 初始化填充隐藏动画
	 */
	private void initStubDismissAnim(int height)
	{
		// Counts from the given height down to 0 over 300 ms; each update passes through
		// setStubViewHeight.
		vaDismiss_h = ValueAnimator.ofInt(height, 0);
		vaDismiss_h.setDuration(300);
	}

	/**
	 * 初始化填充显示动画
	 */
	private void initStubShowAnim(int height)
	{
		// Counts from 0 up to the given height over 300 ms.
		vaShow_h = ValueAnimator.ofInt(0, height);
		vaShow_h.setDuration(300);
	}

	private void initStubDismissAnimListener()
	{
		vaDismiss_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int nCurrValue = (Integer) animation.getAnimatedValue();
				setStubViewHeight(nCurrValue);
			}
		});
	}

	private void initStubShowAnimListener()
	{
		vaShow_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int nCurrValue = (Integer) animation.getAnimatedValue();
				setStubViewHeight(nCurrValue);

			}
		});
	}

	/**
	 * 填充高度
	 */
	final void setStubViewHeight(int nHeight)
	{
		// Reuses the view's existing layout params, so the view must already have some; setting
		// them back applies the new height in pixels on the next layout.
		ViewGroup.LayoutParams lp = activity.v_stub.getLayoutParams();
		lp.height = nHeight;
		activity.v_stub.setLayoutParams(lp);
	}
}

/*
 * Handles pull-down refresh and pull-up load by waiting 5000 ms and then telling the layout it has
 * finished, passing 0 in both cases. Each Handler is created without a Looper, so it binds to the
 * calling thread's Looper, and these callbacks must run on a thread that has one, such as the main
 * thread.
 */
package com.telsaren.TddPay.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 这里通过自定义类监听下拉刷新事件，然后重写其中的方法。
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	/**
	 * 刷新事件
	 */
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		/**
		 * 这里是使用Handler来模拟网络操作的! 使用 Handler #sendEmptyMessageDelayed(0, 5000);
		 * 方法延迟发送消息,以达到5秒后执行handleMessage(Message msg)方法中的内容.
		 */
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

	/**
	 * 上拉加载事件
	 */
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 上拉加载操作
		/**
		 * 这里是使用Handler来模拟网络操作的! 使用 Handler #sendEmptyMessageDelayed(0, 5000);
		 * 方法延迟发送消息,以达到5秒后执行handleMessage(Message msg)方法中的内容.
		 */
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

}

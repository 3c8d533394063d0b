/*
 * Extends a ListView with a footer that loads more items when tapped. The footer is added on the
 * first setAdapter call, and setting a listener enables it. A tap starts a load only when none is
 * running; starting a load sets the loading state and calls onLoadMore. The caller must end each
 * load with one of the stopLoadMore overloads. These clear the busy flag, update the hint and time
 * text, and then either re-arm the footer or, when the first flag is true, leave it without a
 * click handler. With no network, the view ends the load itself right after calling the listener.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DateUtil;

import java.util.Date;

public class SyncListView extends ListView {

	/**
	 * 正在加载，孩子们别着急
	 */
	private boolean isLoadMore = false;

	/**
	 * 如果底部布局已添加，那么就为true
	 */
	private boolean mIsFooterReady = false;

	/**
	 * 加载更多的那个布局
	 */
	private XListViewFooter mFooterView;

	/**
	 * 加载更多说明
	 */
	private TextView mFooterDiscView;

	private TextView mFooterTimeView;

	/**
	 * 加载更多监听
	 */
	private SyncListViewListener syncListViewListener;

	public SyncListView(Context context) {
		super(context);
		init(context);
	}

	public SyncListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SyncListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		mFooterView = new XListViewFooter(context);
		mFooterTimeView = (TextView)mFooterView.findViewById(R.id.xlistview_date);
		mFooterDiscView = (TextView)mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.hide();
		// Starts with no click handler, so tapping the footer does nothing until
		// setPullLoadEnable(true) runs.
		mFooterView.setOnClickListener(null);
		setRefreshTime(DateUtil.getStringFromDate(new Date()));
	}

	/**
	 * 设置加载更多监听
	 * @param syncListViewListener
	 */
	public void setSyncListViewListener(SyncListViewListener syncListViewListener) {
		this.syncListViewListener = syncListViewListener;
		setPullLoadEnable(true);
	}

	/**
	 * 隐藏底部布局
	 */
	public void hideFooterView() {
		mFooterView.hide();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				
				break;
		}
		return super.onTouchEvent(ev);
	}

	public void showFooterView() {
		mFooterView.show();
	}

	/**
	 * 通过这里设置加载更多是否可用
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps are ignored while a load is running, so each load calls onLoadMore once
					// until stopLoadMore clears the flag.
					if(!isLoadMore) {
						startLoadMore();
					}
				}
			});
		}
	}

	private void startLoadMore() {
		isLoadMore = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (syncListViewListener != null) {
			syncListViewListener.onLoadMore();
			//如果没有网络，就要给与提示
			if(!ConnectionUtil.isConn(getContext())) {
				String disc = getContext().getString(R.string.pull_to_refresh_more_data);
				stopLoadMore(disc,false);
			}
		}
	}

	/**
	 * 停止加载，显示默认的说明
	 */
	public void stopLoadMore(boolean... isLoadDone) {
		stopLoadMore(null, isLoadDone);
	}

	/**
	 * 停止加载
	 * @param disc 要显示的说明性的语言，如果为空，就显示默认的语言
	 */
	public void stopLoadMore(String disc, boolean... isLoadDone) {
		stopLoadMore(disc, null, isLoadDone);
	}

	/**
	 * 停止加载
	 * @param disc 要显示的说明性的语言，如果为空，就显示默认的语言
	 * @param lastLoadTime 上次加载时间，如果为null则使用系统时间
	 */
	public void stopLoadMore(String disc, String lastLoadTime, boolean... isLoadDone) {
		isLoadMore = false;
		
		// Only the first varargs value counts, and a missing, empty or false flag means more data
		// may follow. For example, stopLoadMore() re-arms the footer, while stopLoadMore(true)
		// leaves it without a click handler.
		boolean isTempLoadNone = (isLoadDone != null && isLoadDone.length > 0 && isLoadDone[0]);
		
		mFooterView.setState(XListViewFooter.STATE_NORMAL);
		mFooterDiscView.setText(TextUtils.isEmpty(disc) ? (isTempLoadNone?getContext().getString(R.string.xlistview_footer_hint_normal)
				:getContext().getString(R.string.pull_to_refresh_more_data)):disc);
		setRefreshTime(TextUtils.isEmpty(lastLoadTime)?DateUtil.getStringFromDate(new Date()):lastLoadTime);
		if (isTempLoadNone) {
			mFooterView.setOnClickListener(null);
		} else {
			setPullLoadEnable(true);
		}
	}

	/**
	 * 设置底部刷新时间
	 */
	public void setRefreshTime(String time) {
		mFooterTimeView.setText(time);
	}

	/**
	 * 继承父类，设置内容
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Stops the footer from being added a second time when the adapter is replaced.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 接口
	 * 当加载更多的时候回掉
	 */
	public interface SyncListViewListener {
		/**
		 * 当加载更多的时候回掉
		 */
		public void onLoadMore();
	}
}

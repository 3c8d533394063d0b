/*
 * Adds a load-more footer to a ListView: pulling up past the last row stretches the list's own
 * bottom margin, and releasing starts a load. onTouchEvent uses getScrollState to detect that
 * pull, grows the margin through footerPrepareToRefresh, and on release calls footerRefreshing,
 * which shows the loading text and calls the OnRefreshListener. The caller then ends the cycle
 * with onRefreshComplete, which resets the margin and state. mRefreshState, isScroll, isFinish and
 * newBottomMargin are shared between the touch path and these methods, and a network check from
 * ConnectionUtil gates both stretching and loading.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ConnectionUtil;

import pl.droidsonroids.gif.GifImageView;

public class PullToRefreshListView extends ListView {

	// 滚动的距离
	private static final int SCROLL_DISTANCE = 5;

    private static final String TAG = PullToRefreshListView.class.getSimpleName();

	/**
	 * Footer states; mRefreshState starts at -1, outside all three, until the first drag or
	 * refresh sets it.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private OnRefreshListener onRefreshListener;

	private View mFooterView;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private int mRefreshState = -1;

	private LayoutInflater mInflater;

	private String mLastUpdateTime;

	/**
	 * Y of the previous touch event; each handled move measures deltaY against it and then
	 * overwrites it.
	 */
	private int mLastMotionY;
	
	private GifImageView gifs;
	
	private boolean isScroll;

	private GlobalVariable _gVariable;

	private TextView tvRefreshText;
	
	private GlobalVariable global;
	
	/**
	 * While true, drags no longer stretch the margin and a release starts no load;
	 * onRefreshComplete and onRefreshNoData set it.
	 */
	private boolean isFinish = false;

	/**
	 * Last margin from changeFooterViewBottomMargin, which onTouchEvent compares with
	 * SCROLL_DISTANCE to decide whether to keep stretching.
	 */
	private int newBottomMargin = 0;
	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		bindDelegateAdapter(adapter);
	}

	/**
	 * Hook for binding the adapter; currently does nothing.
	 */
	private void bindDelegateAdapter(ListAdapter adapter) {
	}

	/**
	 * Every constructor calls this, so the footer is added before any adapter is set; the two
	 * rotations run 250 ms about the centre, from 0 to -180 degrees and back, and keep their end
	 * angle.
	 */
	private void init(Context context) {
		_gVariable = GlobalVariable.getInstance();
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = mInflater.inflate(R.layout.refresh_footer_new, null);
		gifs = (GifImageView) mFooterView.findViewById(R.id.pull_iv_list_foot);
		gifs.setImageResource(R.drawable.gif_tdd_loading_with_bundge);

		tvRefreshText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		
		
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mFooterView.setLayoutParams(params);

		addFooterView(mFooterView);

		global = GlobalVariable.getInstance();
	}
 
	/**
	 * Returns 1 only when no load is running, the finger moves up (deltaY < 0), the list holds
	 * more than the footer, and the footer is the last visible row and fits in the view; otherwise
	 * 0.
	 */
	private int getScrollState(int deltaY) {
		if (mRefreshState != REFRESHING && deltaY < 0) {
			int count = getCount();
			if (count != 1 && mFooterView.getBottom() <= getHeight() && getLastVisiblePosition() == count - 1) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean t = true;
		int y = (int) event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isScroll = false;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Example with moves of -10: the first adds 3 to the margin and sets isScroll; the
				// second finds 3 < 5, clears isScroll and reaches 6; the third keeps isScroll and
				// is consumed below.
				int deltaY = y - mLastMotionY;
				if (getScrollState(deltaY) == 1) {
					// 当拖动很小的时候，不再让listView随着手指滑动，且此时需要进行加载更多数据的
					if(Math.abs(newBottomMargin) < SCROLL_DISTANCE){
						isScroll = false;
					}
					// A consumed move skips super.onTouchEvent and leaves mLastMotionY unchanged,
					// so the list stops scrolling and the margin stops growing.
					if(isScroll){
						setSelection(this.getBottom());
						return isScroll;
					}
					if(!isFinish && ConnectionUtil.isConn()){
						footerPrepareToRefresh(deltaY);
						isScroll = true;
					}
				}
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release beyond SCROLL_DISTANCE with a connection starts a load unless isFinish
				// is set; a shorter pull snaps the margin back to 0.
				int margin = getFooterBottomMargin();
				if (Math.abs(margin) > SCROLL_DISTANCE && ConnectionUtil.isConn()) {
					if(!isFinish){
						footerRefreshing();
						isScroll = false;
					}
				}else{
					setFooterBottomMargin(0);
				}
				break;
		}
		
		// Exceptions from the base handling are logged and dropped, and t stays true, so the event
		// still counts as consumed.
		try {
			t = super.onTouchEvent(event);
		} catch (Exception e) {
			LogHelper.i("PullToRefreshListView-----onTouchEvent中---super.onTouchEvent(event)--发生异常");
			if(e != null){
				LogHelper.i("PullToRefreshListView-----onTouchEvent中---super.onTouchEvent(event)--异常信息："+e.getMessage());
			}
		}
		return t;
	}

	/**
	 * 获取底部Margin的值
	 */
	private int getFooterBottomMargin() {
		// The cast means this view must sit in a LinearLayout, or it throws ClassCastException;
		// the margin is the list's own, not the footer's.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		return params.bottomMargin;
	}

	/**
	 * 设置底部Margin的值
	 */
	private void setFooterBottomMargin(int bottomMarin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.bottomMargin = bottomMarin;
		setLayoutParams(params);
		invalidate();
	}

	/**
	 * 底部View的高度
	 */
	public int getFooterViewHeight() {
		// measure(0, 0) passes UNSPECIFIED specs, so the result is the footer's natural wrapped
		// height.
		mFooterView.measure(0, 0);
		return mFooterView.getMeasuredHeight();
	}

	// 刷新中
	public void footerRefreshing() {
		// With no connection it ends at once through onRefreshComplete with isFinish false, so
		// later pulls can retry.
		if(!ConnectionUtil.isConn()){
			onRefreshComplete("网络异常，请检查网络设置", false);
		}else{
			mRefreshState = REFRESHING;
			setFooterBottomMargin(0);
			System.out.println(TAG + " footerRefreshing bot:" + getFooterBottomMargin());
			tvRefreshText.setVisibility(View.VISIBLE);
			tvRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
			
			// With no listener the state stays REFRESHING, so getScrollState keeps returning 0
			// until onRefreshComplete runs.
			if (onRefreshListener != null) {
				if(global.getHttpRequest() != null){
					global.setPullToRefreshListView(true);
					showLoading();
				}
				onRefreshListener.onRefresh();
			}
		}
	}

	/**
	 * 设置刷新上拉距离
	 */
	private void footerPrepareToRefresh(int deltaY) {
		if (mLastUpdateTime != null) {
		}
		newBottomMargin = changeFooterViewBottomMargin(deltaY);// 设置滑动距离
		// Switches to RELEASE_TO_REFRESH once, when the margin first passes 5; the else branch
		// runs only for a margin of exactly 0.
		if (Math.abs(newBottomMargin) > SCROLL_DISTANCE && mRefreshState != RELEASE_TO_REFRESH) {
			tvRefreshText.setVisibility(View.VISIBLE);
			tvRefreshText.setText(R.string.pull_to_refresh_footer_release_label);
			gifs.setVisibility(View.VISIBLE);
			mRefreshState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newBottomMargin) <= 0) {
			tvRefreshText.setVisibility(View.GONE);
			tvRefreshText.setText(R.string.pull_to_refresh_footer_pull_label);
			mRefreshState = PULL_TO_REFRESH;
		}

	}

	/**
	 * 改变底部BottomMargin
	 */
	private int changeFooterViewBottomMargin(int deltaY) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		// Moves are damped to 30 percent and truncated toward zero: margin 0 and deltaY -20 gives
		// 6, while deltaY -3 gives 0.9, stored as 0.
		float bottomMargin = params.bottomMargin - deltaY * 0.3f;
		params.bottomMargin = (int) bottomMargin;
		setLayoutParams(params);
		invalidate();
		return params.bottomMargin;
	}

	/**
	 * 刷新结束，隐藏底部刷新View
	 */
	public void onRefreshComplete(String text, boolean isFinish) {
		// The text is set while hidden; isFinish true blocks all later loads until it is reset
		// here or in onRefreshNoData.
		setFooterBottomMargin(0);
		tvRefreshText.setVisibility(View.GONE);
		tvRefreshText.setText(text);
		gifs.setVisibility(View.GONE);
		mRefreshState = PULL_TO_REFRESH;
		this.isFinish = isFinish;
	}

	public void hideRefreshText(boolean f){
		if(f){
			tvRefreshText.setVisibility(View.GONE);
		}else{
			tvRefreshText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新没有内容的时候<br>
	 * true表示不显示底部刷新的view<br>
	 * false表示显示底部刷新的view<br>
	 */
	public void onRefreshNoData(boolean hasNoData) {
		// Removing the footer also sets isFinish, so pulls start no load until this is called with
		// false.
		if (!hasNoData) {
			addFooterView(mFooterView);
		} else {
			removeFooterView(mFooterView);
		}
		isFinish = hasNoData;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Stores the last update timestamp.
	 * 
	 * @param lastUpdateTime
	 */
	public void setLastUpdateTime(String lastUpdateTime) {
		mLastUpdateTime = lastUpdateTime;
	}

	public void showLoading() {
		tvRefreshText.setVisibility(View.VISIBLE);
		tvRefreshText.setText("正在加载数据...");
	}

	/**
	 * A callback invoked when the footer triggers loading more items.
	 */
	public static interface OnRefreshListener {
		/**
		 * Called on the touch thread from footerRefreshing once the list enters REFRESHING; the
		 * listener should call onRefreshComplete when it is done.
		 */
		public void onRefresh();
	}
}

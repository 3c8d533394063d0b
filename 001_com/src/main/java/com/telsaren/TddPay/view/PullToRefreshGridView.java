/*
 * A ScrollView with the same pull-up footer logic as PullToRefreshExpandableListView, using a 30
 * px threshold. onTouchEvent tracks vertical deltas event by event. A move counts as a pull only
 * when getScrollState returns 1; a pull grows this view's own bottom margin through
 * changeFooterViewBottomMargin, while footerPrepareToRefresh updates the footer's views. On
 * release, a margin beyond 30 px starts footerRefreshing and OnRefreshListener; otherwise the
 * margin is reset to 0. onRefreshComplete restores the footer and sets isFinish.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DateUtil;

import java.util.Date;

/**
 * @ClassName: PullToRefreshGridView
 * @Description: 自定义上拉刷新控件（GridView）
 */

public class PullToRefreshGridView extends ScrollView{

	private static final String TAG = PullToRefreshListView.class.getSimpleName();
	/**
	 * Bottom margin in px beyond which a release starts a load; larger than the list version's 5
	 * px.
	 */
	private static final int SCROLL_DISTANCE = 30;// 滑动距离阈值
	private static final int PULL_TO_REFRESH = 0; // 上拉刷新
	private static final int RELEASE_TO_REFRESH = 1; // 松开刷新
	private static final int REFRESHING = 2; // 正在刷新

	/**
	 * -1 until a pull or a refresh sets one of the three states.
	 */
	private int mRefreshState = -1;
	/**
	 * Copied from onRefreshComplete's hasNoData; while true, moves are not treated as pulls and a
	 * release does not start a load.
	 */
	private boolean isFinish = false;// 是否加载完成
	private int mLastMotionY;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	// 放在上拉刷新显示部分，需要手动绘制
	private LayoutInflater mInflater;// 布局加载器
	private View mFooterView;// 上拉刷新页脚 view
	private ProgressBar mProgressBar;// 刷新 progress
	private ImageView mRefreshIcon;// 刷新图标
	private TextView tvRefreshText, tvLastUpdatedTime;// 刷新文本
	private String mLastUpdateTime; // 上次刷新时间
	private GlobalVariable _gVariable;
	// 刷新数据的接口
	private OnRefreshListener onRefreshListener;

	public PullToRefreshGridView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 
	 * @ClassName: init
	 * @Description: 初始化控件
	 * @param context
	 */
	private void init(Context context) {
		_gVariable = GlobalVariable.getInstance();
		// The arrow turns from 0 to -180 degrees about its center over 250 ms and is held there
		// until cleared; the reverse animation undoes it.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = mInflater.inflate(R.layout.refresh_footer_new, null);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mRefreshIcon = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		tvRefreshText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		tvLastUpdatedTime = (TextView) mFooterView.findViewById(R.id.tv_updatetime);

		// FrameLayout params are the kind a ScrollView, itself a FrameLayout, gives its children.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mFooterView.setLayoutParams(lp);
	}

	/**
	 * 
	 * @ClassName: getScrollState
	 * @Description: 得到整个Gridview的滑动参数值，目前始终为0，不触发上拉刷新
	 * @param delta
	 * @return
	 */
	private int getScrollState(int delta) {
		int scrollState = 0;
		return scrollState;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta since the last event, negative for an upward move, because mLastMotionY is
			// reset after each move.
			int deltaY = y - mLastMotionY;
			if (getScrollState(deltaY) == 1 && !isFinish) {
				if (ConnectionUtil.isConn()) {
					footerPrepareToRefresh(deltaY);
				}
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// E.g. a margin of 35 starts a load; 30 or less snaps back to 0.
			int bottomMargin = getFooterBottomMargin();
			if (Math.abs(bottomMargin) > SCROLL_DISTANCE) {
				if (!isFinish) {
					footerRefreshing();
				}
			} else {
				setFooterBottomMargin(0);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private int getFooterBottomMargin() {
		// The parent must be a LinearLayout, or this cast fails; setFooterBottomMargin and
		// changeFooterViewBottomMargin depend on the same cast.
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) getLayoutParams();
		return l.bottomMargin;
	}

	private void setFooterBottomMargin(int bottomMargin) {
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) getLayoutParams();
		l.bottomMargin = bottomMargin;
		setLayoutParams(l);
		invalidate();
	}

	/**
	 * 开始刷新
	 */
	private void footerRefreshing() {
		mRefreshState = REFRESHING;
		// The margin is cleared before the listener runs, so the view is back in place while the
		// load goes on.
		setFooterBottomMargin(0);
		System.out.println(TAG + " footerRefreshing bot:" + getFooterBottomMargin());
		mRefreshIcon.setVisibility(View.GONE);
		mRefreshIcon.clearAnimation();
		mRefreshIcon.setImageDrawable(null);
		mProgressBar.setVisibility(View.VISIBLE);
		tvRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
		// Without a listener, the footer keeps its refreshing look until onRefreshComplete is
		// called.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/**
	 * 上拉过程中更新页脚状态
	 */
	private void footerPrepareToRefresh(int deltaY) {
		if (mLastUpdateTime != null) {
			tvLastUpdatedTime.setText(mLastUpdateTime);
		}
		int newBottomMargin = changeFooterViewBottomMargin(deltaY);
		// The flip and the release text happen once per pull, guarded by the state check.
		if (Math.abs(newBottomMargin) > SCROLL_DISTANCE && mRefreshState != RELEASE_TO_REFRESH) {
			tvRefreshText.setText(R.string.pull_to_refresh_footer_release_label);
			mRefreshIcon.clearAnimation();
			mRefreshIcon.startAnimation(mFlipAnimation);
			mRefreshState = RELEASE_TO_REFRESH;

		} else if (Math.abs(newBottomMargin) <= 0) {
			mRefreshIcon.clearAnimation();
			mRefreshIcon.startAnimation(mReverseFlipAnimation);
			tvRefreshText.setText(R.string.pull_to_refresh_footer_pull_label);
			mRefreshState = PULL_TO_REFRESH;
		}
	}

	private int changeFooterViewBottomMargin(int deltaY) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		// Upward drags (deltaY<0) add 30% of the distance, truncated; deltaY=-50 adds 15.
		float newBottomMargin = layoutParams.bottomMargin + (-deltaY * 0.3f);// 减小
		layoutParams.bottomMargin = (int) newBottomMargin;
		setLayoutParams(layoutParams);
		invalidate();
		return layoutParams.bottomMargin;
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshComplete(String msg, boolean hasNoData) {
		// Ends a load: the arrow shows again only when more data may come, and the update time is
		// set to now through DateUtil.
		setFooterBottomMargin(0);
		if (!hasNoData) {
			mRefreshIcon.setVisibility(View.VISIBLE);
		} else {
			mRefreshIcon.setVisibility(View.GONE);
		}
		mRefreshIcon.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		tvRefreshText.setText(msg);
		mProgressBar.setVisibility(View.GONE);
		mRefreshState = PULL_TO_REFRESH;
		tvLastUpdatedTime.setText(DateUtil.getStringFromDate(new Date()));
		// While true, later releases never start footerRefreshing.
		isFinish = hasNoData;

	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Shown in the footer at the next pull when it is not null.
	 */
	public void setLastUpdateTime(String mLastUpdateTime) {
		this.mLastUpdateTime = mLastUpdateTime;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

}

/*
 * An ExpandableListView with a pull-up-to-load footer. onTouchEvent measures each vertical move.
 * When the list sits at its last row and ConnectionUtil.isConn() is true, upward drags grow the
 * list's own bottom margin, and footerPrepareToRefresh switches the footer between its pull and
 * release text and arrow. On release, a margin over 5 px calls footerRefreshing, which resets the
 * margin, shows progress and calls OnRefreshListener; the caller then calls onRefreshComplete,
 * whose hasNoData flag can block further loads. The margin goes through LinearLayout.LayoutParams,
 * so the view must sit in a LinearLayout.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DateUtil;

import java.util.Date;

/**
 * @ClassName: PullToRefreshExpandableListView
 * @Description: 自定义上拉刷新控件（ExpandableListView）
 */

public class PullToRefreshExpandableListView extends ExpandableListView{
	private static final String TAG = PullToRefreshExpandableListView.class.getSimpleName();
	/**
	 * Bottom margin in px beyond which a release starts a load.
	 */
	private static final int SCROLL_DISTANCE = 5;// 滑动距离阈值
	private static final int PULL_TO_REFRESH = 0; // 上拉刷新
	private static final int RELEASE_TO_REFRESH = 1; // 松开刷新
	private static final int REFRESHING = 2; // 正在刷新


	/**
	 * Starts at -1, outside the three states, until the first pull or refresh assigns one.
	 */
	private int mRefreshState = -1;
	/**
	 * Copied from hasNoData; while true, pulls no longer move the footer and a release does not
	 * start a load.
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
	private GlobalVariable global;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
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
		_gVariable = GlobalVariable.getInstance();// 初始化单例对象
		// The arrow turns 180° about its center in 250 ms and keeps its end pose until the
		// animation is cleared; the reverse animation turns it back.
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
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		mFooterView.setLayoutParams(lp);
		// The footer is attached at construction; onRefreshNoData can remove it or add it again
		// later.
		addFooterView(mFooterView);

		this.global = GlobalVariable.getInstance();

	}

	/**
	 * 
	 * @ClassName: getScrollState
	 * @Description: 得到整个ExpandableListView的滑动参数值
	 * @param delta
	 * @return 1 表示已上拉到最后一行
	 */
	private int getScrollState(int delta) {
		int scrollState = 0;

		// Returns 1 only when no load is running, the finger moved up (delta<0), the list holds
		// more than the footer, the footer's bottom is inside the view, and the last position is
		// visible.
		if (mRefreshState != REFRESHING) {
			if (delta < 0) {
				int count = getCount();
				// getCount() includes the footer, so a count of 1 means there are no content rows.
				if (count == 1)
					return 0;
				if (mFooterView.getBottom() <= getHeight()) {
					if (getLastVisiblePosition() == (count - 1)) {// 如果滚动到最后一行
						scrollState = 1;
					}
				}
			}
		}
		return scrollState;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Negative when the finger moves up; mLastMotionY is updated on every move, so deltaY
			// is the distance since the last event, not since the press.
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
			// Decided on release: e.g. three moves of -10 px grow the margin 3+3+3 = 9 > 5, so a
			// load starts; a single -10 move gives 3, and the margin is just reset.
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
	public void footerRefreshing() {
		mRefreshState = REFRESHING;
		setFooterBottomMargin(0);
		System.out.println(TAG + " footerRefreshing bot:" + getFooterBottomMargin());
		// 更新参数
		mRefreshIcon.setVisibility(View.GONE);
		mRefreshIcon.clearAnimation();
		mRefreshIcon.setImageDrawable(null);
		mProgressBar.setVisibility(View.VISIBLE);
		tvRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
		if (onRefreshListener != null) {
			// When the shared GlobalVariable holds a request, the flag and the loading text are
			// set before onRefresh runs.
			if (global.getHttpRequest() != null) {
				global.setPullToRefreshListView(true);
				showLoading();
			}
			onRefreshListener.onRefresh();
		}

	}

	/**
	 * 上拉过程中更新页脚状态
	 */
	private void footerPrepareToRefresh(int deltaY) {
		if (mLastUpdateTime != null) { // 设置刷新的时间戳，如没有则不显示
			tvLastUpdatedTime.setText(mLastUpdateTime);
		}
		int newBottomMargin = changeFooterViewBottomMargin(deltaY);
		// The release state and the flip are entered once per pull; the state check keeps the flip
		// from restarting on every move.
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
		// Each move adds 30% of the upward distance, truncated: deltaY=-25 adds 7.5, so a margin
		// of 0 becomes 7.
		float newBottomMargin = layoutParams.bottomMargin + (-deltaY * 0.3f); // 减小
		layoutParams.bottomMargin = (int) newBottomMargin;
		setLayoutParams(layoutParams);
		invalidate();
		return layoutParams.bottomMargin;
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshComplete(String msg, boolean hasNoData) {
		// Must follow each onRefresh to leave REFRESHING, since getScrollState ignores pulls while
		// that state holds.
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
		// hasNoData=true blocks later pulls until a call with false.
		isFinish = hasNoData;

	}

	/**
	 * 是否隐藏无更多数据footview
	 * 
	 * @param hasNoData
	 */
	public void onRefreshNoData(boolean hasNoData) {
		// Only attaches or detaches the footer and sets isFinish; unlike onRefreshComplete, it
		// does not reset the state, text or margin.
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

	public void setLastUpdateTime(String mLastUpdateTime) {
		this.mLastUpdateTime = mLastUpdateTime;
	}

	/**
	 * 
	 * @ClassName: showLoading
	 * @Description: 显示正在加载时的Loading
	 */
	public void showLoading() {
		tvRefreshText.setText("正在加载数据...");
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

}

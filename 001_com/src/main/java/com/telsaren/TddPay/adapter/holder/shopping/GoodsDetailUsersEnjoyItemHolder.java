/*
 * Shows an offer's banner image and runs a hidden countdown toward its start (state 1001) or its
 * end (1002), so the list can be refreshed when that moment comes. Nothing here displays the time.
 * MyCountDownTimer only records mLeftTimeLong on each tick and calls the listener with TYPE_ALL
 * when it finishes. updateCountDownView is called from outside with a current time. It restarts
 * the timer after more than two seconds of drift, and requests the refresh once two seconds or
 * less remain.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;

import java.util.Date;

/**
 * 商品详情用户最爱功能的视图holder
 */
public class GoodsDetailUsersEnjoyItemHolder extends BaseHolder<ActivityMessage> {
	private ImageView iv_users_enjoy;
	private long mLeftTimeLong;
	private MyCountDownTimer mCountDownTimer;
	private static final int TYPE_WAITING_START = 1;
	private static final int TYPE_WAITING_END = 2;
	private OnRefreshUsersEnjoyCountDownListener mOnRefreshUsersEnjoyCountDownListener;

	public GoodsDetailUsersEnjoyItemHolder(OnRefreshUsersEnjoyCountDownListener onRefreshUsersEnjoyCountDownListener){
		this.mOnRefreshUsersEnjoyCountDownListener = onRefreshUsersEnjoyCountDownListener;
	}
	
	@Override
	protected View initHolderView() {
		View rootView = View.inflate(ApplicationContext.getContext(), R.layout.item_goods_detail_users_enjoy, null);
		iv_users_enjoy = (ImageView)rootView.findViewById(R.id.iv_users_enjoy);
		return rootView;
	}

	@Override
	protected void UpdateHolderView(ActivityMessage data) {
		// With an empty banner URL no image is requested, and the view's image is cleared.
		if(!TextUtils.isEmpty(data.getBanner())){
			ImageUtil.getInstance().setImage(ApplicationContext.getContext(),data.getBanner(), iv_users_enjoy);
		}else{
			iv_users_enjoy.setImageDrawable(null);
		}
		// Each binding drops the previous item's timer first, so a reused holder never fires a
		// refresh for the old item. For any state other than 1001 or 1002, no timer runs
		// afterward.
		if(null != mCountDownTimer){
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		// Resetting to 0 also makes updateCountDownView skip drift restarts until the new timer's
		// first tick.
		mLeftTimeLong = 0;
		String state = data.getState();
		if("1001".equals(state)) {
			//等待开抢类型
			setCountDown(data.getInitTime(),TYPE_WAITING_START);
		} else if("1002".equals(state)) {
			// 抢购中类型
			setCountDown(data.getInitTime(), TYPE_WAITING_END);
		}
	}
	private void setCountDown(Date initTime,int flag){
		Date endDate ;
		if(TYPE_WAITING_START == flag){ //flag 为 1 的话就计算距开始还有多久
			endDate = mData.getStartTime();
		}else{  //其他就计算距活动结束还有多久
			endDate = mData.getEndTime();
		}
		if(initTime!=null){
			// For example, an end time 60,000 ms after initTime gives a 60-second timer; a null
			// initTime starts none.
			long timeDis =  endDate.getTime() - initTime.getTime();
			startCountDown(timeDis);
		}
	}
	/**
	 * 开始倒计时
	 * @param timeDis 剩余时间
	 */
	private void startCountDown(long timeDis){
		// A positive time replaces any running timer; zero or negative only logs and starts
		// nothing.
		if(0 < timeDis){
			if(null != mCountDownTimer){
				mCountDownTimer.cancel();
			}
			mCountDownTimer = new MyCountDownTimer (timeDis, 1000);
			mCountDownTimer.start();
		}else{
			LogHelper.e("后台活动开始结束时间设置错误");
		}
	}
	/**
	 * 时间到时候，界面显示的倒计时监听
	 *
	 */
	public interface OnRefreshUsersEnjoyCountDownListener{
		public static final int TYPE_ONLY_TIME=1;
		public static final int TYPE_ALL=2;
		public void onRefreshCountDown(int type);
	}
	/**
	 * 定时更新UI界面
	 * @param curTime
	 */
	public void updateCountDownView(Date curTime){
		/**
		 * 与传入的当前时间对比，倒计时偏差超过2秒则重新开始倒计时
		 */
		Date endDate;
		/**
		 * 如果不是等待开抢或者抢购中，则不需要时时更新界面
		 */
		String state = mData.getState();
		if("1001".equals(state)) {
			//等待开抢类型
			endDate = mData.getStartTime();
		} else if("1002".equals(state)) {
			endDate = mData.getEndTime();
		} else{
			return;
		}
		if(null == endDate || endDate.getTime() < 0){
			return;
		}
		// Uses the same drift rule as the other holder. For example, 30,000 ms recorded against
		// 27,000 ms computed differs by 3,000, so the timer restarts at 27,000.
		long timeDis =  endDate.getTime() - curTime.getTime();
		if(2000<timeDis){
			if(mLeftTimeLong>0&& 2000<Math.abs(mLeftTimeLong-timeDis)){
				startCountDown(timeDis);
			}
		}else{ // 少于2秒，让它刷新整个listview
			if(null !=mOnRefreshUsersEnjoyCountDownListener){
				mOnRefreshUsersEnjoyCountDownListener.onRefreshCountDown(OnRefreshUsersEnjoyCountDownListener.TYPE_ALL);
			}
		}
	}
	//定义倒计时
	private class MyCountDownTimer extends CountDownTimer {


		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Bookkeeping only: the value feeds the drift check in updateCountDownView.
			mLeftTimeLong = millisUntilFinished;
		}

		@Override
		public void onFinish() {
			if(null !=mOnRefreshUsersEnjoyCountDownListener){
				mOnRefreshUsersEnjoyCountDownListener.onRefreshCountDown(OnRefreshUsersEnjoyCountDownListener.TYPE_ALL);
			}
		}
	}

}

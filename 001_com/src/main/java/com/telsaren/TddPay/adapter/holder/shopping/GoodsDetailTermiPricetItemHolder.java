/*
 * Renders one flash-sale offer: the price, a second price line, a discount label and an
 * hour/minute/second countdown, switching colors and visible labels by the offer's state code.
 * UpdateHolderView picks the target time, the start for 1001 and the end for 1002. setCountDown
 * measures from the item's initTime and starts a one-second MyCountDownTimer whose ticks write the
 * digits and record mLeftTimeLong. updateCountDownView is called from outside with a current time.
 * It restarts the timer when it has drifted by more than two seconds, and asks the listener for a
 * full refresh near the target. Only one timer is held in mCountDownTimer, and starting a new one
 * cancels the old.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 限时秒杀商品详情的item视图Holder
 */
public class GoodsDetailTermiPricetItemHolder extends BaseHolder<ActivityMessage> {
	private static final String TAG = "GoodsDetailTermiPricetItemHolder";
	private TextView mTvDouble1CurPrice;       // 当前价格
	private TextView mTvDouble1OriPrice;       // 以前价格
	private TextView mTvDouble1Discount;       // 折扣
	private TextView mTvDouble1TimeRemider;    // 对应时间断的标题，距开抢还剩：或者距结束还剩：
	private LinearLayout mLlTimeBox;
	private TextView mTvDoubleTime1;           // 对应的时间，小时
	private TextView mTvDoubleTime2;           // 对应的时间，分钟
	private TextView mTvDoubleTime3;           // 对应的时间，秒数
	private TextView mTvSoldOut;		       // 售罄
	private TextView mTvActivityOver;		       // 活动结束
	private LinearLayout mItemDouble1Left;       // 左边的整个背景
	private LinearLayout mItemDouble1Right;       // 右边的整个背景
	private OnRefreshLimitPriceCountDownListener mOnRefreshCountDownListener;
	//设置时间格式
	private SimpleDateFormat sdf = new SimpleDateFormat("dd天 hh小时 mm分");
	/**
	 * Milliseconds left at the last tick; stays 0 before any tick, which keeps updateCountDownView
	 * from restarting the timer.
	 */
	private long mLeftTimeLong;
	/**
	 * The single running timer; replaced by startCountDown and cancelled for state 1003.
	 */
	private MyCountDownTimer mCountDownTimer;
	private int mTvPriceHeight; 
	/**
	 * Passed to setCountDown to choose between the start time with the 距开抢 label and the end time
	 * with the 距结束 label.
	 */
	private static final int TYPE_WAITING_START = 1;
	private static final int TYPE_WAITING_END = 2;
	private String date,count;

	/**
	 *
	 * @param onRefreshCountDownListener
	 * 刷新整个界面的倒计时监听
	 */
	public GoodsDetailTermiPricetItemHolder(OnRefreshLimitPriceCountDownListener onRefreshCountDownListener){
		this.mOnRefreshCountDownListener = onRefreshCountDownListener;
	}
	@Override
	protected View initHolderView() {
		View rootView = View.inflate(ApplicationContext.getContext(), R.layout.item_double1_limitprice, null);
		mTvDouble1CurPrice = (TextView) rootView.findViewById(R.id.double1_current_price);
		mTvDouble1OriPrice = (TextView) rootView.findViewById(R.id.double1_last_price);
		mTvDouble1Discount = (TextView) rootView.findViewById(R.id.double1_discount);
		mTvDouble1TimeRemider = (TextView) rootView.findViewById(R.id.tv_double1_remider);
		mTvDoubleTime1 = (TextView) rootView.findViewById(R.id.double1_firTime);
		mTvDoubleTime2 = (TextView) rootView.findViewById(R.id.double1_secTime);
		mTvDoubleTime3 = (TextView) rootView.findViewById(R.id.double1_thiTime);
		//左边的整个背景
		mItemDouble1Left = (LinearLayout) rootView.findViewById(R.id.ll_double1_left);
		//右边的整个背景
		mItemDouble1Right = (LinearLayout) rootView.findViewById(R.id.ll_double1_right);
		mTvPriceHeight = ApplicationContext.getDimensionPixelOffset(R.dimen.dp28);
		mTvSoldOut = (TextView) rootView.findViewById(R.id.tv_double1_sold_out);
		mTvActivityOver = (TextView) rootView.findViewById(R.id.tv_double1_activity_over);
		mLlTimeBox = (LinearLayout) rootView.findViewById(R.id.ll_double1_timebox);
		return rootView;
	}

	@Override
	protected void UpdateHolderView(ActivityMessage data) {
		// Takes characters 5 to 9 and 11 to 15 of the start date string, so it needs at least 16
		// characters or substring throws. Each '-' becomes 月, and 日 or 开抢 is appended.
		date = data.getStartDate().substring(5,10).replace("-","月") + "日";
		count = data.getStartDate().substring(11,16) + "开抢";
		mTvDouble1CurPrice.setText("" + JudgmentLegal.formatMoney("0.00",data.getActivityPrice(),100));
		mItemDouble1Right.setBackgroundColor(Color.parseColor("#FED958"));
		String state = data.getState();
		// A state other than 1001, 1002 or 1003 changes only the date strings, the price and the
		// right background set above. The other views keep whatever an earlier binding set.
		if("1001".equals(state)) {
			//等待开抢类型
			mTvDouble1OriPrice.setText(date + count);
			// Clears only the strike-through bit and keeps the other paint flags, since a 1002 or
			// 1003 binding may have struck this view through.
			mTvDouble1OriPrice.getPaint().setFlags(mTvDouble1OriPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			mTvDouble1Discount.setText("限时秒杀");
			mTvDouble1Discount.setTextColor(Color.parseColor("#FF8F34"));
			//左边的整个背景
			mItemDouble1Left.setBackgroundColor(Color.parseColor("#FF8F34"));
			mTvSoldOut.setVisibility(View.GONE);
			mTvActivityOver.setVisibility(View.GONE);
			mTvDouble1TimeRemider.setVisibility(View.VISIBLE);
			mLlTimeBox.setVisibility(View.VISIBLE);
			setCountDown(data.getInitTime(), TYPE_WAITING_START);
		} else if("1002".equals(state)) {
			// 抢购中类型
			mTvDouble1OriPrice.setText(MoneyFormatter.formatFenPlainWithCNY(data.getOriginalPrice()));
			mTvDouble1OriPrice.getPaint().setAntiAlias(true);// 抗锯齿
			// Replaces all paint flags with just anti-alias plus strike-through.
			mTvDouble1OriPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
			mTvDouble1Discount.setText(data.getDiscount());
			// getActivityNum must parse as an int, or a NumberFormatException leaves this method.
			// A count of zero or less is shown as sold out.
			if(Integer.parseInt(data.getActivityNum()) > 0 ) {
				//有余量
				mTvDouble1Discount.setTextColor(Color.parseColor("#FC512F"));
				mItemDouble1Left.setBackgroundColor(Color.parseColor("#FC512F"));
				mTvSoldOut.setVisibility(View.GONE);
				mTvActivityOver.setVisibility(View.GONE);
				mTvDouble1TimeRemider.setVisibility(View.VISIBLE);
				mLlTimeBox.setVisibility(View.VISIBLE);
			} else{
				//活动余量已为0，置灰
				mTvDouble1Discount.setTextColor(Color.parseColor("#B4B4B4"));
				mItemDouble1Left.setBackgroundColor(Color.parseColor("#B4B4B4"));
				mTvSoldOut.setVisibility(View.VISIBLE);
				mTvActivityOver.setVisibility(View.GONE);
				mTvDouble1TimeRemider.setVisibility(View.GONE);
				mLlTimeBox.setVisibility(View.GONE);
			}
			// The end countdown starts even when the item is sold out; only its views are hidden,
			// so onFinish still asks for the refresh at the end time.
			setCountDown(data.getInitTime(), TYPE_WAITING_END);
		} else if("1003".equals(state)) {
			mTvDouble1OriPrice.setText(MoneyFormatter.formatFenPlainWithCNY(data.getOriginalPrice()));
			mTvDouble1OriPrice.getPaint().setAntiAlias(true);// 抗锯齿
			mTvDouble1OriPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
			mTvDouble1Discount.setText(data.getDiscount());
			//活动已结束，置灰
			mTvDouble1Discount.setTextColor(Color.parseColor("#B4B4B4"));
			mItemDouble1Left.setBackgroundColor(Color.parseColor("#B4B4B4"));
			mTvActivityOver.setVisibility(View.VISIBLE);
			// An ended offer stops ticking, so no digits or refresh come from a timer started by
			// an earlier binding.
			if(null != mCountDownTimer){
				mCountDownTimer.cancel();
			}
			mTvSoldOut.setVisibility(View.GONE);
			mTvDouble1TimeRemider.setVisibility(View.GONE);
			mLlTimeBox.setVisibility(View.GONE);
		}
	}

	private BitmapDrawable setDescDrawable(Bitmap orgBitmap) {
		BitmapDrawable bd = null;
		int orgBitmapHeight = orgBitmap.getHeight();
		if ( mTvPriceHeight < orgBitmapHeight) {
			// 按价格控件高度等比缩放
			int priceDesBitW = (int)( mTvPriceHeight * orgBitmap.getWidth() / orgBitmapHeight + 0.5f );
			Bitmap dstBitmap = Bitmap.createScaledBitmap (orgBitmap, priceDesBitW, mTvPriceHeight, true);
			bd = new BitmapDrawable ( dstBitmap );
		} else {
			bd = new BitmapDrawable(orgBitmap);
		}
		return bd;
	}

	private void setCountDown(Date initTime,int flag){
		Date endDate ;
		if(TYPE_WAITING_START == flag){ //flag 为 1 的话就显示距开始还有多久
			mTvDouble1TimeRemider.setText("距开抢还剩:");
			// The target time comes from the bound item mData, while initTime is the reference
			// time passed in.
			endDate = mData.getStartTime();
		}else{  //其他就显示距活动结束还有多久
			mTvDouble1TimeRemider.setText("距结束还剩:");
			endDate = mData.getEndTime();
		}
		if(initTime!=null) {
			// Remaining time is the target minus initTime. For example, a target 90,000 ms after
			// initTime shows 00, 01, 30 at once, before the first tick.
			long timeDis =  endDate.getTime() - initTime.getTime();
			genCountDownText(timeDis);
				startCountDown(timeDis);
		}else{
			// Without initTime the digits are blanked and no new timer starts.
			mTvDoubleTime1.setText("");
			mTvDoubleTime2.setText("");
			mTvDoubleTime3.setText("");
		}
	}
	/**
	 * 开始倒计时
	 * @param timeDis 剩余时间
	 */
	private void startCountDown(long timeDis){
		// Any earlier timer is cancelled so only one timer writes to these views. Zero or
		// negative remaining time starts no new timer.
		if(null != mCountDownTimer){
			mCountDownTimer.cancel();
		}
		if(0 < timeDis){
			// A one-second interval, so onTick rewrites the digits about once a second.
			mCountDownTimer = new MyCountDownTimer (timeDis, 1000);
			mCountDownTimer.start();
		}else{
			LogHelper.e(TAG,"后台活动开始结束时间设置错误");
		}
	}
	/**
	 * 把时间按"dd天 hh小时 mm分"格式生成显示文字
	 * @return 格式化后的文字
	 */
	private String genCountDownText2(Date nowDate ){
		return sdf.format(nowDate);
	}
	/**
	 * 把剩余时间拆成时、分、秒，两位显示到对应控件上，比如"02"
	 */
	private void genCountDownText(Long timeDis ){
		//求剩余时间有几小时，几分钟，几秒钟
		int hours = (int) ((timeDis) / 3600000);
		int minutes = (int) ((timeDis % 3600000) / 60000);
		int seconds = (int) ((timeDis % 3600000) % 60000 / 1000);
		if(hours >= 0){
			if(hours<10){
				mTvDoubleTime1.setText("0"+hours);
			}else{
				mTvDoubleTime1.setText(hours+"");
			}
		}

		if(minutes >= 0 ){
			if(minutes<10){
				mTvDoubleTime2.setText("0"+minutes);
			}else{
				mTvDoubleTime2.setText(minutes+"");
			}
		}
		if(seconds >= 0 ){
			if(seconds<10){
				mTvDoubleTime3.setText("0"+seconds);
			}else{
				mTvDoubleTime3.setText(seconds+"");
			}
		}
	}
	/**
	 * 时间到时候，界面显示的倒计时监听
	 *
	 */
	public interface OnRefreshLimitPriceCountDownListener{
		public static final int TYPE_ONLY_TIME=1;
		public static final int TYPE_ALL=2;
		public void onRefreshCountDown(int type);
	}
	public void setOnRefreshCountDownListener(OnRefreshLimitPriceCountDownListener onRefreshCountDownListener){
		this.mOnRefreshCountDownListener = onRefreshCountDownListener;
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
		// A missing or negative target time is skipped.
		if(null == endDate || endDate.getTime() < 0){
			return;
		}
		// Example: the last tick left 10,000 ms but curTime says 13,500 ms remain. The 3,500 ms
		// gap exceeds 2,000, so the timer restarts from 13,500; a 1,500 ms gap keeps it. While
		// mLeftTimeLong is still 0, no restart happens.
		long timeDis =  endDate.getTime() - curTime.getTime();
		if(2000<timeDis){
			if(mLeftTimeLong>0&& 2000<Math.abs(mLeftTimeLong-timeDis)){
				startCountDown(timeDis);
			}
		}else{ // 少于2秒，让它刷新整个listview
			if(null !=mOnRefreshCountDownListener){
				mOnRefreshCountDownListener.onRefreshCountDown(OnRefreshLimitPriceCountDownListener.TYPE_ALL);
			}
		}
	}
	//定义倒计时
	private class MyCountDownTimer extends CountDownTimer{


		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			genCountDownText(millisUntilFinished);
			// Stored so that updateCountDownView can compare the timer with the outside clock.
			mLeftTimeLong = millisUntilFinished;
		}

		@Override
		public void onFinish() {
			// At zero it asks for TYPE_ALL, the same full refresh that updateCountDownView
			// requests within two seconds of the target.
			if(null != mOnRefreshCountDownListener){
				mOnRefreshCountDownListener.onRefreshCountDown(OnRefreshLimitPriceCountDownListener.TYPE_ALL);
			}
		}
	}
}

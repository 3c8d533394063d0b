/*
 * Renders one discount-activity entry on a goods detail page and drives its countdown.
 * UpdateHolderView picks colours, labels and visibility from the state code (1001 not started,
 * 1002 running, 1003 over), then setCountDown picks the start or end time, shows the first reading
 * through genCountDownText and hands the span to startCountDown. A single MyCountDownTimer
 * repaints the digits each second and records the remaining time in mLeftTimeLong.
 * updateCountDownView compares that value with a fresh clock reading and restarts the timer when
 * they drift apart. When a countdown ends or nearly ends, the listener is asked to refresh.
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

public class GoodsDetailsDiscountItemHolder extends BaseHolder<ActivityMessage> {
    private static final String TAG = "GoodsDetailsDiscountItemHolder";

    private LinearLayout mItemDouble1Left;
    private LinearLayout mItemDouble1Right;

    private TextView mTvDouble1CurPrice;
    private TextView mTvDouble1OriPrice;
    private TextView mTvDouble1Discount;
    private TextView mTvDouble1TimeRemider;
    private TextView mTvDoubleTime1;
    private TextView mTvDoubleTime2;
    private TextView mTvDoubleTime3;
    private TextView mTvSoldOut;
    private TextView mTvActivityOver;
    private LinearLayout mLlTimeBox;

    private SimpleDateFormat sdf = new SimpleDateFormat("dd天 hh小时 mm分");
    /**
     * Target pixel height for bitmaps scaled by setDescDrawable, read from the dp28 dimension in
     * initHolderView.
     */
    private int mTvPriceHeight;
    /**
     * Built from startDate in UpdateHolderView and joined into the start label that state 1001
     * shows in place of the original price.
     */
    private String date;
    private String count;

    /**
     * Select what setCountDown counts towards: TYPE_WAITING_START uses the start time, any other
     * value the end time. TYPE_WAITING_END is also the value passed to the listener, where 2
     * equals TYPE_ALL.
     */
    private static final int TYPE_WAITING_START = 1;
    private static final int TYPE_WAITING_END = 2;  //限时特卖默认时间状态，结束时间

    /**
     * Implemented by the owner to reload the activity; this holder only ever passes
     * TYPE_WAITING_END (2), from onFinish and from updateCountDownView.
     */
    public interface OnRefreshSpecialOfferCountDownListener {
        int TYPE_ONLY_TIME = 1;
        int TYPE_ALL = 2;

        void onRefreshCountDown(int type);
    }

    private OnRefreshSpecialOfferCountDownListener mOnRefreshCountDownListener;
    /**
     * At most one timer is live: startCountDown cancels the previous one before creating a new
     * one, and state 1003 cancels it outright.
     */
    private MyCountDownTimer mCountDownTimer;
    /**
     * Remaining milliseconds from the last onTick; it stays 0 until the first tick, which keeps
     * updateCountDownView from resyncing before then.
     */
    private long mLeftTimeLong;

    public GoodsDetailsDiscountItemHolder(OnRefreshSpecialOfferCountDownListener listener) {
        mOnRefreshCountDownListener = listener;
    }

    @Override
    protected View initHolderView() {
        View rootView = View.inflate(ApplicationContext.getContext(), R.layout.item_shopdetails_promotion_discount, null);
        mTvDouble1CurPrice = (TextView) rootView.findViewById(R.id.special_offer_current_price);
        mTvDouble1OriPrice = (TextView) rootView.findViewById(R.id.special_offer_last_price);
        mTvDouble1Discount = (TextView) rootView.findViewById(R.id.special_offer_discount);
        mTvDouble1TimeRemider = (TextView) rootView.findViewById(R.id.tv_special_offer_remider);
        mTvDoubleTime1 = (TextView) rootView.findViewById(R.id.special_offer_firTime);
        mTvDoubleTime2 = (TextView) rootView.findViewById(R.id.special_offer_secTime);
        mTvDoubleTime3 = (TextView) rootView.findViewById(R.id.special_offer_thiTime);
        mItemDouble1Left = (LinearLayout) rootView.findViewById(R.id.ll_special_offer_left);
        mItemDouble1Right = (LinearLayout) rootView.findViewById(R.id.ll_special_offer_right);
        mTvPriceHeight = ApplicationContext.getDimensionPixelOffset(R.dimen.dp28);
        mTvSoldOut = (TextView) rootView.findViewById(R.id.tv_sold_out);
        mTvActivityOver = (TextView) rootView.findViewById(R.id.tv_activity_over);
        mLlTimeBox = (LinearLayout) rootView.findViewById(R.id.ll_time_box);
        return rootView;
    }

    @Override
    protected void UpdateHolderView(ActivityMessage data) {
        // Uses fixed character positions of startDate: 5 to 9 with each '-' turned into 月, then 日,
        // and 11 to 15 followed by 开抢; a startDate shorter than 16 characters makes substring
        // throw.
        date = data.getStartDate().substring(5, 10).replace("-", "月") + "日";
        count = data.getStartDate().substring(11, 16) + "开抢";
        /* 现价 */
        mTvDouble1CurPrice.setText("" + JudgmentLegal.formatMoney("0.00", data.getActivityPrice(), 100.0));
        // The right block is yellow in every state; only the left block and the discount text
        // change colour below.
        mItemDouble1Right.setBackgroundColor(Color.parseColor("#FED958"));
        // A state other than 1001, 1002 or 1003 sets only the current price and right background,
        // leaving the rest as an earlier binding of this recycled view left it.
        String state = data.getState();

        if ("1001".equals(state)) {
            //秒杀
            mTvDouble1OriPrice.setText(date + count);
            // Clears only the strike-through bit, because a recycled view may still carry it from
            // a 1002 or 1003 binding and the start label must not be struck.
            mTvDouble1OriPrice.getPaint().setFlags(mTvDouble1OriPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDouble1Discount.setText("  限时秒杀  ");
            mTvDouble1Discount.setTextColor(Color.parseColor("#FF8F34"));
            mItemDouble1Left.setBackgroundColor(Color.parseColor("#FF8F34"));
            /* 前台未启动计时，根据时间判断活动状态，尚未开始 */

            mTvSoldOut.setVisibility(View.GONE);
            mTvActivityOver.setVisibility(View.GONE);
            mTvDouble1TimeRemider.setVisibility(View.VISIBLE);
            mLlTimeBox.setVisibility(View.VISIBLE);
            // Counts towards the start time; later corrections arrive through updateCountDownView.
            setCountDown(data.getInitTime(), TYPE_WAITING_START);

        } else if ("1002".equals(state)) {
            /* 省多少 */
            mTvDouble1Discount.setText("省" + JudgmentLegal.formatMoney("0.00", data.getSaveMoney(), 100.0));
            /* 原价 */
            mTvDouble1OriPrice.setText(MoneyFormatter.formatFenPlainWithCNY(data.getOriginalPrice()));
            //添加删除线
            mTvDouble1OriPrice.getPaint().setAntiAlias(true);
            mTvDouble1OriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            /* 未抢光，同时启动计时器 */
            if (Integer.parseInt(data.getActivityNum()) > 0) {
                //设置优惠颜色
                mTvDouble1Discount.setTextColor(Color.parseColor("#FC512F"));
                // Stock remains, so the countdown stays visible. Integer.parseInt throws unless
                // activityNum is a plain integer string.
                mItemDouble1Left.setBackgroundColor(Color.parseColor("#FC512F"));
                mTvSoldOut.setVisibility(View.GONE);
                mTvActivityOver.setVisibility(View.GONE);
                mTvDouble1TimeRemider.setVisibility(View.VISIBLE);
                mLlTimeBox.setVisibility(View.VISIBLE);
            } else {
                //设置优惠颜色
                mItemDouble1Left.setBackgroundColor(Color.parseColor("#B4B4B4"));
                mTvDouble1Discount.setTextColor(Color.parseColor("#B4B4B4"));
                //已抢光
                mTvSoldOut.setVisibility(View.VISIBLE);
                mTvActivityOver.setVisibility(View.GONE);
                mTvDouble1TimeRemider.setVisibility(View.GONE);
                mLlTimeBox.setVisibility(View.GONE);
            }
            // Runs for both branches, so the timer keeps counting to the end time even when sold
            // out with its digits hidden, and onFinish still asks for a refresh.
            setCountDown(data.getInitTime(), TYPE_WAITING_END);


        } else if ("1003".equals(state)) {
            /* 省多少 */
            mTvDouble1Discount.setText("省" + JudgmentLegal.formatMoney("0.00", data.getSaveMoney(), 100.0));
            /* 原价 */
            mTvDouble1Discount.setTextColor(Color.parseColor("#B4B4B4"));
            mTvDouble1OriPrice.setText(MoneyFormatter.formatFenPlainWithCNY(data.getOriginalPrice()));
            mTvDouble1OriPrice.getPaint().setAntiAlias(true);
            mTvDouble1OriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            //设置优惠颜色
            mItemDouble1Left.setBackgroundColor(Color.parseColor("#B4B4B4"));

            /* 活动结束 */
            if (mCountDownTimer != null) {
                // Stopping the timer keeps it from repainting the hidden digits and from calling
                // onFinish for an activity that is already over.
                mCountDownTimer.cancel();
            }
            mTvActivityOver.setVisibility(View.VISIBLE);
            mTvSoldOut.setVisibility(View.GONE);
            mTvDouble1TimeRemider.setVisibility(View.GONE);
            mLlTimeBox.setVisibility(View.GONE);

        }
    }

    /**
     * Scales bmp down to mTvPriceHeight keeping its aspect ratio, or wraps it unscaled when it
     * already fits. For a 100 by 56 bitmap and a height of 28, 28*100/56 gives 50 in integer
     * maths, then adding 0.5 and truncating keeps 50.
     */
    private BitmapDrawable setDescDrawable(Bitmap bmp) {
        int bmpHeight = bmp.getHeight();
        BitmapDrawable drawable;
        if (mTvPriceHeight < bmpHeight) {
            int width = (int) (mTvPriceHeight * bmp.getWidth() / bmpHeight + 0.5f);
            Bitmap bitmapScaled = Bitmap.createScaledBitmap(bmp, width, mTvPriceHeight, true);
            drawable = new BitmapDrawable(bitmapScaled);
        } else
            drawable = new BitmapDrawable(bmp);
        return drawable;
    }

    /**
     * Sets the label and takes the start or end time from mData by type. With millsNow given, it
     * shows the span at once and then starts the timer; with millsNow null, it clears the three
     * digit fields and leaves any running timer untouched.
     */
    private void setCountDown(Date millsNow, int type) {
        /* 设置活动状态文字提示 */
        Date timeToCount = null;
        if (TYPE_WAITING_START == type) {
            mTvDouble1TimeRemider.setText("距开抢还有:");
            timeToCount = mData.getStartTime();
        } else {
            mTvDouble1TimeRemider.setText("距结束还剩:");
            timeToCount = mData.getEndTime();
        }
        if (millsNow != null) {
            // 设置countDown
            long countDownMills = timeToCount.getTime() - millsNow.getTime();
            /* 首次刷新，初始化倒计时时间, 根据时间重新设置刷新时间 */
            genCountDownText(countDownMills);
            startCountDown(countDownMills);
        } else {
            /* 如果没有设置初始化时间，提供空的倒计时信息 */
            mTvDoubleTime1.setText("");
            mTvDoubleTime2.setText("");
            mTvDoubleTime3.setText("");
        }
    }

    /**
     * Only a positive span starts a timer, and any earlier timer is cancelled first so two never
     * update the same views. A zero or negative span is only logged, after the earlier timer is
     * cancelled.
     */
    private void startCountDown(long countDownMills) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (countDownMills > 0) {

            mCountDownTimer = new MyCountDownTimer(countDownMills, 1000);
            mCountDownTimer.start();
        } else {
            LogHelper.e(TAG, "后台活动开始结束时间设置错误");
        }
    }

    private String genCountDownText2(Date countDownTime) {
        return sdf.format(countDownTime);
    }

    /**
     * Splits a millisecond span into whole hours, minutes and seconds, held in day, hour and
     * miniute, each padded to at least two digits. 90061000 ms gives 25 hours with 61000 left, 1
     * minute with 1000 left and 1 second, shown as 25, 01, 01. A negative part leaves its field's
     * old text.
     */
    private void genCountDownText(Long countDownTime) {
        int day = (int) (countDownTime / (60 * 60 * 1000));//得到距离准时抢购还有多少小时
        Long daysRemain = countDownTime % (60 * 60 * 1000);
        int hour = (int) (daysRemain / (60 * 1000));//得到多少分
        daysRemain = daysRemain % (60 * 1000);
        int miniute = (int) (daysRemain / (1000)); //多少秒
        if (day >= 0)
            if (day < 10)
                mTvDoubleTime1.setText("0" + day);//时
            else
                mTvDoubleTime1.setText(day + "");//时

        if (hour >= 0)
            if (hour < 10)
                mTvDoubleTime2.setText("0" + hour);//分
            else
                mTvDoubleTime2.setText(hour + "");//分
        if (miniute >= 0) {
            if (miniute < 10)
                mTvDoubleTime3.setText("0" + miniute);//秒
            else
                mTvDoubleTime3.setText(miniute + "");//秒
        }
    }

    public void setOnRefreshCountDownListener(OnRefreshSpecialOfferCountDownListener listener) {
        mOnRefreshCountDownListener = listener;
    }

    /**
     * Resyncs against a new time, only in states 1001 and 1002. With more than 2000 ms left, the
     * timer restarts only once it has ticked and differs by over 2000 ms: a last tick of 60000
     * against a new span of 63500 differs by 3500 and restarts. With 2000 ms or less left, the
     * listener is asked to refresh without waiting for onFinish.
     */
    public void updateCountDownView(Date newDateTime) {
        Date timeToCount = null;
        String state = mData.getState();
        if ("1001".equals(state)) {
            /* 未开始 */
            timeToCount = mData.getStartTime();
        } else if ("1002".equals(state)) {
            /* 进行中 */
            timeToCount = mData.getEndTime();
        } else {
            return;
        }

        if (timeToCount != null && timeToCount.getTime() >= 0) {
            // 设置countDown
            long countDownMills = timeToCount.getTime() - newDateTime.getTime();
            if (2000L < countDownMills) {
                if ((mLeftTimeLong > 0) && (2000L < Math.abs(mLeftTimeLong - countDownMills)))
                    /* 超过刷新间隔的精度损失刷新countdownTimer */
                    startCountDown(countDownMills);
            } else {
                /* 倒计时结束后服务器时间与本地相差2秒以内 */
                if (mOnRefreshCountDownListener != null)
                    mOnRefreshCountDownListener.onRefreshCountDown(TYPE_WAITING_END);
            }
        }
    }

    /**
     * Ticks every 1000 ms as set in startCountDown; each tick repaints the digits and stores the
     * remainder in mLeftTimeLong, and onFinish notifies the listener when one is set.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            genCountDownText(millisUntilFinished);
            mLeftTimeLong = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            /* 时间到，通知刷新 */
            if (mOnRefreshCountDownListener != null)
                mOnRefreshCountDownListener.onRefreshCountDown(TYPE_WAITING_END);
        }
    }
}

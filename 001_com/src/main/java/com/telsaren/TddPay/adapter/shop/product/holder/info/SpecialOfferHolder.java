/*
 * Renders the limited-time offer strip on a product page from one GoodsActivityMessage.
 * showViewData picks a layout for the activity state and fills in the prices and labels. For the
 * waiting-to-start and running states it hands the start, end and server times to setCountDown.
 * setCountDown measures the remaining span against the server time, paints hours, minutes and
 * seconds through genCountDownText, and starts a one-second MyCountDownTimer whose ticks repaint
 * the same digits. Only one timer is kept, in countDownTimer; it is cancelled on each rebind,
 * before a new one starts and in destory, and when it runs out the registered
 * OnSpecialOfferListener is told.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage;
import com.telsaren.TddPay.util.CountDownTimerUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SpecialOfferHolder extends BaseContentHolder
{
    private static final String TAG = "SpecialOfferHolder";
    /**
     * Parses startDate, endDate and serverDate; the substring offsets in showViewData assume this
     * same layout.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LinearLayout ll_special_offer_left;
    private TextView tv_current_price;
    private TextView tv_last_price;
    private TextView tv_special_offer;

    private LinearLayout ll_special_offer_right;
    private TextView tv_special_offer_activity_over;
    private TextView tv_special_offer_sold_out;
    private TextView tv_special_offer_remider;
    private LinearLayout ll_special_offer_time_box;
    private TextView tv_special_offer_hour;
    private TextView tv_special_offer_minute;
    private TextView tv_special_offer_second;
    /**
     * The single timer for this holder; it is replaced in startCountDown and cancelled before any
     * rebind or teardown so stale ticks stop writing to the views.
     */
    private MyCountDownTimer countDownTimer;

    /**
     * Selects which deadline setCountDown counts toward and which reminder label it shows: START
     * counts to startDate, END counts to endDate.
     */
    private static final int TYPE_WAITING_START = 1;
    private static final int TYPE_WAITING_END = 2;
    private ImageView iv_users_enjoy_banner;

    public SpecialOfferHolder(ViewGroup parent, IBaseUIView iView)
    {
        super(parent, R.layout.layout_product_special_offer, iView);
    }

    @Override
    protected void initView(View rootView)
    {
        ll_special_offer_left = (LinearLayout) rootView.findViewById(R.id.ll_special_offer_left);
        tv_current_price = (TextView) rootView.findViewById(R.id.tv_current_price);
        tv_last_price = (TextView) rootView.findViewById(R.id.tv_last_price);
        tv_special_offer = (TextView) rootView.findViewById(R.id.tv_special_offer);
        ll_special_offer_right = (LinearLayout) rootView.findViewById(R.id.ll_special_offer_right);
        tv_special_offer_activity_over = (TextView) rootView.findViewById(R.id.tv_special_offer_activity_over);
        tv_special_offer_sold_out = (TextView) rootView.findViewById(R.id.tv_special_offer_sold_out);
        tv_special_offer_remider = (TextView) rootView.findViewById(R.id.tv_special_offer_remider);
        ll_special_offer_time_box = (LinearLayout) rootView.findViewById(R.id.ll_special_offer_time_box);
        tv_special_offer_hour = (TextView) rootView.findViewById(R.id.tv_special_offer_hour);
        tv_special_offer_minute = (TextView) rootView.findViewById(R.id.tv_special_offer_minute);
        tv_special_offer_second = (TextView) rootView.findViewById(R.id.tv_special_offer_second);

        iv_users_enjoy_banner = (ImageView) rootView.findViewById(R.id.iv_users_enjoy_banner);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
    }

    public void showViewData(GoodsActivityMessage data)
    {
        // Stop the previous item's timer first; otherwise its ticks would keep overwriting the
        // digits with the old countdown.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        // Activity type "1006" with a non-empty banner swaps both price panels for the banner
        // image; the code below still runs and fills in the now hidden panels.
        if (TextUtils.equals("1006", data.activityType))
        {
            if (!TextUtils.isEmpty(data.banner))
            {
                ImageUtil.getInstance().setImage(ApplicationContext.getContext(), data.banner, iv_users_enjoy_banner);
                iv_users_enjoy_banner.setVisibility(View.VISIBLE);
                ll_special_offer_left.setVisibility(View.GONE);
                ll_special_offer_right.setVisibility(View.GONE);
            }
        }
        // startDate must hold at least 16 characters in the sdf layout: chars 5–10 are MM-dd,
        // rewritten as MM月dd日, and chars 11–16 are HH:mm, inserted into the shop_product_start
        // format.
        String startTimeAtString = data.startDate.substring(5, 10).replace("-", "月") + "日";
        String startTimeTimeAtString = String.format(ApplicationContext.getString(R.string.shop_product_start), data.startDate.substring(11, 16));
        tv_current_price.setText(MoneyFormatter.formatFenPlain(data.activityPrice) + "");
        ll_special_offer_right.setBackgroundColor(Color.parseColor("#FED958"));
        String state = data.state;
        // Only states "1001", "1002" and "1003" set the labels and visibility; any other state
        // leaves them as the last bound item left them, apart from the current price and right
        // background set above.
        if (TextUtils.equals("1001", state))
        {
            // Before the start, the second price line shows the start moment instead of the
            // original price, so strike-through is turned off in case a reused view had it on.
            tv_last_price.setText(startTimeAtString + startTimeTimeAtString);
            tv_last_price.getPaint().setStrikeThruText(false);
            tv_special_offer.setText(R.string.shop_product_time_limit_spike);
            tv_special_offer.setTextColor(Color.parseColor("#FF8F34"));
            ll_special_offer_left.setBackgroundColor(Color.parseColor("#FF8F34"));
            tv_special_offer_sold_out.setVisibility(View.GONE);
            tv_special_offer_activity_over.setVisibility(View.GONE);
            tv_special_offer_remider.setVisibility(View.VISIBLE);
            ll_special_offer_time_box.setVisibility(View.VISIBLE);
            // Counts down to startDate, measured from serverDate rather than the device clock.
            setCountDown(StringFormatter.getDate(data.startDate, sdf), StringFormatter.getDate(data.endDate, sdf), StringFormatter.getDate(data.serverDate, sdf), TYPE_WAITING_START);
        } else if (TextUtils.equals("1002", state))
        {
            tv_last_price.setText(MoneyFormatter.formatFenPlainWithCNY(data.originalPrice));
            tv_last_price.getPaint().setAntiAlias(true);
            // setFlags replaces the paint's whole flag set, so both strike-through and anti-alias
            // are listed here.
            tv_last_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The label depends on activityType: "1003" shows the saved amount, "1005" shows
            // discount as given, and any other type keeps the previous text.
            if (TextUtils.equals("1003", data.activityType))
            {
                tv_special_offer.setText(String.format(ApplicationContext.getString(R.string.shop_product_format_save), MoneyFormatter.formatFenPlain(data.saveMoney)));
            } else if (TextUtils.equals("1005", data.activityType))
            {
                tv_special_offer.setText(data.discount);
            }
            // activityNum must be a decimal integer string or parseInt throws; zero or less
            // switches to the sold-out look and hides the countdown, though the timer below is
            // still started.
            if (Integer.parseInt(data.activityNum) > 0)
            {
                tv_special_offer.setTextColor(Color.parseColor("#FC512F"));
                ll_special_offer_left.setBackgroundColor(Color.parseColor("#FC512F"));
                tv_special_offer_sold_out.setVisibility(View.GONE);
                tv_special_offer_activity_over.setVisibility(View.GONE);
                tv_special_offer_remider.setVisibility(View.VISIBLE);
                ll_special_offer_time_box.setVisibility(View.VISIBLE);
            } else
            {
                ll_special_offer_left.setBackgroundColor(Color.parseColor("#B4B4B4"));
                tv_special_offer.setTextColor(Color.parseColor("#B4B4B4"));
                tv_special_offer_sold_out.setVisibility(View.VISIBLE);
                tv_special_offer_activity_over.setVisibility(View.GONE);
                tv_special_offer_remider.setVisibility(View.GONE);
                ll_special_offer_time_box.setVisibility(View.GONE);
            }
            // Counts down to endDate whether or not stock remains.
            setCountDown(StringFormatter.getDate(data.startDate, sdf), StringFormatter.getDate(data.endDate, sdf), StringFormatter.getDate(data.serverDate, sdf), TYPE_WAITING_END);
        } else if (TextUtils.equals("1003", state))
        {
            // In state "1003" no countdown is set up and the time box and reminder are hidden; the
            // old timer was already cancelled at the top.
            tv_last_price.setText(MoneyFormatter.formatFenPlainWithCNY(data.originalPrice));
            tv_last_price.getPaint().setAntiAlias(true);
            tv_last_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (TextUtils.equals("1003", data.activityType))
            {
                tv_special_offer.setText(String.format(ApplicationContext.getString(R.string.shop_product_format_save), MoneyFormatter.formatFenPlain(data.saveMoney)));
            } else if (TextUtils.equals("1005", data.activityType))
            {
                tv_special_offer.setText(data.discount);
            }
            tv_special_offer.setTextColor(Color.parseColor("#B4B4B4"));
            ll_special_offer_left.setBackgroundColor(Color.parseColor("#B4B4B4"));
            tv_special_offer_activity_over.setVisibility(View.VISIBLE);
            tv_special_offer_sold_out.setVisibility(View.GONE);
            tv_special_offer_remider.setVisibility(View.GONE);
            ll_special_offer_time_box.setVisibility(View.GONE);
        }
    }

    /**
     * Computes time-to-target as the target minus initTime, the server time. It paints the digits
     * once right away so they are correct before the first tick, then starts the timer. Example: a
     * target 90,000 ms after the server time shows 00, 01, 30.
     */
    private void setCountDown(Date startTime, Date endTime, Date initTime, final int type)
    {
        Date time;
        if (TYPE_WAITING_START == type)
        {
            tv_special_offer_remider.setText(R.string.shop_product_start_time);
            time = startTime;
        } else
        {
            tv_special_offer_remider.setText(R.string.shop_product_end_time);
            time = endTime;
        }
        // Without a server time no span can be measured, so the digits are blanked and no timer
        // starts.
        if (initTime != null)
        {
            long millisInFuture = time.getTime() - initTime.getTime();
            genCountDownText(millisInFuture);
            startCountDown(millisInFuture);
        } else
        {
            tv_special_offer_hour.setText("");
            tv_special_offer_minute.setText("");
            tv_special_offer_second.setText("");
        }
    }

    /**
     * Cancelling first keeps one timer per holder. A zero or negative span starts nothing.
     */
    private void startCountDown(long millisInFuture)
    {
        if (millisInFuture > 0)
        {
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }
            countDownTimer = new MyCountDownTimer(millisInFuture, 1000L);
            countDownTimer.start();
        }
    }

    /**
     * Splits a millisecond span into whole hours, minutes and seconds, and pads values under 10
     * with a leading zero. Hours are not folded into days, so 100 hours shows as "100". A field
     * that comes out negative is left unchanged. Example: 3,725,000 ms gives 1 h, 2 min and 5 s,
     * shown as 01, 02, 05.
     */
    private void genCountDownText(Long left)
    {
        int hour = (int) (left / (60 * 60 * 1000));
        int minute = (int) ((left % (60 * 60 * 1000)) / (60 * 1000));
        int second = (int) (((left % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        if (hour >= 0)
        {
            if (hour < 10)
            {
                tv_special_offer_hour.setText("0" + hour);
            } else
            {
                tv_special_offer_hour.setText(hour + "");
            }
        }
        if (minute >= 0)
        {
            if (minute < 10)
            {
                tv_special_offer_minute.setText("0" + minute);
            } else
            {
                tv_special_offer_minute.setText(minute + "");
            }
        }
        if (second >= 0)
        {
            if (second < 10)
            {
                tv_special_offer_second.setText("0" + second);
            } else
            {
                tv_special_offer_second.setText(second + "");
            }
        }
    }

    /**
     * Counts down in one-second steps; each tick repaints the digits with the time left.
     */
    private class MyCountDownTimer extends CountDownTimerUtil
    {

        public MyCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            genCountDownText(millisUntilFinished);
        }

        @Override
        public void onFinish()
        {
            // The listener is optional; when set, it receives TYPE_WAITING_END (2) whichever
            // deadline was being counted.
            if (mOnRefreshCountDownListener != null)
            {
                mOnRefreshCountDownListener.onRefreshCountDown(TYPE_WAITING_END);
            }
        }
    }

    private OnSpecialOfferListener mOnRefreshCountDownListener;

    /**
     * Returns the holder so the call can be chained after construction.
     */
    public SpecialOfferHolder setOnSpecialOfferListener(OnSpecialOfferListener listener)
    {
        this.mOnRefreshCountDownListener = listener;
        return this;
    }

    /**
     * Receives the type value from MyCountDownTimer.onFinish when a countdown reaches zero.
     */
    public interface OnSpecialOfferListener
    {
        int TYPE_ONLY_TIME = 1;
        int TYPE_ALL = 2;

        void onRefreshCountDown(int type);
    }

    @Override
    public void destory()
    {
        super.destory();
        // Cancel the timer on teardown so it stops calling back into the views and the listener.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }
}

/*
 * Counts down a given number of milliseconds and, once a second, writes the time left as minutes
 * and seconds into a TextView through an inner CountDownTimer, which start and stop run and
 * cancel.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 时间倒计时
 */
public class TimeCounts {
    private TextView tv;
    private TimeCountPlayer timecount;
    private String time;

    public TimeCounts(long times, TextView mTextView) {
        tv = mTextView;
        timecount = new TimeCountPlayer(times, 1000);
    }

    /**
     * 开始
     */
    public void start() {
        timecount.start();
    }

    /**
     * 停止
     */
    public void stop() {
        timecount.cancel();
    }

    class TimeCountPlayer extends CountDownTimer {

        public TimeCountPlayer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // E.g. 125000 ms left is 125 s, shown as 2分5秒; seconds are not zero-padded.
            time = (millisUntilFinished / 1000) / 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒";
            tv.setText(time);
        }
    }
}

/*
 * A tappable FrameLayout that requests a verification code and then shows a per-phone countdown
 * before another request is allowed. All visual changes go through updateState, which moves
 * between request, available, unavailable, countdown and idle, and ignores a repeat of the current
 * state. startTimer stores the request and builds a RecaptchaPresenter, then enters the request
 * state, which passes the request to that presenter; the IRecaptchaView callbacks
 * startCountDownTime, startRequest and onFailRequest move the view on from there. Countdown start
 * times are kept in RecordPreferences under phone plus userType, so checkUpdateCountDownTime can
 * resume a countdown that is still running.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IRecaptchaView;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;

import pl.droidsonroids.gif.GifImageView;

public class RecaptchaView extends FrameLayout implements IRecaptchaView, IRecaptchaType {

    private static final int STATE_REQUEST = 1001;
    private static final int STATE_AVAILABLE = 1002;
    private static final int STATE_UNAVAILABLE = 1003;
    private static final int STATE_COUNT_DOWN = 1004;
    private static final int STATE_IDLE = 1005;

    /**
     * One minute in milliseconds; the Timer ticks once per 1000 ms, so the default countdown shows
     * 60 steps.
     */
    public static final long DEFAULT_COUNT_DOWN_TIME = 60 * 1000;

    /**
     * Set by startTimer; the request state hands it to the presenter, so startTimer must run
     * before that state is entered.
     */
    private ReqQueryVerification verificationCode;
    private RecaptchaPresenter recaptchaPresenter;
    private CountDownTimer countDownTimer;
    /**
     * RecordPreferences key for the saved countdown start, built as phone + userType.
     */
    private String saveCountDownKey;
    private long totalTime;

    private GifImageView gifImageView;
    private TextView tv_get_recaptcha;

    /**
     * Starts at 0, which matches no state constant, so the first updateState call always takes
     * effect.
     */
    private int lastState;

    public RecaptchaView(Context context) {
        this(context, null);
    }

    public RecaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        gifImageView = new GifImageView(context);
        gifImageView.setImageResource(R.drawable.loading_recaptcha);
        // Fixed 42x46 size in raw pixels for the loading animation, centred over the text.
        LayoutParams vlp = new LayoutParams(42, 46);
        vlp.gravity = Gravity.CENTER;
        gifImageView.setLayoutParams(vlp);
        tv_get_recaptcha = new TextView(context);
        tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
        tv_get_recaptcha.setTextSize(14);
        tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.sign_light_black));
        tv_get_recaptcha.setGravity(Gravity.CENTER);
        addView(gifImageView);
        // The loading animation stays hidden until the request state shows it in place of the
        // text.
        gifImageView.setVisibility(View.GONE);
        addView(tv_get_recaptcha);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }

    public void initData(Context context, AttributeSet attrs) {
    }

    public void startTimer(ReqQueryVerification verificationCode, long totalTime) {
        this.verificationCode = verificationCode;
        // Same key shape that SmsRecaptchaLayout passes to checkUpdateCountDownTime, so a
        // countdown started here can be found again for that phone and user type.
        this.saveCountDownKey = verificationCode.phone + verificationCode.userType;
        this.totalTime = totalTime;
        // A new presenter is made on every call, so the one from an earlier request is replaced,
        // not reused.
        recaptchaPresenter = new RecaptchaPresenter(getContext(), this);
        updateState(STATE_REQUEST);
    }

    public void startTimer(ReqQueryVerification verificationCode) {
        startTimer(verificationCode, DEFAULT_COUNT_DOWN_TIME);
    }

    public void setAvailable(boolean isAvailable) {
        if (isAvailable) {
            updateState(STATE_AVAILABLE);
        } else {
            updateState(STATE_UNAVAILABLE);
        }
    }

    @Override
    public void startCountDownTime() {
        updateState(STATE_COUNT_DOWN);
    }

    @Override
    public void startRequest() {
        updateState(STATE_REQUEST);
    }

    @Override
    public void onFailRequest() {
        updateState(STATE_IDLE);
    }

    /**
     * Stops the timer without calling onFinish, so the text keeps its last tick until another
     * state is set.
     */
    public void cancelCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (recaptchaPresenter != null) {
            recaptchaPresenter.destory();
        }
    }

    /**
     * Resumes or ends a countdown from the start time saved for this key. For example, with
     * totalTime 60000 and a start saved 15000 ms ago, usedTime is 15000 and a Timer runs for the
     * remaining 45000 ms without saving a new start. If no start is saved (usedTime 0) or it is
     * older than totalTime, any running timer is stopped and finished, which sets the idle state.
     */
    public void checkUpdateCountDownTime(String saveCountDownKey, long totalTime) {
        long usedTime = startUsedTime(saveCountDownKey);
        if (usedTime <= 0 || usedTime > totalTime) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
                countDownTimer = null;
            }
            return;
        }

        // 如果验证码已经存活，则继续记录
        if (totalTime - usedTime > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                // Calling onFinish by hand runs the idle transition before the replacement timer
                // starts.
                countDownTimer.onFinish();
                countDownTimer = null;
            }
            countDownTimer = new Timer(saveCountDownKey, totalTime - usedTime, false);
            countDownTimer.start();
            // Set directly so that a later updateState(STATE_COUNT_DOWN) is a no-op and does not
            // start a second timer.
            lastState = STATE_COUNT_DOWN;
        }
    }

    /**
     * 注销验证码
     */
    public static void invalidateLastRecaptcha() {
        RecordPreferences recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        recordPreferences.clearRecaptchaTime();
    }

    /**
     * Counts down in one-second steps and updates the text on each tick.
     */
    class Timer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link CountDownTimer#start()} until the countdown is done and {@link CountDownTimer#onFinish()}
         *                          is called.
         */
        public Timer(String saveCountDownKey, long millisInFuture, boolean isFirst) {
            super(millisInFuture, 1000);
            // Only a fresh countdown records its start time; a resumed one keeps the original
            // start so the remaining time stays right.
            if (isFirst)
                saveTime(saveCountDownKey);
        }

        @Override
        public void onFinish() {
            updateState(STATE_IDLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the view unclickable even if setAvailable(true) ran
            // while this timer is still going.
            setClickable(false);
            // Integer division shows whole seconds, so 45999 ms left shows 45.
            tv_get_recaptcha.setText(millisUntilFinished / 1000
                    + ApplicationContext.getString(R.string.tcom_sign_count_down_time_reset));
            tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.sign_light_black));
        }
    }

    private void saveTime(String saveCountDownKey) {
        RecordPreferences recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        recordPreferences.saveRecaptchaTime(saveCountDownKey);
    }

    /**
     * Returns milliseconds elapsed since the saved start for this key, or 0 when the stored value
     * is not positive.
     */
    private long startUsedTime(String saveCountDownKey) {
        RecordPreferences recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        long startTime = recordPreferences.getRecaptchaTime(saveCountDownKey);
        long time = 0;
        if (startTime > 0)
            time = System.currentTimeMillis() - startTime;
        return time;
    }

    /**
     * Every branch changes the view only if the state differs from lastState, so repeated calls
     * with the same state have no effect.
     */
    public synchronized void updateState(int state) {
        switch (state) {
            case STATE_REQUEST:
                if (lastState != STATE_REQUEST) {
                    lastState = state;

                    setClickable(false);
                    tv_get_recaptcha.setVisibility(GONE);
                    gifImageView.setVisibility(VISIBLE);
                    // Needs recaptchaPresenter, so this state can only be entered after
                    // startTimer.
                    recaptchaPresenter.requestQueryVerification(verificationCode, totalTime);
                }
                break;
            case STATE_AVAILABLE:
                if (lastState != STATE_AVAILABLE) {
                    lastState = state;

                    setClickable(true);
                    tv_get_recaptcha.setVisibility(VISIBLE);
                    gifImageView.setVisibility(GONE);
                    tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.sign_light_black));
                    tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
                }
                break;
            case STATE_UNAVAILABLE:
                if (lastState != STATE_UNAVAILABLE) {
                    lastState = state;

                    setClickable(false);
                    tv_get_recaptcha.setVisibility(VISIBLE);
                    gifImageView.setVisibility(GONE);
                    tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.sign_text_sub));
                    tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
                }
                break;
            case STATE_COUNT_DOWN:
                if (lastState != STATE_COUNT_DOWN) {
                    lastState = state;

                    tv_get_recaptcha.setVisibility(VISIBLE);
                    gifImageView.setVisibility(GONE);

                    // isFirst true saves the start time under saveCountDownKey before counting
                    // from the full totalTime.
                    countDownTimer = new Timer(saveCountDownKey, totalTime, true);
                    countDownTimer.start();
                }
                break;
            case STATE_IDLE:
                if (lastState != STATE_IDLE) {
                    lastState = state;

                    setClickable(true);
                    tv_get_recaptcha.setVisibility(VISIBLE);
                    gifImageView.setVisibility(GONE);
                    tv_get_recaptcha.setText(ApplicationContext.getString(R.string.tip_get_recaptcha_again));
                    tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.sign_light_black));
                }
                break;
        }
    }
}

/*
 * A view that requests a code with a ReqGetAutoCode, shows a loading gif while the request runs,
 * and then counts down before it can be used again. The public startTimer stores the request,
 * builds a PayRecaptchaPresenter and enters the request state. The presenter calls back
 * startCountDownTime on reply code 551001, or onFailRequest otherwise, which moves the view to
 * count-down or idle. Every visible change goes through updateState, which records lastState and
 * ignores a repeat of the current state. The countdown's start time is saved in RecordPreferences
 * under a key built from phone and sendType, so checkUpdateCountDownTime can resume with only the
 * time that is left.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IRecaptchaView;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;

import pl.droidsonroids.gif.GifImageView;

public class QuickPayRecaptchaView extends RelativeLayout implements IRecaptchaView {
    /**
     * In milliseconds; the two-argument startTimer is private, so every countdown it starts is
     * this 60000 ms long.
     */
    public static final long DEFAULT_COUNT_DOWN_TIME = 60000;

    /**
     * 可点击状态
     * 不代表已请求成功
     * 手动允许请求
     */
    private static final int STATE_AVAILABLE = 1002;

    /**
     * 不可点击状态
     * 不可进行请求
     * 用于限制特殊情况时使用
     */
    private static final int STATE_UNAVAILABLE = 1003;

    /**
     * 请求中
     * 不可点击
     */
    private static final int STATE_REQUEST = 1001;

    /**
     * 倒计时中
     * 不可点击
     * 无网络情况除外
     */
    private static final int STATE_COUNT_DOWN = 1004;

    /**
     * 空闲状态
     * 未开始请求
     * 主动点击请求
     */
    private static final int STATE_IDLE = 1005;

    /**
     * Sent each time the view enters the request state, so startTimer must set it before any
     * request.
     */
    private ReqGetAutoCode reqGetAutoCode;
    private long totalTime;//总时间倒计时
    /**
     * Each Timer built in updateState saves its start time under this key.
     */
    private String saveCountDownKey;//存储时所用键

    /**
     * Built anew on every startTimer call; cancelCountDownTime calls destory on it.
     */
    private PayRecaptchaPresenter recaptchaPresenter;
    private GifImageView gifImageView;
    private TextView tv_get_recaptcha;
    /**
     * The running countdown, or null; replaced in updateState and checkUpdateCountDownTime.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts at 0 and is set back to 0 by cancelCountDownTime; no state constant is 0, so the
     * first state always passes the repeat guard.
     */
    private int lastState;

    public QuickPayRecaptchaView(Context context) {
        this(context, null);
    }

    /**
     * initData runs before initUI, so an override of initData cannot reach the child views yet.
     */
    public QuickPayRecaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
        initUI(context);
    }

    /**
     * 初始化布局文件
     * @param context
     */
    private void initUI(Context context) {
        // Loading gif, 50 by 54 pixels, shown in place of the label only while a request runs.
        gifImageView = new GifImageView(context);
        gifImageView.setImageResource(R.drawable.loading_recaptcha);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(50, 54);
        vlp.gravity = Gravity.CENTER;
        gifImageView.setLayoutParams(vlp);

        tv_get_recaptcha = new TextView(context);
        tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
        tv_get_recaptcha.setTextSize(14);
        tv_get_recaptcha.setBackgroundResource(R.drawable.shape_btn_default_normal);
        tv_get_recaptcha.setTextColor(ApplicationContext.getColor(R.color.white));
        tv_get_recaptcha.setGravity(Gravity.CENTER);
        // The WRAP_CONTENT values are replaced at once by the dp46 and dp110 dimension resources.
        LayoutParams btnlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnlp.height = (int) getResources().getDimension(R.dimen.dp46);
        btnlp.width = (int) getResources().getDimension(R.dimen.dp110);
        tv_get_recaptcha.setLayoutParams(btnlp);

        // Both children are added only here; later states just toggle their visibility, so the gif
        // has to start GONE.
        addView(gifImageView);
        gifImageView.setVisibility(View.GONE);
        addView(tv_get_recaptcha);
        setGravity(Gravity.CENTER);

        setBackgroundResource(R.drawable.shape_btn_default_disabled);
    }

    /**
     * Empty hook, called from the constructor before the child views exist.
     */
    public void initData(Context context, AttributeSet attrs){}

    /**
     * 请求验证码并初始化计时
     * @param getAutoCode
     * @param totalTime 总计时时间
     */
    private void startTimer(ReqGetAutoCode getAutoCode, long totalTime) {
        // Each call replaces the request, key, length and presenter. If the view is already in the
        // request state, the guard in updateState returns and no request is sent.
        this.reqGetAutoCode= getAutoCode;
        //初始化存储键值
        saveCountDownKey = getAutoCode.phone + getAutoCode.sendType;
        this.totalTime = totalTime;
        // The view passes itself as the IRecaptchaView, so the presenter's callbacks drive the
        // state changes below.
        recaptchaPresenter = new PayRecaptchaPresenter(getContext(), this);
        //请求
        updateState(STATE_REQUEST);
    }

    /**
     * 请求验证码并默认初始化计时
     * @param getAutoCode
     */
    public void startTimer(ReqGetAutoCode getAutoCode){
        this.startTimer(getAutoCode, DEFAULT_COUNT_DOWN_TIME);
    }

    /**
     * Neither state starts or stops a timer; while one runs, onTick sets the view unclickable
     * again every second and onFinish moves it to idle.
     */
    public void setAvailable(boolean isAvailable){
        if(isAvailable){
            updateState(STATE_AVAILABLE);
        }else {
            updateState(STATE_UNAVAILABLE);
        }
    }

    /**
     * 开始计时
     */
    @Override
    public void startCountDownTime() {
        // Called by PayRecaptchaPresenter when the reply code is 551001.
        updateState(STATE_COUNT_DOWN);
    }

    /**
     * 开始请求
     */
    @Override
    public void startRequest() {
        // Sends the stored reqGetAutoCode again; the public startTimer must have run first.
        updateState(STATE_REQUEST);
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailRequest() {
        // Makes the view clickable again and shows the retry text.
        updateState(STATE_IDLE);
    }

    /**
     * 取消计时
     */
    public void cancelCountDownTime() {
        // cancel() does not call onFinish, so lastState is reset here to let a later call for the
        // same state pass the guard in updateState.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        lastState = 0;

        if(null != recaptchaPresenter){
            // The saved start time stays in RecordPreferences, so checkUpdateCountDownTime can
            // still resume from it after this.
            recaptchaPresenter.destory();
        }
    }

    /**
     * 存储时间更新检查
     */
    public void checkUpdateCountDownTime(String saveCountDownKey, long totalTime){
        // Example: with totalTime 60000 and a start saved 45000 ms ago, usedTime is 45000, so a
        // 15000 ms Timer starts and its label begins near 15.
        long usedTime = startUsedTime(saveCountDownKey);//ms
        // 0 means no start time is stored; a negative value, or one above totalTime, means the
        // saved countdown cannot go on; all of these take the else branch.
        if(usedTime > 0 && usedTime <= totalTime ) {
            // usedTime equal to totalTime passes the outer test but fails this one, so nothing
            // runs and any current timer keeps going.
            if(totalTime - usedTime > 0) {
                if(null != countDownTimer){
                    countDownTimer.cancel();
                    // cancel does not call onFinish, so it is called here by hand, which sets
                    // lastState to idle before the line below changes it again.
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }

                // Set directly, without updateState, so a later startCountDownTime is ignored; a
                // Timer built with isFirst false does not touch the state, so this order is safe.
                lastState = STATE_COUNT_DOWN;
                // isFirst false keeps the first saved start time, so each resume still measures
                // from the first request.
                countDownTimer = new Timer(saveCountDownKey, (totalTime - usedTime),  false);
                countDownTimer.start();
            }
        } else {
            if(null != countDownTimer){
                // onFinish moves the view to idle; with no timer held, the state is left as it is.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                countDownTimer = null;
            }
        }
    }

    /**
     * 设置上次验证码无效
     */
    public static void invalidateLastRecaptcha(){
        //清除存在的验证码信息
        RecordPreferences.getInstance(ApplicationContext.getContext()).clearRecaptchaTime();
    }

    /**
     * 存储计时开始时间
     * @param saveCountDownKey
     */
    private void saveTime(String saveCountDownKey) {
        //保存当前验证码时间
        RecordPreferences.getInstance(ApplicationContext.getContext()).saveRecaptchaTime(saveCountDownKey);
    }

    private long startUsedTime(String saveCountDownKey){
        // Returns the milliseconds since the saved start, or 0 when the stored value is not
        // positive.
        long saveTime = RecordPreferences.getInstance(ApplicationContext.getContext()).getRecaptchaTime(saveCountDownKey);

        long usedTime = 0;
        if(saveTime > 0) {
            usedTime = System.currentTimeMillis() - saveTime;
        }

        return usedTime;
    }

    /**
     * Synchronized on the view. Each case first returns when the state equals lastState, so a
     * repeated call does not send a second request or start a second timer; unknown values fall
     * through to default and change nothing.
     */
    public synchronized void updateState(int state){
        switch (state){
            case STATE_REQUEST:{
                if(lastState == STATE_REQUEST){
                    return;
                }

                lastState = state;
                // The view is unclickable and shows only the gif until PayRecaptchaPresenter
                // answers with startCountDownTime or onFailRequest.
                setClickable(false);
                tv_get_recaptcha.setVisibility(GONE);
                gifImageView.setVisibility(VISIBLE);
                //开始请求
                recaptchaPresenter.requestQueryVerification(reqGetAutoCode);
                break;
            }
            case STATE_AVAILABLE:{
                if(lastState == STATE_AVAILABLE){
                    return;
                }

                // Restores the first label text and the normal background, not the retry text used
                // by idle.
                lastState = state;
                setClickable(true);
                tv_get_recaptcha.setVisibility(VISIBLE);
                gifImageView.setVisibility(GONE);
                tv_get_recaptcha.setBackgroundResource(R.drawable.shape_btn_default_normal);
                tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
                break;
            }
            case STATE_UNAVAILABLE:{
                if(lastState == STATE_UNAVAILABLE){
                    return;
                }

                // Sets the default label text and the disabled background.
                lastState = state;
                setClickable(false);
                tv_get_recaptcha.setVisibility(VISIBLE);
                gifImageView.setVisibility(GONE);
                tv_get_recaptcha.setText(ApplicationContext.getString(R.string.option_text_recaptcha));
                tv_get_recaptcha.setBackgroundResource(R.drawable.shape_btn_default_disabled);
                break;
            }
            case STATE_COUNT_DOWN:{
                if(lastState == STATE_COUNT_DOWN){
                    return;
                }

                // Clickability is not set here; the Timer's onTick sets it, and its constructor
                // saves the start time because isFirst is true.
                lastState = state;
                tv_get_recaptcha.setVisibility(VISIBLE);
                gifImageView.setVisibility(GONE);

                // Counts the full totalTime, while checkUpdateCountDownTime counts only what is
                // left.
                countDownTimer = new Timer(saveCountDownKey, totalTime, true);
                countDownTimer.start();
                break;
            }
            case STATE_IDLE:{
                if(lastState == STATE_IDLE){
                    return;
                }

                // Reached from onFailRequest and from every Timer's onFinish.
                lastState = state;
                setClickable(true);
                tv_get_recaptcha.setVisibility(VISIBLE);
                gifImageView.setVisibility(GONE);
                tv_get_recaptcha.setText(ApplicationContext.getString(R.string.tip_get_recaptcha_again));
                tv_get_recaptcha.setBackgroundResource(R.drawable.shape_btn_default_normal);
                break;
            }
            default:
                break;
        }

    }


    /**
     * Ticks every 1000 ms and reaches the outer view's label, state and saved time through the
     * inner-class reference.
     */
    class Timer extends CountDownTimer {

        /**
         * @param saveCountDownKey
         *            key under which the start time is stored
         * @param totalTime
         *            millisInFuture The number of millis in the future from
         *            the call to {@link #start()} until the countdown is done
         *            and {@link #onFinish()} is called.
         * @param isFirst
         *            whether to store the start time
         */
        public Timer(String saveCountDownKey, long totalTime, boolean isFirst) {
            // The start time is saved when the timer is built, before start() is called.
            super(totalTime, 1000);
            if(isFirst) {
                saveTime(saveCountDownKey);
            }
        }

        @Override
        public void onFinish() {
            // Every countdown that runs out, and every one cut short in checkUpdateCountDownTime,
            // ends by moving the view to idle.
            updateState(STATE_IDLE);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 14999 ms left shows 14, and 1000 ms shows 1.
            setClickable(false);
            tv_get_recaptcha.setText(millisUntilFinished / 1000
                    + ApplicationContext
                    .getString(R.string.tcom_sign_count_down_time_reset));
            tv_get_recaptcha.setBackgroundResource(R.drawable.shape_btn_default_disabled);
        }
    }
}

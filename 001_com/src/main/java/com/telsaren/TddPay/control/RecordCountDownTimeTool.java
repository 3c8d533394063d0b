/*
 * Drives a verification-code resend button and two optional text views from an Android
 * CountDownTimer. The constructors grey out and disable the button. Each tick writes the remaining
 * whole seconds into the views and the button label. onFinish restores the views, and `tag`
 * chooses how the button is restored. Subclasses can hook in through onRecordTiming and
 * onRecordFinish. The timer still has to be started with start() by the caller.
 */
package com.telsaren.TddPay.control;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;

@SuppressLint("ResourceAsColor")
public class RecordCountDownTimeTool extends CountDownTimer {
    private TextView   tv_tips;
    private TextView   tv_time;
    private Button     getchecknumber_btn;
    private Resources  resource;
    private String     phone;
    /**
     * -1 selects the default finish branch; only the constructor taking an int tag changes it.
     */
    private int tag=-1;
    /**
     * Leaves every view null, so onTick and onFinish only count down and touch nothing because of
     * their null checks.
     */
    public RecordCountDownTimeTool(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
    }

    public RecordCountDownTimeTool(long millisInFuture, long countDownInterval, TextView tv_tips, TextView tv_time,
	    Button getchecknumber_btn) {
	super(millisInFuture, countDownInterval);
	this.tv_tips = tv_tips;
	this.tv_time = tv_time;
	this.getchecknumber_btn = getchecknumber_btn;
	// The button stays grey and unclickable from here until the default onFinish branch re-enables
	// it.
	this.getchecknumber_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
	resource = ApplicationContext.getContext().getResources();
	this.getchecknumber_btn.setTextColor(resource.getColor(R.color.ffcccccc));
	this.getchecknumber_btn.setClickable(false);
    }
    
    public RecordCountDownTimeTool(long millisInFuture, long countDownInterval, TextView tv_tips, TextView tv_time,
    	    Button getchecknumber_btn,int tag) {
    	// This variant sets no background. On finish it only recolours the text, so the button
    	// stays unclickable and keeps its last countdown label.
    	super(millisInFuture, countDownInterval);
    	this.tv_tips = tv_tips;
    	this.tv_time = tv_time;
    	this.getchecknumber_btn = getchecknumber_btn;
    	this.tag = tag;
    	resource = ApplicationContext.getContext().getResources();
    	this.getchecknumber_btn.setTextColor(resource.getColor(R.color.newmyacount_name));
    	this.getchecknumber_btn.setClickable(false);
        }

    @SuppressLint("ResourceAsColor")
    public RecordCountDownTimeTool(long millisInFuture, long countDownInterval, TextView tv_tips, TextView tv_time,
	    Button getchecknumber_btn, String phone) {
	super(millisInFuture, countDownInterval);
	this.tv_tips = tv_tips;
	this.tv_time = tv_time;
	this.phone = phone;
	this.getchecknumber_btn = getchecknumber_btn;
	this.getchecknumber_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
	// The phone is stored but no shown method reads it.
	resource = ApplicationContext.getContext().getApplicationContext().getResources();
	this.getchecknumber_btn.setTextColor(resource.getColor(R.color.ffcccccc));
	this.getchecknumber_btn.setClickable(false);
	// Only this constructor calls the hook, and it runs at construction time, not when the timer
	// is started.
	onRecordTiming();
    }

    /**
     * Empty hook for subclasses; it is called only from the phone constructor.
     */
    public void onRecordTiming() {

    }

    /**
     * Empty hook for subclasses; onFinish calls it only in the default (tag == -1) branch.
     */
    public void onRecordFinish() {

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onFinish() {
        if (this.getchecknumber_btn != null) {
        	// A non-default tag only turns the text orange and skips both the re-enable and the
        	// onRecordFinish hook.
        	if(tag!=-1){
        		getchecknumber_btn.setTextColor(Color.parseColor("#ff8830"));
        	}else{
        	    this.getchecknumber_btn.setBackgroundResource(R.drawable.radio_button_shape_style);
        	    this.getchecknumber_btn.setClickable(true);
        	    this.getchecknumber_btn.setText("获取验证码");
        	    // The Resources object is fetched again here rather than reusing the field, so the
        	    // two-argument constructor's null resource cannot affect this branch.
        	    resource = ApplicationContext.getContext().getApplicationContext().getResources();
        	    getchecknumber_btn.setTextColor(resource.getColor(R.color.white));
        	    onRecordFinish();
        	}
           
        }

        // The tips and time views are reset whatever the tag value.
        if (this.tv_tips != null) {
            this.tv_tips.setText(ApplicationContext.getString(R.string.common_account_recaptcha_send_phone));
        }

        if (this.tv_time != null) {
            this.tv_time.setText("");
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        if (this.tv_tips != null) {
            this.tv_tips.setText("已发送验证码到你的手机上，请注意查收");
        }

        if (this.tv_time != null) {
            // Integer division drops the fraction, e.g. 59,400 ms left shows as 59. The last tick
            // before finish can show 0.
            this.tv_time.setText(millisUntilFinished / 1000 + "秒后可重新获取验证码");
        }
        if (this.getchecknumber_btn != null) {
            this.getchecknumber_btn.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

}

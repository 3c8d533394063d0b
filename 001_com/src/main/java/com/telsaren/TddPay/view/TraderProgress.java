/*
 * Shows a progress dialog with three animated images, a title, an optional message and an optional
 * countdown. If a time is set before onCreate, a background Timer thread lowers it once per second
 * and posts to a Handler created on the thread that built the dialog. The handler updates the
 * countdown text and switches to a final title once four or fewer seconds remain. At zero it
 * closes the dialog and calls OnPayCompleteListener. dismiss sets the shared volatile stopped
 * flag, which ends the thread and makes the handler ignore later messages.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class TraderProgress extends Dialog {

	private ImageView iv1,iv2,iv3;
	private TextView tvTimer;
	private TextView tvTitle;
	private TextView tvMsg;
	
	private int time;
	private int title;
	private int msg;
	private int command;
	
	/**
	 * Set when the handler switches to the final title. At zero, the completion listener runs only
	 * if this flag is set. A start time of 2 goes through a tick at 1 and so fires the listener,
	 * while a start time of 1 goes straight to 0 and does not.
	 */
	boolean flag = false;
	private volatile boolean stopped = false;
	private OnPayCompleteListener onPayCompleteListener;
	
	
	private Context mContext;
	
	private Animation animation1,animation2,animation3;
	
	public TraderProgress(Context context) {
		this(context,R.style.TipsDialog);
	}
	public TraderProgress(Context context,int theme) {
		super(context,theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_traderprogress);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		tvTimer = (TextView) findViewById(R.id.tv_timer);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		
		animation1 = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		animation2 = AnimationUtils.loadAnimation(mContext, R.anim.loading1);
		animation3 = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		
		LinearInterpolator lin = new LinearInterpolator();
		animation1.setInterpolator(lin);
		animation2.setInterpolator(lin);
		animation3.setInterpolator(lin);
		
		// The countdown runs only if a positive time was set beforehand; otherwise the timer text
		// is hidden and no thread starts.
		if(time > 0){
			tvTimer.setText(getTime(time));
			new Timer().start();
		}else{
			tvTimer.setVisibility(View.GONE);
		}
		tvTitle.setText(title);
		if(msg <= 0){
			tvMsg.setVisibility(View.GONE);
		}else{
			tvMsg.setText(msg);
		}
	}
	@Override
	public void setTitle(int title){
		this.title = title;
	}
	public void setMsg(int msg){
		this.msg = msg;
	}
	public void setCommand(int command){
		this.command = command;
	}
	public void setOnPayCompleteListener(OnPayCompleteListener listener){
		onPayCompleteListener = listener;
	}
	private String getTime(int time){
		return String.format(mContext.getString(R.string.time_s_), time);
	}
	@Override
	public void show() {
		super.show();
		// Animations start here rather than in onCreate; super.show creates the dialog first, so
		// the image views exist by this point.
		iv1.startAnimation(animation1);
		iv2.startAnimation(animation2);
		iv3.startAnimation(animation3);
	}
	@Override
	public void cancel() {
		clearAnimation();
		super.cancel();
	}
	@Override
	public void dismiss() {
		stopped = true;
		clearAnimation();
		super.dismiss();
	}
	
	private void clearAnimation(){
		// cancel or dismiss may run before onCreate has built the views, and a null first image
		// means there is nothing to clear yet.
		if(iv1 == null){
			return;
		}
		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
	}
	
	
	public void setTime(int time) {
		this.time = time;
	}


	/** 
	 * 支付过程动画显示完成 
	 */
	public interface OnPayCompleteListener{
		public void onPayComplete();
	}
	
	
	class Timer extends Thread{
		@Override
		public void run() {
			// 被中断后继续计时
			while(true){
				try{
					while(true){
						if(stopped){
							return;
						}
						if(time > 0){
							Thread.sleep(1000);
							time--;
							// Posts 1 for each tick with time left and 0 when time reaches zero.
							// For example, a time of 3 sends 1, 1, then 0, and the thread returns.
							if(time > 0){
								handler.sendEmptyMessage(1);
							}else{
								handler.sendEmptyMessage(0);
								return;
							}
						}
					}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	private Handler handler = new Handler() {
		
                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(stopped){
                        	return;
                        }
                        switch(msg.what){
                        case 0:
                        	dismiss();
                        	if(flag){
                        		if(onPayCompleteListener != null){
                        			onPayCompleteListener.onPayComplete();
                        		}
                        	}
                        	break;
                        case 1:
                        	// While more than 4 seconds remain, only the countdown text changes.
                        	// The first tick at 4 or below hides the timer and message once and
                        	// picks the title from command.
                        	if(time > 4){
                        		tvTimer.setText(getTime(time));
                        	}else{
                    			if(!flag){
                    				flag = true;
                    				tvTimer.setVisibility(View.GONE);
                    				tvMsg.setVisibility(View.GONE);
                    				if(command > 0){
                    					tvTitle.setText(R.string.encryption_command);
                    				}else{
                    					tvTitle.setText(R.string.paying);
                    				}
                    				
                    			}
                        	}
                        	break;
                        }
                }
        };
	
}

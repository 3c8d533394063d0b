/*
 * Runs a subclass-supplied request and delivers its result while a loading dialog is shown. start
 * or startNotCheckRespCod creates a Handler bound to the calling thread's Looper, plus a runnable,
 * and passes the runnable to ConnectionUtil.RequestNetInterface. The runnable sends message 1,
 * which opens the dialog, stores request()'s result in data, and then sends message 2 carrying any
 * error. Message 2 validates the result, then either calls onResultFailure or, after a minimum
 * display delay, calls returnData and dismisses the dialog.
 */
package com.telsaren.TddPay.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ResultCheck;

/**
 * 在多线程中使用等待加载的对话框的线程类
 * 此方法是所有调用后台接口的基类
 */
@SuppressLint("HandlerLeak")
public abstract class RunnableLoader {
	
	private Handler handler = null;
	/* 封装了 请求网络的操作 */
	private Runnable runnable = null;
	private Context context;
	/* 解析响应的数据包 */
	private DataPacket data;
	/* 倒计时开始的时间 */
	private long startTime;
	/* 倒计时结束的时间 */
	private long endTime;
	/* 是否执行校验 默认执行校验*/
	private boolean isNotCheck = false;
	
	/* 此方法 需要在子类中重写 调用一系列的网络请求的方法 得到的数据 封装成数据包 */
	public abstract DataPacket request() throws Exception;
	
	/* 返回的数据 请求网络之后 得到的DataPacket数据包 需要在子类中 进行数据的封装等等 */
	public abstract void returnData();
	/* 提示语 如果子类中有特殊说明 需要重写这个方法 */
	public String setGetDialogTip(){
		return null;
	}
	
	/* 是否显示加载的 dialog 默认显示 */
	private boolean isShowLoading = true;
	public void isShowLoading(boolean isShowLoading){
		this.isShowLoading = isShowLoading;
	}
	
	/**
	 * 构造方法
	 * @param context
	 */
	public RunnableLoader(Context context){
		this.context = context;
	}
	
	private void init(){
		handler = new MyHandler();
		runnable = new MyRunnable();
	}
	
	private class MyRunnable implements Runnable{
		@Override
		public void run() {
			// 通知开始请求
			handler.sendEmptyMessage(1);
			// The message is taken before request() so that the catch block can attach the error
			// to it; a successful call leaves obj null and arg1 at 0.
			Message msg = handler.obtainMessage();
			try{
				data = request();
			}catch(Exception e){
				e.printStackTrace();
				if(e instanceof AppException){
					msg.obj = (AppException)e;
				}else{
					msg.obj = AppException.exception(e);
				}
				// arg1 of -1 with an AppException in obj is the failure marker that checkResult
				// passes on to ResultCheck.
				msg.arg1 = -1;
			}
			msg.what = 2;
			handler.sendMessage(msg);
		}		
	}
	
	private class MyHandler extends Handler {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1: 
				// Resets both tip-suppression flags on MyApplication to false when each request
				// begins, so any earlier call to requestFail is overwritten.
				requestFail(false, false);
				// 显示提示框
				startTime = System.currentTimeMillis();
				LogHelper.i("startTime:", startTime+"");
				if(isShowLoading){
					String showDialogTip = setGetDialogTip();
					if(showDialogTip == null){
						showDialogTip = context.getString(R.string.ordersLoading);
					}else{
						showDialogTip = setGetDialogTip();
					}
					DialogUtil.showLoadingDialogWithTextUP(context, showDialogTip, null);
				}
				break;
			case 2: 
				boolean flag = checkResult(msg);
				if (!flag) {
					onResultFailure();
					
				} else {
					endTime = System.currentTimeMillis();
					LogHelper.i("endTime:", endTime+"");
					// 请求耗时
					long dis = endTime - startTime;
					// 如果在1.5秒之内 就等待到2秒
					if(dis < 1500){
						dis = 2000 - dis;
					}else{
						// 如果超过了指定的时间，默认为0 
						dis = 0;
					}
					new CountDownTimer(dis, 500) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							// 调用子类中调用请求网络方法的 返回的数据进行解析 
							returnData();
							DialogUtil.dismissDialog();
						}
					}.start();
				}
				
				break;
			default:
				break;
			}
		}
	}
	
	private boolean checkResult(Message msg) {
		boolean flag = false;
		// startNotCheckRespCod sets isNotCheck to skip the response-code check, which selects
		// checkExcepNull instead of checkALLMessage.
		if(isNotCheck){
			flag = ResultCheck.checkExcepNull(msg, data,context);
		}else{
			flag = ResultCheck.checkALLMessage(msg, data, context);
		}
		
		return flag;
	}

	/**
	 * 设置是否返回错误的网络提示
	 * @param isColseNetTip 是否关闭网络错误提示
	 * @param isCloseWebServiceTip 是否关闭接口返回错误提示
	 */
	public void requestFail(boolean isColseNetTip,boolean isCloseWebServiceTip){
		LogHelper.trace();
		// The context must be an Activity whose Application is a MyApplication, or these casts
		// throw ClassCastException.
		Activity act = (Activity)context;
		MyApplication myApp = (MyApplication) act.getApplication();
		myApp.setCloseDialogTip(isColseNetTip, isCloseWebServiceTip);
		
	}
	/**
	 * 请求网络出错 或者服务器出错
	 */
	public void onResultFailure() {}
	
	private void initParams(){
		// Each start creates a new handler and runnable, replacing the previous pair, so remove
		// afterwards refers only to the latest pair.
		init();
		synchronized (runnable) {
			ConnectionUtil.RequestNetInterface(context, runnable);
		}
	}
	
	public void start(){
		initParams();
	}
	/**
	 * 不校验响应码
	 */
	public void startNotCheckRespCod(){
		//构造后默认是校验  取反
		if(!isNotCheck){
			// Once set, the flag is never cleared, so a later start() on the same loader also
			// skips the response-code check.
			isNotCheck = !isNotCheck;
		}
		initParams();
	}
	
	public void remove(){
		if(runnable != null){
			// Clears only pending posts of the runnable on this handler's queue; it does not stop
			// a request() already running or messages already sent. Before any start, runnable is
			// null and nothing happens.
			handler.removeCallbacks(runnable);
		}
	}
	
	

	
}

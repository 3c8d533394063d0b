/*
 * Drives a verification-code flow for an Activity. getCheckCode finds the button and tip views
 * through overridable id hooks and sends the code request. On certain response codes it starts a
 * 60-second TimeCount, which disables and relabels the button each second and restores it through
 * setUi when it finishes or when stopTimeCount cancels it. queryRsaKey and queryHTTPKey fetch
 * account control data, store it through ControlDao and GlobalVariable, then post to a Handler so
 * queryKeySuccess runs on that Handler's thread. Subclasses change behaviour by overriding the
 * empty hook methods.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;

@SuppressLint("HandlerLeak")
public class GetVerifyDataTask {
	/**
	 * Host Activity, used to look up views, read resources, show dialogs and start the sign-in
	 * screen.
	 */
	private Activity context;
	/**
	 * Countdown started by the latest accepted code request; it stays null until one starts, which
	 * stopTimeCount checks.
	 */
	private TimeCount timeCount;
	/**
	 * Shared within each key request: getEncryptionParam fills it before sending, and responseXML
	 * hands it to the parser or replaces it with the saved copy.
	 */
	private Control control;
	private ControlDao controlDao;
	private TextView tv_tip;
	/**
	 * Tip text as it was when init ran, put back by setUi once the countdown ends.
	 */
	private String tv_tip_text;
	private Button btn_getCode;
	/**
	 * -1 means the countdown restyles the button; init replaces it with setTag(), whose default
	 * just returns this value, so it stays -1 unless overridden.
	 */
	private int tag=-1;
	/** 获取公钥成功后回调 queryKeySuccess */
	private Handler handler = new Handler() {
		// Overrides dispatchMessage rather than handleMessage, so every message, whatever its what
		// code, calls queryKeySuccess on the Looper thread of whoever constructed this object.
		public void dispatchMessage(Message msg) {
			queryKeySuccess();
		}
	};
	/** 倒计时每次跳动时调用 */
	public void onTiming() {
	}

	/** 倒计时结束或被停止时调用 */
	public void onTimeFinish() {
	}

	/**
	 * 获取验证码按钮资源id
	 * 
	 * @return
	 */
	public int setGetCodeBtnResourseId() {
		// Returns 0 here; init passes the value to findViewById, so an override supplies the real
		// button id.
		return 0;
	}
	
	/**
	 * 获取验证码按钮标志
	 * 为-1时倒计时会修改按钮样式
	 * 
	 * @return
	 */
	public int setTag() {
		return tag;
	}

	/**
	 * 重新发送验证码提示TextView资源id
	 * 
	 * @return
	 */
	public int setResendCodeTipTvResourseId() {
		// Returns 0 here; an override supplies the tip view id looked up in init.
		return 0;
	}

	/**
	 * 获取验证码请求参数数组
	 * 
	 * @return
	 */
	public Object[] getCheckCodeParam() {
		// getCheckCode's getEncryptionParam returns this array as the request parameters, so the
		// default sends null.
		return null;
	}

	/** 获取公钥请求成功后掉用的方法 */
	public void queryKeySuccess() {

	}

	/** 获取公钥请求开始时调用的方法 */
	public void onQueryKeyStart() {

	}
	
	/**
	 * 获取验证码请求开始时调用的方法
	 */
	public void onGetCodeStart(){
		
	}
	
	/**
	 * 获取验证码成功调用的方法
	 */
	public void OnGetCodeSuccess(){
		// Closes any dialog shown through DialogUtil before the one-button notice appears.
		DialogUtil.dismissDialog();
		NewDialogUtil.showOneBtnDialog(context, "验证码已发送到您的手机上,请注意查收！", null, context.getString(R.string.sure), false);
	}
	
	/**
	 * 获取验证码失败调用的方法
	 * @param errorInfo
	 */
	public void OnFailed(String errorInfo){
		// HTTP failures and unexpected response codes throughout this class all end here, so
		// overriding it changes every error display.
		ResultCheck.showHttpExceptionByDialog(context,errorInfo, false,false);
	}

	public GetVerifyDataTask(Activity context) {
		this.context = context;
	}

	public TextView getTv_tip() {
		return tv_tip;
	}

	public void setTv_tip(TextView tv_tip) {
		this.tv_tip = tv_tip;
	}

	public Button getBtn_getCode() {
		return btn_getCode;
	}

	public void setBtn_getCode(Button btn_getCode) {
		this.btn_getCode = btn_getCode;
	}
	public void init(){
		// Views are looked up again on every init call, so each getCheckCode uses whatever ids the
		// hooks return at that moment.
		btn_getCode = (Button) context.findViewById(setGetCodeBtnResourseId());
		tv_tip = (TextView) context.findViewById(setResendCodeTipTvResourseId());
		if (tv_tip != null) {
			// Captured before the countdown overwrites the tip so setUi can restore it.
			tv_tip_text = tv_tip.getText().toString();
		}
		tag=setTag();
	}

	/** HttpRequest获取公钥方法 **/
	public void queryRsaKey() {
		// A fresh DAO for each query; both getEncryptionParam and responseXML of this request use
		// it.
		controlDao = new ControlDao(context);
		// httpdownload 下载透传KEY
		new HttpRequest(context, 60000) {

			@Override
			public void responseXML(int currentBusinessCode, String errInfo,
					String result) throws Exception {
				// 551001 parses the response into control and saves it; 551066 reloads the saved
				// control instead. Both then register control for the current account and post to
				// the handler. 551015 does nothing, and any other code goes to OnFailed.
				if (currentBusinessCode == 551001
						|| currentBusinessCode == 551066) {
					if (currentBusinessCode == 551001) {
						// The control prepared by getEncryptionParam is passed to the parser
						// together with the response text.
						control = (Control) XmlUtil.getXmlObject(result,
								control, null);
						controlDao.insertControlList(control);
					} else if (currentBusinessCode == 551066) {
						control = controlDao.getControl(UserManager.getUser()
								.getCurrentAccount());
					}
					GlobalVariable.getInstance().setAccountControl(
							UserManager.getUser().getCurrentAccount(), control);
					// Posting rather than calling makes queryKeySuccess run on the Handler's
					// thread after this callback returns.
					handler.sendEmptyMessage(0);
				}else if (currentBusinessCode == 551015) {
					
				}else {
					OnFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "queryRsaKey";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// 账号数据异常时提示重新登录，否则继续执行下面的逻辑
				if("telsaren".equals(UserManager.getUser().getCurrentAccount())){
					
					// When the current account equals a fixed literal, a re-login dialog is shown
					// whose button closes it and opens the sign-in activity by class name. The
					// method does not return early, so parameters are still built and the request
					// still goes out.
					NewDialogUtil.showOneBtnDialog(context, "登录数据异常，请重新登录！", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
							Intent intent = IntentBuilder
									.setIntent(
											null,FlavorSettings.getScheme(),
											"com.telsaren.TddPay.common.activity.sign.SignInActivity",
											null);
							context.startActivity(intent);
						}
					}, context.getString(R.string.sure), true, false);
				}

				String md5 = "telsaren";
				
				control = null;
				isCanNoDialogShow = true;

				// Prefers the control saved for the current account. Only when none is stored does
				// it fall back to the shared Control instance, seeded with a literal md5 and its
				// own key as rsaKey.
				control = controlDao.getControl(UserManager.getUser()
						.getCurrentAccount());
				if (control == null) {
					control = Control.getInstance();
					control.setMd5(md5);
					control.setRsaKey(control.getKey());
				}
				LogHelper.i("control:" + control.getRsaKey());
				// The version is forced on whichever control was chosen, including one loaded from
				// the database.
				control.setVersion("1002");
		
				// Returns a name literal, then two equal-length arrays lined up by index
				// (version/version, keys/rsaKey, oldMd5/md5), then the control object.
				return new Object[] { "shopMall62",
											new String[] { "version", "keys", "oldMd5" },
								new String[] { "version", "rsaKey", "md5" },
								control };
			}

			@SuppressWarnings("static-access")
			@Override
			public void failured(String errorInfo) {
				OnFailed(errorInfo);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and always passes false, false to the base
				// handling.
				super.onclickByRuqestFail(false, false);
			}
		}.startRequestNoFastClick();

	}

	/**
	 * Same flow as queryRsaKey under the method name queryHTTPKey. Its response handling is
	 * identical, so it too ends in queryKeySuccess.
	 */
	public void queryHTTPKey() {
		controlDao = new ControlDao(context);
		// httpdownload 下载透传KEY
		new HttpRequest(context, 60000) {

			@Override
			public void responseXML(int currentBusinessCode, String errInfo,
					String result) throws Exception {
				if (currentBusinessCode == 551001
						|| currentBusinessCode == 551066) {
					if (currentBusinessCode == 551001) {
						control = (Control) XmlUtil.getXmlObject(result,
								control, null);
						controlDao.insertControlList(control);
					} else if (currentBusinessCode == 551066) {
						control = controlDao.getControl(UserManager.getUser()
								.getCurrentAccount());
					}
					GlobalVariable.getInstance().setAccountControl(
							UserManager.getUser().getCurrentAccount(), control);
					handler.sendEmptyMessage(0);
				}else if (currentBusinessCode == 551015) {
					
				}else {
					OnFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "queryHTTPKey";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				if("telsaren".equals(UserManager.getUser().getCurrentAccount())){
					// Here the dialog comes from DialogUtil and the button does not close it
					// before starting sign-in; execution again continues past the check.
					DialogUtil.showTipDialog(context,"登录数据异常，请重新登录！", new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = IntentBuilder
									.setIntent(
											null,FlavorSettings.getScheme(),
											"com.telsaren.TddPay.common.activity.sign.SignInActivity",
											null);
							context.startActivity(intent);
						}
					}, context.getString(R.string.sure), false);
				}
				String md5 = "telsaren";
				control = null;
				isCanNoDialogShow = true;

				control = controlDao.getControl(UserManager.getUser()
						.getCurrentAccount());
				// This fallback sets only md5, not rsaKey, and no version is forced afterwards.
				if (control == null) {
					control = Control.getInstance();
					control.setMd5(md5);
				}
				LogHelper.i("control:" + control.getRsaKey());
				// Only one name pair, oldMd5/md5, is listed here.
				return new Object[] { "shopMall62",
									new String[] { "oldMd5" },
								new String[] { "md5" }, control };
			}

			@SuppressWarnings("static-access")
			@Override
			public void failured(String errorInfo) {
				OnFailed(errorInfo);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}
		}.startRequestNoFastClick();

	}
	/** 重置界面 */
	@SuppressLint("ResourceAsColor")
	private void setUi() {
		tv_tip.setText(tv_tip_text);
		// With tag -1 the style changed by the countdown is reverted; other tags leave the
		// button's look to the subclass through onTimeFinish.
		if (tag==-1) {
			btn_getCode.setBackgroundResource(R.drawable.radio_button_shape_style);
			btn_getCode.setTextColor(context.getResources().getColor(
					R.color.white));
			btn_getCode.setText("获取验证码");
		}
		btn_getCode.setClickable(true);
		onTimeFinish();
	}

	public  void getCheckCode(){
		// init runs first so the button, tip and tag match the current hooks before the request
		// and any countdown touch them.
		init();
		new HttpRequest(context) {
			@Override
			public void responseXML(int currentBusinessCode, String errInfo,
					String result) throws Exception {
				// 551001 shows the sent notice and starts the countdown, and 551131 starts it
				// without a notice. 551271 and all other codes re-enable the button and report an
				// error; for 551271 the error is the phone_no_register string.
				if (currentBusinessCode == 551001) {
					 OnGetCodeSuccess();
					// 60000 ms in total with 1000 ms steps gives about sixty onTick calls.
					timeCount = new TimeCount(60000L, 1000L);//构造CountDownTimer对象
				    timeCount.start();//开始计时
				}
				else if (currentBusinessCode == 551131) {
					timeCount = new TimeCount(60000L, 1000L);//构造CountDownTimer对象
					timeCount.start();//开始计时
				}
				else if(currentBusinessCode==551271){
					btn_getCode.setClickable(true);
					OnFailed(context.getResources().getString(R.string.phone_no_register));
				}
				else {
					btn_getCode.setClickable(true);
					OnFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "queryVerification";
			}
			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				// The button is disabled while the parameters are built. Each failure branch
				// re-enables it, and on success it stays disabled for the countdown.
				btn_getCode.setClickable(false);
				return getCheckCodeParam();
			}
			
			@Override
			public void failured(String errorInfo) {
				btn_getCode.setClickable(true);
				OnFailed(errorInfo);
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}
		}.startWebServerToHttp();
	}
/**验证码倒计时*/
	class TimeCount extends CountDownTimer  
	{
	    public TimeCount(long millisInFuture, long countDownInterval) 
	    {  
	        // 参数依次为总时长和计时的时间间隔  
	        super(millisInFuture, countDownInterval);  
	    }  

	    @Override  
	    @SuppressLint("ResourceAsColor")
	    public void onTick(long millisUntilFinished) 
	    {  
	    	// Integer division truncates: with 42,700 ms left, the tip and the button both show
	    	// 42.
	    	tv_tip.setText(millisUntilFinished/1000+ "秒后可重新获取验证码");
	    	if (tag==-1) {
	    		btn_getCode.setTextColor(context.getResources().getColor(
					R.color.ffcccccc));
	    		btn_getCode.setBackgroundResource(R.drawable.got_check_code_shape_style);
	    		btn_getCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			}
	    	// Disabled on every tick, not just once, so the button stays unclickable for the whole
	    	// countdown.
	    	btn_getCode.setClickable(false);
	    	onTiming();
	    }  
	  
	    @Override
	    public void onFinish() 
	    {  
	    	setUi();
	    }  
	}
	/**停止倒计时*/
	public void stopTimeCount(){
		// Does nothing if no countdown was ever started.
		if (timeCount!=null) {
			timeCount.cancel();  //取消计时
	        // CountDownTimer.cancel does not call onFinish, so the views are reset here directly.
	        setUi();  
		}
	}
}

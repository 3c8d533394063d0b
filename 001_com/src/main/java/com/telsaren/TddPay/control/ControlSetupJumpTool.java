/*
 * Asks the server for the current member's certification status and opens the matching screen,
 * while a loading dialog covers the request. judgmentWhereToJump and jump both show the dialog
 * first and then call findMemberNoInfoByPos, whose callbacks dismiss that static dialog, so the
 * dialog must exist before the request returns. The dialog, its views and its 40-second
 * CountDownTimer are static, so all instances share one loading dialog. Each showLoadingDialog
 * call dismisses the previous dialog and builds a new one.
 */
package com.telsaren.TddPay.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.payment.CertificationActivity;
import com.telsaren.TddPay.activity.total.setupguide.SetupGuideResultActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.FindMemberNoInfoByPos;
import com.telsaren.TddPay.bean.IsCertificateStatus;
import com.telsaren.TddPay.bean.SetupStatusInfo;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindMemberNoInfoByPosSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IHttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * 查询用户认证状态的驱动工具
 */
public class ControlSetupJumpTool {

	/**
	 * 认证状态
	 */
	private SetupStatusInfo mSetupStatusInfo;
	private IsCertificateStatus mIsCertificateStatus;
	private String tag;
	public int times;
	
	/**
	 * 页面的上下文
	 */
	private Context mContext;
	private Activity mActivity;
	

	public ControlSetupJumpTool(Context mContext) {
		this.mContext = mContext;
	}
	
	

	/**
	 * 判断当前状态下 应该跳转到何处
	 */

	public void judgmentWhereToJump(){
		showLoadingDialog(mContext);
		this.findMemberNoInfoByPos(false);
	}
	
	public void jump(Activity activity){
		// Only this path sets mActivity, which the needFinish branch finishes after navigating;
		// judgmentWhereToJump passes false and leaves it unused.
		mActivity = activity;
		showLoadingDialog(mContext);
		this.findMemberNoInfoByPos(true);
	}
	
	public void findMemberNoInfoByPos(final boolean needFinish){
		new HttpRequest(mContext) {
			
			@Override
			public String method() {
				return "findMemberNoInfoByPos";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				return new Object[] {"shopMall2079", null, null, null};
			}
			
			@Override
			public void responseXML(int respCode, String errorInfo,String response) throws Exception {
				// Only response code 551001 navigates; any other code is uploaded to the log and
				// shown to the user in a one-button dialog.
				if (551001==respCode) {
					ControlSetupJumpTool.dialog.dismiss();
					FindMemberNoInfoByPos parseXML = new FindMemberNoInfoByPosSax().parseXML(response);
					// 1001 is kept when isC is missing or not a number: parseInt throws, and the
					// catch leaves both this default and the stored user status unchanged. The
					// request then falls through to CertificationActivity.
					int certificateStatus = 1001;
					String isC = parseXML.getIsC();
					try {
						certificateStatus = Integer.parseInt(isC);
						UserManager.getUser().setnCertificateStatus(certificateStatus);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 1003 opens the setup-guide result screen, 1002 opens the in-progress state
					// screen through the router scheme, and every other value opens
					// CertificationActivity.
					if (certificateStatus == 1003) {
						ControlSetupJumpTool.this.mContext.startActivity(new Intent(ControlSetupJumpTool.this.mContext,SetupGuideResultActivity.class));
					}else if(certificateStatus == 1002){
						//认证中状态页面
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null);
						ControlSetupJumpTool.this.mContext.startActivity(intent);
					}else{
						ControlSetupJumpTool.this.mContext.startActivity(new Intent(ControlSetupJumpTool.this.mContext,CertificationActivity.class));
					}
					if (needFinish) {
						mActivity.finish();
					}
				} else {
					LogManager.uploadLogInfo("findMemberNoInfoByPos", "findMemberNoInfoByPos", respCode+"", errorInfo);
					ControlSetupJumpTool.dialog.dismiss();
					NewDialogUtil.showOneBtnDialog(ControlSetupJumpTool.this.mContext, errorInfo, null,ControlSetupJumpTool.this.mContext.getString(R.string.sure), true);
				}
				
			}

			@Override
			public void failured(String errorInfo) {
				// On transport failure only the dialog is dismissed, and no message is shown.
				ControlSetupJumpTool.dialog.dismiss();
			}
		}.startWebServerToHttp();
	}
	
	
	// 全局变量
	private static GlobalVariable global;

	private static Dialog dialog;
	private static TextView dialog_info;
	private static GifImageView gifs; // 旋转小球
	private static ImageView dialog_cancel;

	/** 显示dialog的时间 */
	private static long showDialogTime = 0;

	private static final long SHOWTIME = 0l;
	public static boolean isDefaultTime = true;

	private static int DIALOG_TYPE = 0;

	static CountDownTimer countDownTimer = null;

	/**
	 * 获取监听器 织入dialog_type处理
	 */
	private static OnClickListener getOnClickListener(OnClickListener lis) {

		// Dismisses any showing dialog first. A non-null listener is wrapped so DIALOG_TYPE resets
		// to 0 before it runs, and null is returned unchanged; showLoadingDialog passes null only
		// to get the dismiss.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		if (lis != null) {
			final OnClickListener clickListener = lis;
			lis = new OnClickListener() {

				@Override
				public void onClick(View v) {
					DIALOG_TYPE = 0;
					clickListener.onClick(v);
				}
			};
		}
		return lis;

	}

	/**
	 * 设置定时关闭dialog 的定时器
	 */
	static void setTimer(final String message) {
		// Cancelling the old timer keeps a single countdown writing into the shared dialog_info.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(40000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// The text counts down for the first 30 seconds and then counts up a delay. With
				// 25000 ms left it shows 15...; with 7000 ms left, 7 is below 10, so it shows
				// 延时3...; at 40 seconds onFinish closes the dialog.
				if (millisUntilFinished / 1000 >= 10) {
					dialog_info.setText(message.toString()+ " "	+ (millisUntilFinished / 1000 - 10)	+ "...");
				} else {
					dialog_info.setText(message.toString() + " 延时"
							+ (10 - millisUntilFinished / 1000) + "...");
				}

			}

			@Override
			public void onFinish() {
				dialog_info.setText(message.toString() + " 延时10...");

				dialog.dismiss();

				countDownTimer = null;

			}
		}.start();
	}

	/** 显示加载对话框 */
	public static void showLoadingDialog(Context context) {
		try {
			// With SHOWTIME at 0, this check passes for any call made at least one millisecond
			// after the previous dialog was shown.
			if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {

				DIALOG_TYPE = 0;

				getOnClickListener(null);

				// A context that is not an Activity throws ClassCastException here; the catch
				// below swallows it, so no dialog is built.
				final Activity activity = (Activity) context;

				View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
				dialog = new Dialog(context, R.style.TipDialog);
				dialog_info = (TextView) view.findViewById(R.id.dialog_info);
				dialog.setContentView(view);
				gifs = (GifImageView) view.findViewById(R.id.dialog_gif02);
				gifs.setImageResource(R.drawable.load03);

				dialog_cancel = (ImageView) view.findViewById(R.id.dialog_cancel);
				dialog_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// 取消请求回调
						global = GlobalVariable.getInstance();
						// The shared request is stopped with the cancel callback attached, and the
						// screen is finished only when that request then reports it had not
						// finished.
						if (global.getHttpRequest() != null) {
							global.getHttpRequest().setCancelRequestInterface(
									cancelRequestInterface);
							global.getHttpRequest().stopRequest();
						}

						dialog.dismiss();

						if (global.getHttpRequest() != null && !global.getHttpRequest().getIsRequestFinish()) {
							activity.finish();
						}

					}

				});

				showDialogTime = System.currentTimeMillis();
				Window dialogWindow = dialog.getWindow();
				WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				// Sets the dialog to 60 percent of the screen width, for example 648 px on a
				// display 1080 px wide.
				p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
				dialogWindow.setAttributes(p);
				// Not cancelable, so the back key does not close it; only the cancel icon, the
				// timer or the request callbacks dismiss it.
				dialog.setCancelable(false);
				dialog.show();

				setTimer("拼命加载中，请稍后");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 取消请求接口回调 */
	static IHttpRequest.CancelRequestInterface cancelRequestInterface = new IHttpRequest.CancelRequestInterface() {
	};
}

/*
 * Shows a full-screen result screen that cannot be cancelled: an icon, a message and two actions,
 * all chosen by the result type fixed in the constructor. onCreate fills the icon, text and button
 * look for that type. One shared click listener checks the type and the tapped view, then goes
 * back, goes home, opens the account screen or opens system settings. show() only displays the
 * dialog when the owning activity is at the top of the running task. The error code for the
 * system-error and user-error messages is read only in onCreate, so setErrorCode must be called
 * before the first show().
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.log.LogHelper;

/**
 * 结果信息对话框
 */
public class ResultDialog extends Dialog
{
	/**操作成功*/
	public static final int TYPE_OPERATE_SUCCESS = 0;
	/**操作失败*/
	public static final int TYPE_OPERATE_FAIL = 1;
	/**网络异常*/
	public static final int TYPE_NETWORK_ERROR = 2;
	/**无数据*/
	public static final int TYPE_NODATA = 3;
	/**系统故障*/
	public static final int TYPE_SYSTEM_ERROR = 4;
	/**用户操作异常*/
	public static final int TYPE_USER_OPERATE_ERROR = 5;
	/**支付成功*/
	public static final int TYPE_PAY_SUCCESS = 6;
	/**支付失败*/
	public static final int TYPE_PAY_FAIL = 7;
	/**购物车无数据*/
	public static final int SHOPPING_CAR_NO_DATA = 8;
	
	/**当前结果类型*/
	private int type;
	/**
	 * Title-bar back button; a tap always returns to the previous page, whatever the type.
	 */
	private Button backBtn;
	/**显示结果转态图片*/
	private ImageView ivIcon;
	/**显示结果信息*/
	private TextView tvResult;
	
	/**按钮1*/
	private ImageButton btn1;
	/**按钮2*/
	private ImageButton btn2;
	
	/**按钮1文本*/
	private TextView tv1;
	/**按钮2文本*/
	private TextView tv2;
	
	/**
	 * The constructor's context cast to Activity. It supplies the system service, strings and
	 * resources, and it is the target of every navigation call.
	 */
	private Activity activity;
	
	private TextView tv_net_connect;
	
	/**
	 * Formatted into the message only for TYPE_SYSTEM_ERROR and TYPE_USER_OPERATE_ERROR, and only
	 * while onCreate runs.
	 */
	private String errorCode;
	
	/**
	 * The context must be an Activity, or the cast below throws. type should be one of the TYPE_
	 * constants or SHOPPING_CAR_NO_DATA, because any other value leaves the layout's default icon
	 * and text.
	 */
	public ResultDialog(Context context, int type)
	{
		super(context, R.style.Dialog_Fullscreen);
		this.activity = (Activity)context;
		this.type = type;
		// With cancelable off, the back key and outside touches do not close the dialog, so only
		// the listener's paths dismiss it.
		this.setCancelable(false);
	}
	
	@Override
	public void show()
	{
		// Asks for the single most recent task and takes its top activity, to compare it with the
		// owning activity.
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		// Object.toString gives "fully.qualified.Name@hash". Cutting at '@' leaves the class name;
		// for example "a.b.FooActivity@1f2e" becomes "a.b.FooActivity", which is then compared
		// with the top activity's class name.
		String str = activity.toString();
		// When the owner is not in front, show() returns without displaying anything and without
		// notice.
		if(cn != null && cn.getClassName() != null && cn.getClassName().equals(str.substring(0, str.indexOf("@"))))
		{
			try
			{
				// Any exception from the real show is logged, not passed to the caller.
				super.show();
			}
			catch(Exception e)
			{
				LogHelper.i("ResultDialog-----发生异常-----异常信息："+e.toString());
			}
		}
	}
	
	/**
	 * Must be called before the first show(), because onCreate reads this value only once.
	 */
	public void setErrorCode(String errorCode){
		this.errorCode=errorCode;
	}
	
	/**
	 * @方法描述：初始化UI
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs on the first show. Every view setting below depends on type, which never changes
		// after construction.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_result);
		ivIcon = (ImageView)findViewById(R.id.iv_icon);
		tvResult = (TextView)findViewById(R.id.tv_result);
		btn1 = (ImageButton)findViewById(R.id.btn1);
		btn2 = (ImageButton)findViewById(R.id.btn2);
		tv1 = (TextView)findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv_net_connect = (TextView) findViewById(R.id.tv_net_connect);
		// Hidden here; no branch below makes it visible again.
		tv_net_connect.setVisibility(View.GONE);
		backBtn = (Button)findViewById(R.id.bt_left);
		// All three clickable views share one listener, which tells them apart by reference, not
		// by id.
		backBtn.setOnClickListener(onClickListener);
		btn1.setOnClickListener(onClickListener);
		btn2.setOnClickListener(onClickListener);
		
		switch(type)
		{
			// 操作成功
			case TYPE_OPERATE_SUCCESS:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_success_icon);
				// 操作结果文字
				tvResult.setText(R.string.operate_success);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv1.setText(R.string.back2prepage);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				
				break;
			// 操作失败
			case TYPE_OPERATE_FAIL:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_fail_icon);
				tvResult.setText(R.string.operate_fail);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv1.setText(R.string.back2prepage);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				
				break;
			// 网络异常
			case TYPE_NETWORK_ERROR:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_nowifi_icon);
				// Network error: both image buttons are hidden, and the labels tv1 and tv2 are
				// styled as the confirm and cancel buttons themselves. That is why the listener
				// checks tv1 and tv2 for this type only.
				tvResult.setText(R.string.dialog_network_result_);
				tvResult.setGravity(Gravity.CENTER);
				//设置行间距
				tvResult.setLineSpacing(5, 1.1f);
				btn1.setVisibility(View.GONE);
				tv1.setText(R.string.confirm);
				tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv1.setTextColor(activity.getResources().getColor(R.color.btn_delete));
				tv1.setBackgroundResource(R.drawable.dialog_network_btnok_bg);
				// These padding values, and the margins below, are raw pixels, not dp.
				tv1.setPadding(50, 10, 50, 10);
				tv1.setOnClickListener(onClickListener);
				//间距
				LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) tv1.getLayoutParams();
				lps.topMargin = 50;
				tv1.setLayoutParams(lps);
				
				btn2.setVisibility(View.GONE);
				tv2.setText(R.string.cancel);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv2.setBackgroundResource(R.drawable.dialog_network_btncancel_bg);
				tv2.setPadding(50, 10, 50, 10);
				tv2.setOnClickListener(onClickListener);
				//间距
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv2.getLayoutParams();
				lp.topMargin = 30;
				tv2.setLayoutParams(lp);
				break;
			// 无数据
			case TYPE_NODATA:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_nodate_icon);
				tvResult.setText(R.string.dialog_nodata);
				tvResult.setGravity(Gravity.CENTER);
				//设置行间距
				tvResult.setLineSpacing(5, 1.1f);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_retry_bg);
				tv1.setText(R.string.retry);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv2.setText(R.string.back2prepage);
				break;
			// 系统故障
			case TYPE_SYSTEM_ERROR:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_remind_icon);
				// errorCode fills the format string's placeholder. If it was never set, null is
				// passed as the argument.
				tvResult.setText(String.format(activity.getString(R.string.dialog_systemerror_), errorCode));
				tvResult.setGravity(Gravity.CENTER);
				tvResult.setLineSpacing(5, 1.1f);
				btn1.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv1.setText(R.string.back2prepage);
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				break;
			// 用户权限操作异常
			case TYPE_USER_OPERATE_ERROR:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.problem_wrong_icon);
				tvResult.setText(String.format(activity.getString(R.string.dialog_operateerror_), errorCode));
				tvResult.setGravity(Gravity.CENTER);
				//设置行间距
				tvResult.setLineSpacing(5, 1.1f);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv1.setText(R.string.back2prepage);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				
				break;
			case TYPE_PAY_SUCCESS:
				// 操作结果图片
				ivIcon.setImageResource(R.drawable.pay_success_icon);
				//操作结果文字
				tvResult.setText(R.string.dialog_pay_success);
				
				// The pay result types point btn1 at the account screen instead of the previous
				// page.
				btn1.setBackgroundResource(R.drawable.dialog_btn_myaccount_bg);
				tv1.setText(R.string.gotomyaccount);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				break;
			//支付失败
			case TYPE_PAY_FAIL:
				//操作结果图片
				ivIcon.setImageResource(R.drawable.pay_cancel_icon);
				//操作结果文字
				tvResult.setText(R.string.dialog_pay_cancel);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_myaccount_bg);
				tv1.setText(R.string.gotomyaccount);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv2.setText(R.string.back2homepage);
				break;
			
			// Here the usual order is reversed: btn1 leads home and btn2 goes back.
			case SHOPPING_CAR_NO_DATA:
				//操作结果图片
				ivIcon.setImageResource(R.drawable.shape);
				//操作结果文字
				tvResult.setText(R.string.shopCarNoData);
				
				btn1.setBackgroundResource(R.drawable.dialog_btn_home_bg);
				tv1.setText(R.string.tocategory);
				
				btn2.setBackgroundResource(R.drawable.dialog_btn_back_bg);
				tv2.setText(R.string.back2prepage);
				break;
		}
	}
	
	/**
	 * The back button is checked first. After that, each type maps btn1 and btn2 (or tv1 and tv2
	 * for a network error) to one navigation helper; for example, PAY_SUCCESS plus btn1 calls
	 * back2MyAccount.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(v == backBtn)
			{
				back2PrePage();
			}
			else
			{
				if(type == TYPE_OPERATE_SUCCESS)
				{
					if(v == btn1)
					{
						back2PrePage();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}
				else if(type == TYPE_OPERATE_FAIL)
				{
					if(v == btn1)
					{
						back2PrePage();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}
				else if(type == TYPE_NETWORK_ERROR)
				{
					if(v == tv1)
					{
						// Read from the application object before dismissing. When the flag is
						// true, the owning activity finishes before settings open.
						boolean isCloseCurrentForNet = ((MyApplication)activity.getApplication()).isCloseCurrentForNet();
						dismiss();
						if(isCloseCurrentForNet)
						{
							activity.finish();
						}
						// start2NetWork calls dismiss again; on a dialog that is no longer
						// showing, this has no effect.
						start2NetWork();
					}
					else if (v == tv2){
						// Cancel only closes the dialog and leaves the activity as it is.
						dismiss();
					}
				}
				else if(type == TYPE_SYSTEM_ERROR)
				{
					if(v == btn1)
					{
						back2PrePage();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}
				else if(type == TYPE_USER_OPERATE_ERROR)
				{
					if(v == btn1)
					{
						back2PrePage();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}
				else if(type == TYPE_PAY_SUCCESS)
				{
					if(v == btn1)
					{
						back2MyAccount();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}
				else if(type == TYPE_PAY_FAIL)
				{
					if(v == btn1)
					{
						back2MyAccount();
					}
					else if(v == btn2)
					{
						back2HomePage();
					}
				}else if(type == SHOPPING_CAR_NO_DATA)
				{
					if(v == btn1)
					{
						back2HomePage();
					}
					else if(v == btn2)
					{
						back2PrePage();
					}
				}
				
			}
		}
	};
	
	/**
	 * @方法描述：返回上个界面
	 * 
	 */
	private void back2PrePage()
	{
		// The dialog is dismissed first, then the owning activity gets a normal back press, which
		// may finish it.
		dismiss();
		activity.onBackPressed();
	}
	
	/**
	 * @方法描述：返回首页
	 * 
	 */
	private void back2HomePage()
	{
		// Clears the activity stack that AppManager tracks, then starts the container activity
		// from the old activity's context. The dialog is dismissed last.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(activity, ContainerActivity.class);
		activity.startActivity(intent);
		dismiss();
	}
	
	/**
	 * @方法描述：打开网络设置
	 * 
	 */
	private void start2NetWork()
	{
		dismiss();
		
		Intent intent ;
        // API levels above GINGERBREAD_MR1 open the main settings screen; older ones open the
        // wireless settings screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        	intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		}
		activity.startActivity(intent); 
	}

	private void back2MyAccount()
	{
		// Same order as back2HomePage, but the new stack starts at the account activity.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(activity, MyAccountActivity.class);
		activity.startActivity(intent);
		dismiss();
	}
}

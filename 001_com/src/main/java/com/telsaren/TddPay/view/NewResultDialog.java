/*
 * Shows a full-screen, non-cancelable result page over an activity, with an icon and message
 * picked by the type code, an optional title and an optional reload button. show() only displays
 * it when the given activity is the top activity of the most recent task. It checks this by
 * comparing that component's class name with the part of the activity's toString() before "@".
 * onCreate fills the views from fields set in the constructors, so those values are fixed before
 * the first show. The back button and the hardware back key both pass a back press to the activity
 * and then dismiss; reload calls the callback from setCallback, if any.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.log.LogHelper;

/**
 * 弹出提示的Dialog 类
 *
 */
public class NewResultDialog extends Dialog {
	private Activity activity;
	private Button backBtn,bt_reload;
	private TextView tvResult, tv1,tv_net_connect,tv_center;
	private ImageView ivIcon;
	/**
	 * Only TYPE_OPERATE_FAIL and TYPE_OPERATE_NONETWORD change the icon and texts in onCreate; any
	 * other value leaves the layout's own content.
	 */
	private int type;                                   // 表示弹出窗体不同内容的一个标识
	public static final int TYPE_OPERATE_NONETWORD = 0; // 没网络或网络差
	public static final int TYPE_OPERATE_FAIL = 1;      // 操作失败
	private String title;
	private boolean isShowReload;

	/**
	 * The reload listener reads this field at click time, so it can be set before or after
	 * showing; while it is null, tapping reload does nothing.
	 */
	public void setCallback(reloadCallback callback) {
		this.callback = callback;
	}

	// 重新加载的回调
	private reloadCallback callback;

	/**
	 * 构造函数
	 *
	 * @param context context
	 * @param type    dialog类型
	 */
	public NewResultDialog(Context context, int type) {
		super(context, R.style.Dialog_Fullscreen);
		// The context is cast to Activity, so a non-activity context throws here; the activity is
		// needed for the top-task check and for back presses.
		this.activity = (Activity) context;
		this.type = type;
		// Because the dialog is not cancelable, back does not close it by default; onKeyUp handles
		// the back key instead.
		setCancelable(false);
	}
	public NewResultDialog(Context context, int type,String title) {
		super(context, R.style.Dialog_Fullscreen);
		this.activity = (Activity) context;
		this.type = type;
		this.title = title;
		setCancelable(false);
	}

	public NewResultDialog(Context context, int type, String title,boolean isShowReload) {
		super(context, R.style.Dialog_Fullscreen);
		this.activity = (Activity) context;
		this.type = type;
		this.title = title;
		this.isShowReload = isShowReload;
		setCancelable(false);
	}

	@Override
	public void show() {
		// Only the single most recent task is asked for, and its top activity is compared with
		// ours.
		ComponentName cn = ((ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)
				.get(0).topActivity;
		String str = activity.toString();
		// With the default toString, "a.b.MainActivity@1f2e" yields "a.b.MainActivity", which
		// matches the component class name only when this activity is on top.
		if (cn != null && cn.getClassName() != null
				&& cn.getClassName()
				.equals(str.substring(0, str.indexOf("@")))) {
			// Errors from showing are only logged, so the dialog simply does not appear.
			try {
				super.show();
			} catch (Exception e) {
				LogHelper.i("ResultDialog-----发生异常-----异常信息："
						+ e.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_result_two);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		tvResult = (TextView) findViewById(R.id.tv_result);
		tv1 = (TextView) findViewById(R.id.tv_result_tip);
		bt_reload = (Button) findViewById(R.id.bt_reload);
		bt_reload.setOnClickListener(reloadClickListener);

		tv_net_connect= (TextView) findViewById(R.id.tv_net_connect);
		tv_net_connect.setVisibility(View.GONE);


		backBtn = (Button) findViewById(R.id.bt_left);
		backBtn.setOnClickListener(onClickListener);

		tv_center = (TextView) findViewById(R.id.tv_center);
		// A null or empty title keeps whatever text the layout gives tv_center.
		if (!TextUtils.isEmpty(title)){
			tv_center.setText(title);
		}

		// 设置显示页面内容
		if (isShowReload){
			bt_reload.setVisibility(View.VISIBLE);
		}else{
			bt_reload.setVisibility(View.GONE);
		}

		switch (type) {
			case TYPE_OPERATE_FAIL:
				ivIcon.setImageResource(R.drawable.img_empty_network);
				tvResult.setText(R.string.SID10004001_STATE_ERROR_DESC);
				tv1.setText("");
				break;
			case TYPE_OPERATE_NONETWORD:
			{
				ivIcon.setImageResource(R.drawable.img_empty_data);
				tvResult.setText(R.string.SID10004003_STATE_EMPTY_DESC);
				tv1.setText(R.string.SID10004004_STATE_EMPTY_TIPS);
				break;
			}
		}

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back press goes to the activity first, then the dialog closes.
			activity.onBackPressed();
			dismiss();
		}
	};
	private View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 回调接口方法
			if (callback != null) {
				callback.reload();
			}
		}
	};
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.onBackPressed();// 返回
			dismiss();
			return true;
		}
		// Other keys are reported as unhandled so default handling continues.
		return false;
	}

	public interface reloadCallback {
		public void reload();
	}
}

/*
 * Shows a full-screen advertisement image that opens a redirect target when tapped and closes from
 * a close button. setShow takes the redirect entity and checks that the owning activity is the top
 * activity of the running task. It then loads the entity's image and shows the dialog, and onClick
 * later uses the same entity for the redirect. Back press and outside touches cannot dismiss it,
 * so only the two image views close it.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;

public class AdvertisementDialog extends BaseDialog implements View.OnClickListener{
	//广告的关闭按钮和广告图片
	private ImageView iv_dialog_advertisement_close,iv_dialog_advertisement;
	private IRedirectEntity entity;
	public AdvertisementDialog(Activity activity, int theme) {
		super(activity, theme);
	}
	public AdvertisementDialog(Activity activity) {
		super(activity, R.style.ADDialog);
	}
	@Override
	protected void initData(Context context) {
	}

	@Override
	protected void initUI(Context context) {
		setContentView(R.layout.dialog_advertisement);
		iv_dialog_advertisement_close = (ImageView) findViewById(R.id.iv_dialog_advertisement_close);
		iv_dialog_advertisement = (ImageView) findViewById(R.id.iv_dialog_advertisement);
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.ADdialogWindowAnim);
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// MATCH_PARENT in both directions stretches the dialog window over the whole screen.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(params);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void initAnim(Context context) {
	}

	@Override
	protected void initListener(Context context) {
		setOnDismissListener(new DialogInterface.OnDismissListener(
				) {
			
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		//取消监听
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
		}
		});
		
		iv_dialog_advertisement.setOnClickListener(this);
		iv_dialog_advertisement_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_dialog_advertisement) {
			//跳转
			DynamicRedirectManager.getInstance().redirect(activity, entity, TddPayRedirectParser.class);
			this.dismiss();
		} else if (v == iv_dialog_advertisement_close) {
			this.dismiss();
		}
	}

	public void setShow(IRedirectEntity entity) {
		this.entity=entity;
		//先判断当前是否正在显示
		if (!isShowing()) {
			try {
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				String context=activity.toString();
				// The default Object.toString form is ClassName@hash, so the text before @ is
				// compared with the top task's class name. A string without @ makes substring
				// throw, which the catch below logs.
				if (cn != null && cn.getClassName() != null && cn.getClassName().equals(context.substring(0, context.indexOf("@")))){
					ImageUtil.getInstance().setImage(activity, entity.getMrImage(), iv_dialog_advertisement);
					show();
				}
			} catch (Exception e) {
				LogHelper.i("MyError", ">>>>>>>弹窗模板抛异常了！！！" + e.toString());
			}
		}
		
	}
	
}

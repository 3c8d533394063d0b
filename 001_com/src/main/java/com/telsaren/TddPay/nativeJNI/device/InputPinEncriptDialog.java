/*
 * Dialog form of the PIN pad. It shows a PasswordView with an amount hint and reports to a
 * DeviceSingleton.DeviceInputCompleteInterface passed to the constructor. It does not use an
 * intent result. The constructor chain ends in the theme constructor, which stores context. amount
 * and the listener are set after that chain returns but before onCreate runs initView, which reads
 * them. The X button, back press and back key all go through cancelDlg. Completion goes through
 * the finish-input callback.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InputPinEncriptDialog extends Dialog
{
	private PasswordView pwdView;
	private Context context;
	private DeviceSingleton.DeviceInputCompleteInterface _deviceInputCompleteInterface;
	private String amount;

	public InputPinEncriptDialog(Context context, String amount, DeviceSingleton.DeviceInputCompleteInterface deviceInputCompleteInterface)
	{
		this(context);
		this.amount = amount;
		this._deviceInputCompleteInterface = deviceInputCompleteInterface;
	}

	public InputPinEncriptDialog(Context context)
	{
		// The theme resource is looked up by name at runtime.
		this(context, MResource.getIdByName(context, "style", "DialogStylePosPassword"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initView();
		initListener();
		// Window attributes are set after setContentView has installed the layout.
		initDlg();
	}

	private void initView()
	{
		setContentView(MResource.getIdByName(context, "layout", "activity_softkeyboard"));

		pwdView = (PasswordView) findViewById(MResource.getIdByName(context, "id", "pwd_view"));
		pwdView.setHintAmount(amount);
	}

	private void initListener()
	{
		pwdView.setOnFinishInput(new InputComplete()
		{
			@Override
			public void inputComplete()
			{
				if (_deviceInputCompleteInterface !=null)
					_deviceInputCompleteInterface.inputComplete(pwdView.getPassword());
				// Cleared only after the listener has received the password.
				pwdView.clearPassword();
				dismiss();
			}
		});

		pwdView.getCancelImageView().setOnClickListener(
		new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				cancelDlg();
			}
		});
	}

	private void initDlg()
	{
		// Not cancelable, so the default back handling does not dismiss the dialog silently. The
		// overridden onBackPressed sends back presses through cancelDlg, which notifies the
		// listener.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		Window win = getWindow();
		// Zero decor padding with MATCH_PARENT width makes the keypad span the full screen width;
		// height follows the content.
		win.getDecorView().setPadding(0,0,0,0);
		android.view.WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
	}

	@Override
	public void onBackPressed()
	{
		cancelDlg();
	}

	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			cancelDlg();
		}

		return false;
	}

	/**
	 * The listener may be null, in which case the dialog just clears the password view and
	 * dismisses.
	 */
	private void cancelDlg()
	{
		//界面回调
		if (_deviceInputCompleteInterface != null)
			_deviceInputCompleteInterface.clickCancel();
		pwdView.clearPassword();
		dismiss();
	}

	public InputPinEncriptDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}
}

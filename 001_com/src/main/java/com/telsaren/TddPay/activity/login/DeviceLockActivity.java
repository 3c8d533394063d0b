/*
 * Shows a device-lock check screen whose next button moves on to GetIdfyCode. Pressing back
 * instead tears down the native network and chat sessions and rewrites the global session state
 * with fixed visitor values.
 */
package com.telsaren.TddPay.activity.login;

import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.Version;

public class DeviceLockActivity extends BaseActivity {
	private Button next_btn;

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(getString(R.string.lock_cardid_check));
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.activity_device_lock);

		next_btn = (Button) findViewById(R.id.next_btn);
	}

	@Override
	protected void initListener() {
		super.initListener();
		next_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == next_btn) {
			startToNextActivity(GetIdfyCode.class);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (_global != null) {
			_global.SetDevTermId("");
			_global.setPersistentConnection(false);
		}
		// Turns off the key download flag, cleans up the chat session and then the network
		// session, and clears the app-wide chat-server flag.
		_networkJni.SetDownWorkKey(false);
		_networkJni.briefChatCleanup();
		_networkJni.networkCleanup();
		MyApplication.getMyApplication().setChatServerStaySuccess(false);

		// The global session is then overwritten with a fixed visitor profile: account name,
		// merchant flag, level, status codes, bind phone, day count and the installed version
		// name, with the connection and login flags set to true and the unread count set to zero.
		_global.SetCurrentAccount("visitorAccount");

		_global.SetIsMemcht(true);
		_global.SetLevelId(1);
		_global.SetRebindState(1001);
		_global.SetCertificateStatus(1001);
		_global.SetBindPhone("13900000000");

		_global.SetPreminuMemDays(20);
		_global.SetCurAppVersion(Version.getAppVersionName(DeviceLockActivity.this));
		_global.setPersistentConnection(true);
		_global.setLogin(true);
		_global.SetUnreadMsgCount(0);
	}
}

/*
 * Shows a password management screen with entries for changing or resetting the sign-in password
 * and for changing, resetting or setting the pay password. On creation it asks
 * IsSetPayPasswordTool whether a pay password exists, and the answer decides which pay entries
 * appear: either the modify and reset entries, or the single set entry. initUI finds the five text
 * views and initListener routes their clicks to this activity. onClick then maps each view to a
 * target screen, either by class name through navigate or through JumpResetPayPasswordUtil.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;

/**
 * 密码管理界面
 * 
 */
public class PasswordManagerActivity extends BaseActivity {
	private TextView tv_password_management_modify_sign_in,tv_password_management_reset_sign_in,tv_password_management_modify_pay,tv_password_management_reset_pay,tv_password_management_set_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback changes the visibility of views that initUI looks up, so those fields must
		// be assigned before it runs. The two branches are exact opposites, so only one
		// pay-password state is shown at a time.
		IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {

			@Override
			public void isSet(boolean isSet) {
				if (isSet) {
					tv_password_management_modify_pay.setVisibility(View.VISIBLE);
					tv_password_management_reset_pay.setVisibility(View.VISIBLE);
					tv_password_management_set_pay.setVisibility(View.GONE);
				} else {
					tv_password_management_modify_pay.setVisibility(View.GONE);
					tv_password_management_reset_pay.setVisibility(View.GONE);
					tv_password_management_set_pay.setVisibility(View.VISIBLE);

				}
			}
		});

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_password_management_ok);
		setTopTitle(ApplicationContext.getString(R.string.password_management));
		tv_password_management_modify_sign_in = (TextView) findViewById(R.id.tv_password_management_modify_sign_in);
		tv_password_management_reset_sign_in = (TextView) findViewById(R.id.tv_password_management_reset_sign_in);
		tv_password_management_modify_pay = (TextView) findViewById(R.id.tv_password_management_modify_pay);
		tv_password_management_reset_pay = (TextView) findViewById(R.id.tv_password_management_reset_pay);
		tv_password_management_set_pay = (TextView) findViewById(R.id.tv_password_management_set_pay);

	}

	@Override
	protected void initListener() {
		super.initListener();
		// All five entries share this activity as listener, and onClick tells them apart by
		// reference.
		tv_password_management_modify_sign_in.setOnClickListener(this);
		tv_password_management_reset_sign_in.setOnClickListener(this);
		tv_password_management_modify_pay.setOnClickListener(this);
		tv_password_management_reset_pay.setOnClickListener(this);
		tv_password_management_set_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tv_password_management_modify_sign_in) {
			// Targets are passed as fully qualified class name strings, so renaming those
			// activities is not caught at compile time.
			navigate("com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyLoginPasswordActivity");
		} else if (v == tv_password_management_reset_sign_in) {
			navigate("com.telsaren.TddPay.activity.login.ResettingSignPasswordActivity");

		} else if (v == tv_password_management_modify_pay) {
			navigate("com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyPayPasswordActivity");

		} else if (v == tv_password_management_reset_pay) {
			// Resetting the pay password and setting it for the first time take the same route.
			JumpResetPayPasswordUtil.toSetPayPassword(this);

		} else if (v == tv_password_management_set_pay) {
			JumpResetPayPasswordUtil.toSetPayPassword(this);
		}
	}
	

}

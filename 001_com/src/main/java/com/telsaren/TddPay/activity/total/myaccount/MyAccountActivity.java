/*
 * Displays the account and security screen: account name, real-name verification status and a
 * masked bound phone number, with entries that open the password, phone binding, address and
 * profile screens. A MyAccountDataPresenter registered in initData is asked for fresh data on
 * every onResume. updateInformation, the IMyAccountView callback, stores the reply and redraws the
 * views through setUI. It also copies the verification status and terminal binding into the shared
 * UserManager user.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.iview.shop.IMyAccountView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;
import com.telsaren.TddPay.presenter.shop.MyAccountDataPresenter;
import com.telsaren.TddPay.user.UserManager;

import java.io.Serializable;

/**
 * [账户与安全 界面<br/>
 */
public class MyAccountActivity extends BaseActivity implements IMyAccountView{

	private RelativeLayout rl_my_account_name;	//账户名
	private TextView tv_my_account_name;		// 账户名称
	private RelativeLayout rl_my_account_certificate;
	private TextView tv_my_account_certificate_state;	//账户实名认证状态
	private TextView tv_my_account_password_management;	//密码管理
	private RelativeLayout rl_my_account_binding_phone;	//显示账户绑定的手机号
	private TextView tv_my_account_binding_phone; //账户绑定的手机
	private TextView tv_my_account_address; //收货地址
			
	private MyAccountDataPresenter presenter;
	
	private RespMyAccountData myAccountDataBean;
	
	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		
		presenter = new MyAccountDataPresenter(this, this);
		regPresenter(presenter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		
		setCenterView(R.layout.activity_my_account);
		setTopTitle("帐户与安全");
		rl_my_account_name=(RelativeLayout)findViewById(R.id.rl_my_account_name);
		tv_my_account_name=(TextView)findViewById(R.id.tv_my_account_name);
		rl_my_account_certificate=(RelativeLayout)findViewById(R.id.rl_my_account_certificate);
		tv_my_account_certificate_state=(TextView)findViewById(R.id.tv_my_account_certificate_state);
		tv_my_account_password_management=(TextView)findViewById(R.id.tv_my_account_password_management);
		rl_my_account_binding_phone=(RelativeLayout)findViewById(R.id.rl_my_account_binding_phone);
		tv_my_account_binding_phone=(TextView)findViewById(R.id.tv_my_account_binding_phone);
		tv_my_account_address = (TextView)findViewById(R.id.tv_my_account_address);
		
	}
	//设置布局
	private void setUI() {
		
		// Nothing is redrawn until a reply has arrived, and an empty status or phone field leaves
		// the previous text in place.
		if (myAccountDataBean != null) {
			
			if (!TextUtils.isEmpty(myAccountDataBean.certificateStatus)) { // 账户实名认证
				judgeCertificateStatus(myAccountDataBean.certificateStatus);
			}
			
			
			if (!TextUtils.isEmpty(myAccountDataBean.memberPhoneStr) ) { // 账户绑定的手机
				tv_my_account_binding_phone.setText(mobileNo(myAccountDataBean.memberPhoneStr));
			}
			
			// The displayed account name comes from UserManager, not from the reply.
			tv_my_account_name.setText(UserManager.getUser().getCurrentAccount());
		}
	}
	
	/**
	 * [手机号加密<br/>
	 * @param phone
	 * @return String<br/>
	 */
	public String mobileNo(String phone) {
		// Keeps the first three and last four characters around four asterisks, so "12345678901"
		// becomes "123****8901". The phone string needs at least four characters, otherwise
		// substring throws.
		String mobile = phone.substring(0, 3);
		String mobiles = phone.substring(phone.length() - 4, phone.length());
		return mobile + "****"+ mobiles;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here refreshes the screen each time the user comes back from one of the
		// screens opened in onClick. presenter must already be set by initData.
		presenter.requestMyAccountData();
	}
	
	//设置监听
	@Override
	protected void initListener() {
		super.initListener();
		rl_my_account_certificate.setOnClickListener(this);
		tv_my_account_password_management.setOnClickListener(this);
		rl_my_account_binding_phone.setOnClickListener(this);
		rl_my_account_name.setOnClickListener(this);
		tv_my_account_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v==rl_my_account_certificate) { // 实名认证
			// Destinations are passed as class-name strings, so the compiler does not check them
			// against the classes they name.
			navigate("com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity");
			
		}else if (v == tv_my_account_password_management) { // 密码管理
			navigate("com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity");
			
		}else if (v == rl_my_account_binding_phone) { //绑定手机
			navigate("com.telsaren.TddPay.activity.total.myaccount.userinfo.BindingPhoneActivity");
			
		}else if (v == tv_my_account_address) { // 收货地址
			navigate("com.telsaren.TddPay.activity.shop.address.AddressManageActivity");
			
		}else if (v == rl_my_account_name) { // 个人资料
			navigate("com.telsaren.TddPay.activity.common.profile.UserInfoActivity");
		}
	}
	
	//设置账户实名认证状态
	public void judgeCertificateStatus(String certificateStatus) {
		// certificateStatus must be numeric, or parseInt throws NumberFormatException. Codes other
		// than 1001 to 1004 leave the label unchanged but are still stored in UserManager.
		switch (Integer.parseInt(certificateStatus)) {
		case 1001: // 未认证 tv:请实名认证 
			tv_my_account_certificate_state.setText("请实名认证");

			break;

		case 1002: // 审核中 tv:实名认证审核中 
			tv_my_account_certificate_state.setText("实名认证审核中");
			
			break;

		case 1003: // 已认证 tv: 已认证
			tv_my_account_certificate_state.setText("已认证");

			break;

		case 1004: // 认证失败 tv: 实名认证失败
			tv_my_account_certificate_state.setText("实名认证失败");
			
			break;
		}
		UserManager.getUser().setnCertificateStatus(Integer.parseInt(certificateStatus));
	}

	@Override
	public void updateInformation(RespMyAccountData bean) {
		myAccountDataBean = bean;
		
		setUI();
		
		if (!TextUtils.isEmpty(bean.certificateStatus)) {
			UserManager.getUser().setnCertificateStatus(Integer.parseInt(bean.certificateStatus));
		}
		
		// A non-empty terminalId binds the terminal and raises the terminal count to at least 1,
		// so 0 becomes 1 and 3 stays 3. An empty terminalId clears the binding and resets the
		// count to 0.
		if (!TextUtils.isEmpty(bean.terminalId)) {
			UserManager.getUser().setStrBindTerminal(bean.terminalId);
			if (UserManager.getUser().getnTerminaCount() < 1) {
				UserManager.getUser().setnTerminaCount(1);
			}
		} else {
			UserManager.getUser().setStrBindTerminal("");
			UserManager.getUser().setnTerminaCount(0);
		}
	}
	
	
}

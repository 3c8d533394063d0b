/*
 * Displays the licence details that LicenseActivity passes in as a serialized LicenseInfoBean.
 * initData reads the bean from the intent, and initUI binds eight text views and copies each
 * non-null field of the bean into its view. The back view finishes the activity.
 */
package com.telsaren.TddPay.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.shop.LicenseInfoBean;

public class LicenseInfoActivity extends BaseActivity {
	private TextView license_info_back;
	/**
	 * Set by initData. initUI dereferences it directly, so it must already be set, and the extra
	 * present, when initUI runs.
	 */
	private LicenseInfoBean licenseInfoBean;
	private TextView infoenterprisename;
	private TextView inforegisternumber;
	private TextView infofirstname;
	private TextView infolicenseofplace;
	private TextView inforegistermoney;
	private TextView infodateofexpiry;
	private TextView infoplaceofcompany;
	private TextView inforange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_license_info);
		// The back view's id is tv_license_info_back, which onClick matches to close the screen.
		license_info_back = (TextView) findViewById(R.id.tv_license_info_back);
		infoenterprisename = (TextView) findViewById(R.id.tv_infoenterprisename);
		inforegisternumber = (TextView) findViewById(R.id.tv_inforegisternumber);
		infofirstname = (TextView) findViewById(R.id.tv_infofirstname);
		infolicenseofplace = (TextView) findViewById(R.id.tv_infolicenseofplace);
		inforegistermoney = (TextView) findViewById(R.id.tv_inforegistermoney);
		infodateofexpiry = (TextView) findViewById(R.id.tv_infodateofexpiry);
		infoplaceofcompany = (TextView) findViewById(R.id.tv_infoplaceofcompany);
		inforange = (TextView) findViewById(R.id.tv_inforange);
		// Each field is copied only when non-null, so a missing value leaves the layout's default
		// text in that view.
		if (licenseInfoBean.getCompanyName() != null) {
			infoenterprisename.setText(licenseInfoBean.getCompanyName());
		}
		if (!(licenseInfoBean.getRegistereNo() == null)) {
			inforegisternumber.setText(licenseInfoBean.getRegistereNo());
		}
		if (!(licenseInfoBean.getLegalPerson() == null)) {
			infofirstname.setText(licenseInfoBean.getLegalPerson());
		}
		if (!(licenseInfoBean.getLicenseAddress() == null)) {
			infolicenseofplace.setText(licenseInfoBean.getLicenseAddress());
		}
		if (!(licenseInfoBean.getRegisteredFundsStr() == null)) {
			inforegistermoney.setText(licenseInfoBean.getRegisteredFundsStr());
		}
		if (!(licenseInfoBean.getValidityTimeStr() == null)) {
			infodateofexpiry.setText(licenseInfoBean.getValidityTimeStr());
		}
		if (!(licenseInfoBean.getCompanyAddress() == null)) {
			infoplaceofcompany.setText(licenseInfoBean.getCompanyAddress());
		}
		if (!(licenseInfoBean.getBussinessScope() == null)) {
			inforange.setText(licenseInfoBean.getBussinessScope());
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Same key LicenseActivity uses when it starts this screen. An absent key returns null,
		// and the cast needs a LicenseInfoBean.
		licenseInfoBean = (LicenseInfoBean) getIntent().getSerializableExtra("LicenseInfoBean");
	}

	@Override
	protected void initListener() {
		super.initListener();
		license_info_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back view is handled; other clicks do nothing beyond the super call.
		switch (v.getId()) {
		case R.id.tv_license_info_back:
			finish();
			break;
		}
	}
}

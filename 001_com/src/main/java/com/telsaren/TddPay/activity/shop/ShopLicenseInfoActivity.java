/*
 * Displays the business license fields handed over by ShopLicenseActivity. initData casts the
 * Serializable data to ViewBusinessLicenseInfo and keeps it. initUI depends on initData having
 * stored it first, and copies its eight fields into matching TextViews.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.ViewBusinessLicenseInfo;

import java.io.Serializable;

public class ShopLicenseInfoActivity extends BaseActivity {
	private TextView tv_shop_license_info_company_name;
	private TextView tv_shop_license_register_number_desc;
	private TextView tv_shop_license_representative_name_desc;
	private TextView tv_shop_license_location_desc;
	private TextView tv_shop_license_register_money_desc;
	private TextView tv_shop_license_validity_desc;
	private TextView tv_shop_license_company_location;
	private TextView tv_shop_license_management_range;
	
	private ViewBusinessLicenseInfo licenseInfo;

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		// The cast throws ClassCastException if data is any other type; null passes through and
		// leaves the views unfilled.
		licenseInfo = (ViewBusinessLicenseInfo) data;
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_shop_license_info);
		setTopTitle(ApplicationContext.getString(R.string.shop_store_manage_license));
		tv_shop_license_info_company_name = (TextView) findViewById(R.id.tv_shop_license_info_company_name);
		tv_shop_license_register_number_desc = (TextView) findViewById(R.id.tv_shop_license_register_number_desc);
		tv_shop_license_representative_name_desc = (TextView) findViewById(R.id.tv_shop_license_representative_name_desc);
		tv_shop_license_location_desc = (TextView) findViewById(R.id.tv_shop_license_location_desc);
		tv_shop_license_register_money_desc = (TextView) findViewById(R.id.tv_shop_license_register_money_desc);
		tv_shop_license_validity_desc = (TextView) findViewById(R.id.tv_shop_license_validity_desc);
		tv_shop_license_company_location = (TextView) findViewById(R.id.tv_shop_license_company_location);
		tv_shop_license_management_range = (TextView) findViewById(R.id.tv_shop_license_management_range);
		// When no data arrived, each label keeps its layout default.
		if (licenseInfo != null) {
			tv_shop_license_info_company_name.setText(licenseInfo.companyName);
			tv_shop_license_register_number_desc.setText(licenseInfo.registereNo);
			tv_shop_license_representative_name_desc.setText(licenseInfo.legalPerson);
			// licenseAddress goes to the location row, while companyAddress below goes to the
			// company location row.
			tv_shop_license_location_desc.setText(licenseInfo.licenseAddress);
			tv_shop_license_register_money_desc.setText(licenseInfo.registeredFundsStr);
			tv_shop_license_validity_desc.setText(licenseInfo.validityTimeStr);
			tv_shop_license_company_location.setText(licenseInfo.companyAddress);
			tv_shop_license_management_range.setText(licenseInfo.bussinessScope);
		}
	}
}

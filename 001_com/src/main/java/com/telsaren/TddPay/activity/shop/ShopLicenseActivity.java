/*
 * Gates a shop's business license behind an image captcha. The seller number arrives under
 * "SellerMemberNo", and onCreate builds ShopLicensePresenter with it. Each onResume fetches a
 * fresh captcha and clears the input. Confirm sends the trimmed code to the presenter, which
 * answers through displayCaptcha, resetCaptchaState or redirectToNextPage. The last of these
 * copies the license fields into a ViewBusinessLicenseInfo and opens ShopLicenseInfoActivity with
 * it, while the button's colours follow whether the input is blank.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.ViewBusinessLicenseInfo;
import com.telsaren.TddPay.iview.shop.IShopLicenseView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespViewBusinessLicense;
import com.telsaren.TddPay.presenter.shop.ShopLicensePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

public class ShopLicenseActivity extends BaseActivity implements IShopLicenseView {
	private ImageView iv_shop_license_captcha;
	private EditText edt_shop_license_captcha;
	private Button btn_shop_license_confirm;

	private String sellerMemberNo;
	private ShopLicensePresenter presenter;

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		// Stored here so it is ready when onCreate passes it to the presenter.
		sellerMemberNo = getIntent().getStringExtra("SellerMemberNo");
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_shop_license);
		setTopTitle(ApplicationContext.getString(R.string.shop_store_manage_license));
		edt_shop_license_captcha = (EditText) findViewById(R.id.edt_shop_license_captcha);
		iv_shop_license_captcha = (ImageView) findViewById(R.id.iv_shop_license_captcha);
		btn_shop_license_confirm = (Button) findViewById(R.id.btn_shop_license_confirm);
		
		// The button starts with grey text on the license2 background but is not disabled; the
		// blank check in onLazyClick is what stops empty submissions.
		btn_shop_license_confirm.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdcccccc));
		btn_shop_license_confirm.setBackgroundResource(R.drawable.rounded_rectangle_license2);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_shop_license_confirm.setOnClickListener(new LazyOnClickListener() {
			
			@Override
			public void onLazyClick(View v) {
				// Whitespace-only input counts as empty: "  " trims to "" and shows the toast
				// instead of sending a request.
				if (edt_shop_license_captcha.getText().toString().trim().equals("")) {
					ToastUtil.show(ShopLicenseActivity.this, ApplicationContext.getString(R.string.captcha_forbid_empty));
				} else {
					String inputVerifyCode = edt_shop_license_captcha.getText().toString().trim();
					presenter.requestViewBusinessLicense(inputVerifyCode);
				}
			}
		});
		
		iv_shop_license_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the captcha image asks the presenter for a new one.
				presenter.requestGetCodeImage();
			}
		});
		edt_shop_license_captcha.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The handler only reacts while the field has focus, so the setText("") calls in
				// onResume and resetCaptchaState restyle the button only if the field is focused
				// at that moment.
				if (edt_shop_license_captcha.hasFocus()) {
					if (edt_shop_license_captcha.getText().toString().trim().equals("")) {
						btn_shop_license_confirm.setTextColor(ApplicationContext.getContext().
								getResources().getColor(R.color.sdcccccc));
						btn_shop_license_confirm.
						setBackgroundResource(R.drawable.rounded_rectangle_license2);
					} else {
						// Non-blank input darkens the input text and switches the button to white
						// text on the license3 background.
						edt_shop_license_captcha.setTextColor(
								ApplicationContext.getContext().getResources().getColor(R.color.sd4c4c4c));
						btn_shop_license_confirm.setTextColor(ApplicationContext.getContext().
								getResources().getColor(R.color.sdffffff));
						btn_shop_license_confirm.
						setBackgroundResource(R.drawable.rounded_rectangle_license3);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate and depends on initData having already stored
		// sellerMemberNo; the listeners only touch the presenter on later clicks.
		presenter = new ShopLicensePresenter(this, this);
		presenter.setSellerMemberNo(sellerMemberNo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen fetches a new captcha and empties the input.
		presenter.requestGetCodeImage();
		edt_shop_license_captcha.setText("");
	}

	@Override
	public void resetCaptchaState() {
		// After the presenter resets, the button shows white text on license4 and the input is
		// cleared.
		btn_shop_license_confirm.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdffffff));
		btn_shop_license_confirm.setBackgroundResource(R.drawable.rounded_rectangle_license4);
		edt_shop_license_captcha.setText("");
	}

	@Override
	public void displayCaptcha(Bitmap bitmap) {
		iv_shop_license_captcha.setImageBitmap(bitmap);
	}

	@Override
	public void redirectToNextPage(RespViewBusinessLicense licenseInfoData) {
		// Each column field is copied into a ViewBusinessLicenseInfo, which the next screen
		// receives as its Serializable data; the field names, spellings included, must match what
		// that screen reads.
		ViewBusinessLicenseInfo data = new ViewBusinessLicenseInfo();
		data.bussinessScope = licenseInfoData.column.bussinessScope;
		data.companyAddress = licenseInfoData.column.companyAddress;
		data.companyName = licenseInfoData.column.companyName;
		data.legalPerson = licenseInfoData.column.legalPerson;
		data.licenseAddress = licenseInfoData.column.licenseAddress;
		data.registeredFundsStr = licenseInfoData.column.registeredFundsStr;
		data.registereNo = licenseInfoData.column.registereNo;
		data.validityTimeStr = licenseInfoData.column.validityTimeStr;
		navigate("com.telsaren.TddPay.activity.shop.ShopLicenseInfoActivity", null, data);
	}

}

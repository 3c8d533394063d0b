/*
 * Shows a seller's business licence only after the user types the text of an image verification
 * code. The seller member number comes from the launching intent. Each onResume and each tap on
 * the image fetches a fresh code image, decodes its Base64 payload and shows it, while a text
 * watcher restyles the confirm button as the input becomes empty or non-empty. Confirm sends the
 * seller number and trimmed code. A 551001 reply with a parsed bean opens LicenseInfoActivity with
 * that bean, and any other reply for a non-empty input shows an error toast and clears the field.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.LicenseBean;
import com.telsaren.TddPay.bean.shop.LicenseInfoBean;
import com.telsaren.TddPay.bean.shop.NewShopDetailBean;
import com.telsaren.TddPay.sax.shop.LicenseInfoSax;
import com.telsaren.TddPay.sax.shop.LicenseSax;
import com.telsaren.TddPay.util.HttpRequest;

public class LicenseActivity extends BaseActivity {
	/**
	 * Last parsed code-image response; the image view is only updated when this is non-null.
	 */
	private LicenseBean licenseData;
	private NewShopDetailBean newShopDetail;
	private String sellerMemberNo;
	private TextView tv_license_back;
	private Button bt_sure;
	private EditText et_code;
	private ImageView iv_code;
	/**
	 * Raised while the wrong-code branch clears the input, so the text watcher skips restyling for
	 * that clear.
	 */
	private boolean flag = false;
	/**
	 * Written twice per confirm: once as the request bean, then replaced by the parsed response,
	 * which is what gets passed on.
	 */
	private LicenseInfoBean licenseInfoData;
	private Context mContext;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		mContext = this;
	}

	/**
	 * 获取验证码
	 */
	private void getCodeImage() {
		HttpRequest request = new HttpRequest(LicenseActivity.this) {
			public void responseXML(int respCode, String errorInfo, String plain) throws Exception {
				// Only 551001 is acted on, and failured is empty, so any other outcome keeps the
				// previous image on screen.
				if (551001 == respCode) {
					licenseData = new LicenseSax().parseXML(plain);
					if (!(licenseData == null)) {
						// Flag 0 is Base64.DEFAULT.
						byte[] decodedImageInBytes = Base64.decode(licenseData.getBase64String(), 0);
						Bitmap myImage = BitmapFactory.decodeByteArray(decodedImageInBytes, 0, decodedImageInBytes.length);
						iv_code.setImageBitmap(myImage);
					}

				}
			}

			@Override
			public void failured(String error) {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			public Object[] getEncryptionParam() {
				newShopDetail = new NewShopDetailBean();
				newShopDetail.setSellerMemberNo(sellerMemberNo);
				// Array handed to HttpRequest: an identifier, two name arrays both listing
				// sellerMemberNo, and the bean holding its value.
				return new Object[] { "shopMall560a", new String[] { "sellerMemberNo" }, new String[] { "sellerMemberNo" }, newShopDetail };
			}

			@Override
			public String method() {
				return "getCodeImage";
			}
		};
		request.startRequestNoFastClick();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_license);
		tv_license_back = (TextView) findViewById(R.id.tv_license_back);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		et_code = (EditText) findViewById(R.id.et_code);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		// Starts in the same grey style the watcher uses for empty input.
		bt_sure.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdcccccc));
		bt_sure.setBackgroundResource(R.drawable.rounded_rectangle_license2); // 灰色边框
	}

	@Override
	protected void initData() {
		super.initData();
		// Read once here and reused by both requests; it stays null if the extra is absent.
		sellerMemberNo = getIntent().getStringExtra("SellerMemberNo");
	}

	@Override
	protected void initListener() {
		super.initListener();
		tv_license_back.setOnClickListener(this);
		iv_code.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Changes made without focus, or while flag is raised, leave the button style
				// untouched.
				if (et_code.hasFocus() && (!flag)) {
					// Trimmed, so whitespace-only input such as "  " keeps the grey style.
					if (et_code.getText().toString().trim().equals("")) {
						bt_sure.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdcccccc));
						bt_sure.setBackgroundResource(R.drawable.rounded_rectangle_license2); // 灰色边框
					} else {
						// Non-empty input switches the button to white text on the license3
						// background.
						et_code.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sd4c4c4c)); // 灰色字
						bt_sure.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdffffff));
						bt_sure.setBackgroundResource(R.drawable.rounded_rectangle_license3);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the info screen gives a new code and an empty
		// field.
		getCodeImage();
		et_code.setText("");
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_license_back:
			finish();
			break;
		case R.id.iv_code:
			// 重新获取验证码
			getCodeImage();
			break;
		case R.id.bt_sure:
			sendCodeAndgetLicenseInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送验证码和营执照信息
	 */
	private void sendCodeAndgetLicenseInfo() {

		HttpRequest request = new HttpRequest(mContext) {
			public void responseXML(int respCode, String errorInfo, String plain) throws Exception {
				// Parsed before the empty check, so the bean is replaced even when only a toast
				// follows.
				licenseInfoData = new LicenseInfoSax().parseXML(plain);
				// Checked after the reply arrives, reading the field's current text rather than
				// what was sent.
				if (et_code.getText().toString().trim().equals("")) {
					toastPlay("验证码不能为空", mContext);
				} else {
					if (respCode == 551001) {
						if (!(licenseInfoData == null)) {
							Intent intent = new Intent(mContext, LicenseInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("LicenseInfoBean", licenseInfoData);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						// Raising flag before setText("") stops the watcher from re-greying the
						// button during the clear; it is lowered afterwards.
						flag = true;
						toastPlay("验证码输入错误，请重新输入", mContext);
						if (flag = true) {
							bt_sure.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.sdffffff));
							bt_sure.setBackgroundResource(R.drawable.rounded_rectangle_license4);
							et_code.setText("");
							flag = false;
						}
					}
				}
			}

			@Override
			public void failured(String error) {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			public Object[] getEncryptionParam() {
				licenseInfoData = new LicenseInfoBean();
				licenseInfoData.setSellerMemberNo(sellerMemberNo);
				// The trimmed code is sent, e.g. " ab12 " goes out as "ab12".
				licenseInfoData.setVerifyCode(et_code.getText().toString().trim());
				// Same layout as the image request, with two fields whose values come from
				// licenseInfoData.
				return new Object[] { "shopMall561a", new String[] { "sellerMemberNo", "verifyCode" }, new String[] { "sellerMemberNo", "verifyCode" }, licenseInfoData };
			}

			@Override
			public String method() {
				return "viewBusinessLicense";
			}
		};
		request.startRequestNoFastClick();
	}

}

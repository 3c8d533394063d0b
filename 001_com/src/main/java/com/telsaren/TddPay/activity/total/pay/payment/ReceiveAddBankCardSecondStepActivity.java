/*
 * Second step of adding a receiving bank card: the user fills in the bank (if it was not already
 * given), the province and city, the branch, three uploaded photos and acceptance of the
 * agreement, and the filled AddBankInfo is then passed on to SignAddBankcardActivity.
 * receiveDataFromPrevious stores the incoming AddBankInfo, and initUI reads it right away, so that
 * packet has to arrive first. A single upload listener records each finished photo in photosFlag
 * and mPhotoMap by slot. The picker screens report back through onActivityResult. The save button
 * runs checkIsComplete, then a confirmation dialog that writes the remaining fields and joins the
 * photo paths.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.BankBranchsInfoActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.dialog.product.SelectAddressDialog;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReceiveAddBankCardSecondStepActivity extends BaseActivity {
	private LinearLayout mParentLayout;
	private RelativeLayout rl_bank_address;
	private RelativeLayout rl_bank_branck;
	private TextView tv_bank_address;
	private TextView tv_bank_branch;
	// 照片检查
	private UploadFileView ufv_receive_add_bankcard_photo_front;
	private UploadFileView ufv_receive_add_bankcard_photo_back;
	private UploadFileView ufv_receive_add_bankcard_photo_three;
	private Button save_btn;
	private Context mContext;
	// 从消费收款传递过来的值
	public static final String MARK_FROM_CERTIFICATION = "1003";// 其他页面获取权限者进入
	public static final String MARK_FROM_MONEY_RECEIPT = "1002";// 消费收款
	public static final String MARK_FROM_RECEIVE_BANKCARD_LIST = "1004";// 收款银行卡管理
	private AddBankInfo mAddBankInfo;
	private RelativeLayout select_bank_type_layout;
	private ImageView img_tv_bank_select;
	private TextView card_type_and_bankname_tv;
	private String bankName;
	private String cityName;
	private String proName;
	/**
	 * 用于记录3张相片是否已经上传，1为已上传，0为未上传
	 */
	private int[] photosFlag = {0, 0, 0};

	private LinearLayout mAgrreeProtocol;
	private ImageView mCheckImg;
	private TextView mTelsarenProtocolTv;
	/**
	 * Starts false, so the agreement counts as accepted until the user taps the row. Each tap
	 * flips it: the first tap shows the normal image and sets it to true, which makes
	 * checkIsComplete refuse to continue.
	 */
	private boolean isNotChecked;// 用于图标的设置以及协议的选择

	/**
	 * Used only for the card-type picker. The branch picker uses request code 4, and every other
	 * request code is treated as a photo result.
	 */
	private final int REQUESTCODE = 1001;
	private String disc;
	private RelativeLayout rl_receive_photo_dome;
	private String type = "uploadIdCardImg";

	// 开户支行信息(分支行名称和分支行编号)
	private String branchName;
	private String branchNo;
	/** 用于存储上传银行卡照片的名字**/
	private Map<Integer, String> mPhotoMap = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataList) {
		super.receiveDataFromPrevious(dataList);
		for (DataPacket data : dataList) {
			// 提取上一页传来的银行卡信息
			if (data.getClass().equals(AddBankInfo.class)) {
				mAddBankInfo = (AddBankInfo) data;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Later used as the context for toastPlay, the two-button dialog and the photo demo
		// Intent.
		mContext = this;
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.receive_add_bankcard_second);
		setTopText(getString(R.string.receive_bankcard_second_info));

		mParentLayout = (LinearLayout) findViewById(R.id.parent_layout);
		rl_bank_address = (RelativeLayout) findViewById(R.id.rl_bank_address);
		rl_bank_branck = (RelativeLayout) findViewById(R.id.rl_bank_branck);
		tv_bank_address = (TextView) findViewById(R.id.receive_tv_bank_address);
		tv_bank_branch = (TextView) findViewById(R.id.receive_tv_bank_branch);
		// 图片检查
		ufv_receive_add_bankcard_photo_front = (UploadFileView) findViewById(R.id.ufv_receive_add_bankcard_photo_front);
		ufv_receive_add_bankcard_photo_back = (UploadFileView) findViewById(R.id.ufv_receive_add_bankcard_photo_back);
		ufv_receive_add_bankcard_photo_three = (UploadFileView) findViewById(R.id.ufv_receive_add_bankcard_photo_three);

		save_btn = (Button) findViewById(R.id.receive_save_btn);
		select_bank_type_layout = (RelativeLayout) findViewById(R.id.select_bank_type_layout);
		img_tv_bank_select = (ImageView) findViewById(R.id.img_tv_bank_select);
		card_type_and_bankname_tv = (TextView) findViewById(R.id.card_type_and_bankname_tv);
		mAgrreeProtocol = (LinearLayout) findViewById(R.id.agree_protocol_ll);
		mCheckImg = (ImageView) findViewById(R.id.img_check);
		mTelsarenProtocolTv = (TextView) findViewById(R.id.telsaren_protocol_tv);
		rl_receive_photo_dome = (RelativeLayout) findViewById(R.id.rl_receive_photo_dome);
		
		mTelsarenProtocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// A bank name from the previous step is shown as fixed and the selector arrow is hidden.
		// Without one, the row becomes clickable to open the card-type picker; its click listener
		// is only registered in that case.
		if(!TextUtils.isEmpty(mAddBankInfo.getBankName())) {
			bankName = mAddBankInfo.getBankName();
			card_type_and_bankname_tv.setText(bankName + "  储蓄卡");
			img_tv_bank_select.setVisibility(View.INVISIBLE);
		} else {
			img_tv_bank_select.setVisibility(View.VISIBLE);
			select_bank_type_layout.setOnClickListener(this);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		// One listener instance serves all three upload views and tells them apart by reference
		// comparison with the fields.
		IFilePickerView.OnUploadListener onUploadListener = new IFilePickerView.OnUploadListener() {
			@Override
			public UploadRequestEntity prepare(UploadFileView pickerView, String filePath) {
				// fileName is the DateUtil timestamp, then the member number, then the slot digit.
				// customData is, for example, "<memberNo>&2&1032" for the back photo. If the view
				// matches none of the three, both stay null and are still passed to the request.
				String memberNo = UserManager.getUser().getCurrentAccount();
				String fileName = null;
				String customData = null;
				if(pickerView == ufv_receive_add_bankcard_photo_front) {
					fileName = DateUtil.getDateForLong() + memberNo + "1";
					customData = MessageFormat.format("{0}&{1}&1032", memberNo, Integer.valueOf(1));// 银行卡照片
				} else if(pickerView == ufv_receive_add_bankcard_photo_back){
					fileName = DateUtil.getDateForLong() + memberNo + "2";
					customData = MessageFormat.format("{0}&{1}&1032", memberNo, Integer.valueOf(2));// 银行卡照片
				} else if(pickerView == ufv_receive_add_bankcard_photo_three){
					fileName = DateUtil.getDateForLong() + memberNo + "3";
					customData = MessageFormat.format("{0}&{1}&1032", memberNo, Integer.valueOf(3));// 银行卡照片
				}
				return new UploadRequestEntity(URL.getUpload(), filePath, fileName, 1032, customData);
			}

			@Override
			public void onSuccess(UploadFileView pickerView, String filePath) {
				// The slot flag is set even when filePath is empty, but the path is stored only
				// when it is non-empty. checkIsComplete's size check on mPhotoMap catches that
				// case.
				ToastUtil.showToast(ApplicationContext.getContext(), "上传成功");
				if(pickerView == ufv_receive_add_bankcard_photo_front) {
					photosFlag[0] = 1;
					if(!TextUtils.isEmpty(filePath)) {
						mPhotoMap.put(0, filePath);
					}
				} else if(pickerView == ufv_receive_add_bankcard_photo_back){
					photosFlag[1] = 1;
					if(!TextUtils.isEmpty(filePath)) {
						mPhotoMap.put(1, filePath);
					}
				} else if(pickerView == ufv_receive_add_bankcard_photo_three){
					photosFlag[2] = 1;
					if(!TextUtils.isEmpty(filePath)) {
						mPhotoMap.put(2, filePath);
					}
				}
			}
		};
		ufv_receive_add_bankcard_photo_front.setOnUploadListener(onUploadListener);// 银行卡正面照
		ufv_receive_add_bankcard_photo_back.setOnUploadListener(onUploadListener);// 银行卡反面照
		ufv_receive_add_bankcard_photo_three.setOnUploadListener(onUploadListener);// 银行卡半身照

		rl_bank_address.setOnClickListener(this);
		rl_bank_branck.setOnClickListener(this);
		save_btn.setOnClickListener(this);
		mTelsarenProtocolTv.setOnClickListener(this);
		mAgrreeProtocol.setOnClickListener(this);
		rl_receive_photo_dome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.agree_protocol_ll:
				if (isNotChecked) {
					mCheckImg.setImageResource(R.drawable.bg_agreement_selected);
				} else {
					mCheckImg.setImageResource(R.drawable.bg_agreement_normal);
				}
				isNotChecked = !isNotChecked;
				break;
			case R.id.select_bank_type_layout: // 选择银行卡卡种
				// Writes the current bankName back into mAddBankInfo so the picker receives it.
				// The chosen name returns through onActivityResult with REQUESTCODE.
				mAddBankInfo.setBankName(bankName);
				startToNextActivityForResult(ReceiveSelectCardTypeActivity.class, REQUESTCODE, new DataPacket[]{mAddBankInfo});
				break;
			case R.id.rl_bank_address: // 选择开户行地址
				// The callback stores the province and city, then clears the branch text because a
				// branch chosen for the previous city no longer fits. checkIsComplete will then
				// demand a branch again.
				DialogManager.get(this, SelectAddressDialog.class).showDialog(new SelectAddressDialog.OnSelectListener() {
					@Override
					public void updateAddress(UpdateAddressBean bean) {
						proName = bean.updateProvince;
						cityName = bean.updateCity;
						tv_bank_address.setText(proName + "  " + cityName);

						tv_bank_branch.setText("");
					}
				}, null, 2);
				break;
			case R.id.rl_bank_branck: // 选择开户行
				// The branch list needs a region, so this opens only after an address has been
				// chosen. It sends bankName and cityName and expects the answer under request code
				// 4.
				if (!"".equals(tv_bank_address.getText().toString()) && tv_bank_address.getText().toString() != null) {
					Intent mIntent = new Intent(this, BankBranchsInfoActivity.class);
					mIntent.putExtra("bankName", bankName);
					mIntent.putExtra("city", cityName);
					startActivityForResult(mIntent, 4);
				} else {
					toastPlay("请先选择地区！", mContext);
				}
				break;
			case R.id.rl_receive_photo_dome: // 界面拍照范本
				Intent intent = new Intent(mContext, PhotoDemoActivity.class);
				intent.putExtra("photoType", "1001");
				startActivity(intent);
				break;
			case R.id.telsaren_protocol_tv: // 入网协议
				Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
				it.putExtra("title", "保障信息 ");
				it.putExtra("url", URL.USENETWORK);
				startActivity(it);
				break;
			case R.id.receive_save_btn: // 保存
				if (checkIsComplete()) {
					// Only a complete form gets the confirmation dialog. The first listener just
					// closes it so the user can edit, and the second writes the final fields and
					// moves on.
					NewDialogUtil.showTwoBtnDialog(
							mContext, getResources().getString(R.string.upload_photo_ensure_clear), new View.OnClickListener() {
								@Override
								public void onClick(View v) {// 返回修改
									NewDialogUtil.dismissDialog();
								}
							},
							"返回修改", new View.OnClickListener() {
								@Override
								public void onClick(View v) {// 确认上传
									NewDialogUtil.dismissDialog();
									// The card type is set to the constant "1001" here, while the
									// branch number and name were already written in
									// onActivityResult.
									mAddBankInfo.setCardType("1001");
									mAddBankInfo.setAccBankPro(proName);
									mAddBankInfo.setAccBankCity(cityName);
									// With a map of {0:"a.jpg", 1:"b.jpg", 2:"c.jpg"}, the result
									// is "a.jpg,b.jpg,c.jpg," with a trailing comma, always in the
									// order front, back, third.
									String photoNameOrder = "";
									for(int i = 0; i < mPhotoMap.size(); i++) {
										photoNameOrder += mPhotoMap.get(i)+",";
									}
									mAddBankInfo.setBankCardAuthImg(photoNameOrder);
									startToNextActivity(SignAddBankcardActivity.class, new DataPacket[]{mAddBankInfo});
								}
							}, getResources().getString(R.string.sure), true, R.drawable.dialog_button_blue_style);
				}
				break;
			default:
				break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 接收到结果信息之后进行相应的处理
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker or camera, are ignored, so the
		// earlier values and flags stay as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUESTCODE) {// 选择银行卡卡种之后的处理
				if (data != null && !"".equals(data)) {
					bankName = data.getStringExtra("bankName");
					// Updates both the label and mAddBankInfo, so the name picked here is the one
					// sent on confirmation.
					card_type_and_bankname_tv.setText(bankName + "  储蓄卡");
					mAddBankInfo.setBankName(bankName);
				}
			} else if (requestCode == 4) { // 选择完开户行之后的回调
				if (data != null && !"".equals(data)) {
					// The branch number and name are copied into mAddBankInfo immediately, and the
					// label is filled so that checkIsComplete sees a branch.
					branchNo = data.getStringExtra("branchNo");
					branchName = data.getStringExtra("branchName");
					tv_bank_branch.setText(branchName);
					mAddBankInfo.setAcctRecCode(branchNo);// 开户行编号
					mAddBankInfo.setOpenBankName(branchName);// 开户支行名称
					onResume();
				}
			} else {
				//照相
				UploadFileView.handleResult(requestCode, resultCode, data,
						ufv_receive_add_bankcard_photo_front,
						ufv_receive_add_bankcard_photo_back,
						ufv_receive_add_bankcard_photo_three
				);
			}
		}
	}

	/**
	 * The checks run in a fixed order, and only the first failing one shows its toast before false
	 * is returned. For example, with an address set but an empty branch, the user sees "您的信息还没有完善"
	 * even if photos are also missing. All three flags can be 1 while the map holds fewer paths,
	 * which the size check reports as a bad upload.
	 */
	public boolean checkIsComplete() {// 界面信息的完整性检查
		if ("".equals(tv_bank_address.getText().toString()) || tv_bank_address.getText().toString() == null) {
			toastPlay("您的信息还没有完善", mContext);
		} else if ("".equals(tv_bank_branch.getText().toString()) || tv_bank_branch.getText().toString() == null) {
			toastPlay("您的信息还没有完善", mContext);
		} else if (photosFlag[0] != 1) {
			ToastUtil.showToast(ApplicationContext.getContext(), "请先上传银行卡正面照");
		} else if (photosFlag[1] != 1) {
			ToastUtil.showToast(ApplicationContext.getContext(), "请先上传银行卡反面照");
		} else if (photosFlag[2] != 1) {
			ToastUtil.showToast(ApplicationContext.getContext(), "请先上传银行卡半身照");
		} else if(mPhotoMap.size() != 3) {
			toastPlay("上传照片有误，请重新上传", mContext);
		} else if (isNotChecked) {
			toastPlay("请您确认同意入网协议", mContext);
		} else
			return true;
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

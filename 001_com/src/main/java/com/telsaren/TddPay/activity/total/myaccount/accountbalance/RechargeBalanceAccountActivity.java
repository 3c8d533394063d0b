/*
 * Lets the user top up a balance by typing an amount in yuan and fen and picking one of three
 * payment rows, then asks the server to create a recharge order. The base class drives setup
 * through initUI, initData and initListener, and routes clicks to onClick. Text watchers and
 * pay-row clicks keep the confirm button enabled or greyed out. On confirm, vertification checks
 * the input, the amount is converted to fen, and reqTradeTn sends the order. A successful reply is
 * parsed and copied into item, which is handed to RechargeBalanceConfirmActivity.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;

/**
 * 余额账户充值页
 */
@Deprecated
public class RechargeBalanceAccountActivity extends BaseActivity {

	/**文本框金额(元)*/
	private EditText mEtYuan;
	/**文本框金额(分)*/
	private EditText mEtFen;
	/**设备支付布局*/
	private RelativeLayout mDevicePayLayout;
	/**快捷支付布局*/
	private RelativeLayout mShortcutPayLayout;
	/**
	 * Third payment row; tapping it calls updatePayWay(4).
	 */
	private RelativeLayout mUmpayLayout;
	/**立即充值按钮*/
	private Button mConfirmRechargeBtn;
	/**支付方式选中图标*/
	private ImageView mDevicePayRightImg,mShortcutPayRightImg,mUmpayPayRightImg;
	/**
	 * Set to this in initData and used as the context for toasts and dialogs.
	 */
	private Activity mContext;
	/**
	 * Empty until updatePayWay picks one of its three codes; buttonStu and vertification treat
	 * empty as no payment chosen, and the request parses it as an integer.
	 */
	private String payType;
	/**
	 * Holds the outgoing request in getEncryptionParam, then is replaced by the parsed reply in
	 * responseXML.
	 */
	private ToRechargeBean toRechargeBean;
	/**
	 * Amount in fen, e.g. yuan "12" and fen "5" give 12*100+5 = 1205.
	 */
	private int mOrderAmount;
	
	/**
	 * Created in initData, filled by rechargeOver and passed to the next screen.
	 */
	private ToRechargeBean item = null;

	private String ordid;
	
	/**
	 * Raw text of the two fields as read by vertification; onClick turns an empty or space-only
	 * value into "00" before parsing.
	 */
	private String yuanStr;
	
	private String fenStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout must be set before the findViewById calls below, or they would find no views.
		setCenterView(R.layout.activity_recharge_balance_account);
		setTopText(getString(R.string.renewal));
		mEtYuan = (EditText) findViewById(R.id.et_yuan);
		mEtFen=(EditText) findViewById(R.id.et_fen);
		mDevicePayLayout = (RelativeLayout) findViewById(R.id.device_pay_layout);
		mShortcutPayLayout = (RelativeLayout) findViewById(R.id.shortcut_pay_layout);
		mUmpayLayout = (RelativeLayout) findViewById(R.id.umpay_layout);
		mConfirmRechargeBtn = (Button) findViewById(R.id.confirm_recharge_btn);
		mDevicePayRightImg = (ImageView) findViewById(R.id.device_pay_right_img);
		mShortcutPayRightImg = (ImageView) findViewById(R.id.shortcut_pay_right_img);
		mUmpayPayRightImg = (ImageView) findViewById(R.id.umpay_pay_right_img);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		item = new ToRechargeBean();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The two fields have separate watchers, but both only call buttonStu.
		mEtFen.addTextChangedListener(watcher1);
		mEtYuan.addTextChangedListener(watcher);
		mConfirmRechargeBtn.setOnClickListener(this);
		//默认状态为不可点击状态
		mConfirmRechargeBtn.setClickable(false);
		mDevicePayLayout.setOnClickListener(this);
		mShortcutPayLayout.setOnClickListener(this);
		mUmpayLayout.setOnClickListener(this);		
	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			buttonStu();
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		
		}
	};
	TextWatcher watcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			buttonStu();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * && binds tighter than ||, so the button is disabled when both fields are empty, or when no
	 * payment is chosen. For example, yuan "5" with no payment still disables it.
	 */
	public void buttonStu(){
		if (TextUtils.isEmpty(mEtYuan.getText().toString())&& TextUtils.isEmpty(mEtFen.getText().toString())||TextUtils.isEmpty(payType)) {
			mConfirmRechargeBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
			mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
			mConfirmRechargeBtn.setClickable(false);
		}else {
			mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
			mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.white));
			mConfirmRechargeBtn.setClickable(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A click can run the confirm branch or one of the pay-row branches; each compares v with
		// a different view.
		if (v == mConfirmRechargeBtn) {
			if (vertification()) {
				// yuanStr and fenStr hold the raw text that vertification just read. An empty or
				// space-only field becomes "00", which counts as zero.
				if(TextUtils.isEmpty(yuanStr.replace(" ", ""))){
					yuanStr = "00";
				}
				if(TextUtils.isEmpty(fenStr.replace(" ", ""))){
					fenStr = "00";
				}
				// Fen is added as a count, not a decimal digit: yuan "3" and fen "5" give 305, and
				// yuan "3" with an empty fen field gives 300.
				mOrderAmount = Integer.parseInt(yuanStr) * 100 + Integer.parseInt(fenStr);
				if (mOrderAmount == 0) {
					ToastUtil.Show("请输入金额", mContext);
					return;
				}
				reqTradeTn();			
			}
		}
		// The pay-row branches look only at the fields, since updatePayWay sets payType right
		// after, so a non-empty field here is enough to enable the button.
		if (v == mDevicePayLayout) {
			if (TextUtils.isEmpty(mEtYuan.getText().toString())&& TextUtils.isEmpty(mEtFen.getText().toString())) {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
				mConfirmRechargeBtn.setClickable(false);
			}else {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.white));
				mConfirmRechargeBtn.setClickable(true);
			}			
			updatePayWay(2);
		}
		if (v == mShortcutPayLayout) {
			if (TextUtils.isEmpty(mEtYuan.getText().toString())&& TextUtils.isEmpty(mEtFen.getText().toString())) {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
				mConfirmRechargeBtn.setClickable(false);
			}else {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.white));
				mConfirmRechargeBtn.setClickable(true);
			}			
			updatePayWay(3);
		}
		if(v==mUmpayLayout){
			if (TextUtils.isEmpty(mEtYuan.getText().toString())&& TextUtils.isEmpty(mEtFen.getText().toString())) {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
				mConfirmRechargeBtn.setClickable(false);
			}else {
				mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
				mConfirmRechargeBtn.setTextColor(getResources().getColor(R.color.white));
				mConfirmRechargeBtn.setClickable(true);
			}			
			updatePayWay(4);
		}
	}

	/**
	 * 校验充值金额及支付方式输入情况
	 * 
	 * @return 校验成功返回true，校验失败返回false
	 */
	public boolean vertification() {
		// Checks run in order: both fields empty, both only spaces, then no payment type; the
		// first to fail shows a toast. It also stores yuanStr and fenStr for onClick to reuse.
		boolean status = false;
		yuanStr = mEtYuan.getText().toString();
		fenStr = mEtFen.getText().toString();
		if (TextUtils.isEmpty(yuanStr)&& TextUtils.isEmpty(fenStr)) {
			ToastUtil.Show("请输入金额", mContext);
			return status;
		} else if(TextUtils.isEmpty(yuanStr.replace(" ", ""))&& TextUtils.isEmpty(fenStr.replace(" ", ""))){
			ToastUtil.Show("请输入金额", mContext);
			return status;
		}else if (TextUtils.isEmpty(payType)) { 
			ToastUtil.Show("请选择支付方式", mContext);
			return status;
		}
		return true;
	}

	/**
	 * 刷新UI
	 * 
	 * @param position  2为设备支付，3为快捷支付，4为联动优势支付
	 */
	public void updatePayWay(int position) {
		// Marks the chosen row checked, clears the other two, and stores that row's code as text;
		// any other position changes nothing.
		switch (position) {
		case 2:
			mDevicePayRightImg.setImageResource(R.drawable.btn_checked_bg);
			mShortcutPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			mUmpayPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			payType = String.valueOf(1068);
			break;
		case 3:
			mShortcutPayRightImg.setImageResource(R.drawable.btn_checked_bg);
			mDevicePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			mUmpayPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			payType = String.valueOf(1109);
			break;
		case 4:
			mUmpayPayRightImg.setImageResource(R.drawable.btn_checked_bg);
			mDevicePayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			mShortcutPayRightImg.setImageResource(R.drawable.btn_unchecked_bg);
			payType = String.valueOf(1080);
			break;
		default:
			break;
		}
	}

	// 请求生成充值订单
	private void reqTradeTn() {
		// HttpRequest is subclassed inline: method, isRSAEncry and getEncryptionParam describe the
		// call, and the callbacks handle its outcome once startRequest runs.
		new HttpRequest(RechargeBalanceAccountActivity.this) {

			@Override
			public void requestFinish() {
				
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String mXmlString)
					throws Exception {
				// Closed before branching, so the dialog goes away on success and on error alike.
				DialogUtil.dismissDialog();
				// On this code the "content" element is read into a bean. respBak is split on
				// commas, and each part on "=". Fields are taken by position: with "a=1,b=2,c=3",
				// ordid is "1", the name is "2" and the amount is "3".
				if (respCode == 551001) {
					toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(mXmlString,ToRechargeBean.class, "content");
					String[] split = toRechargeBean.getRespBak().split(",");
					ordid = split[0].split("=")[1];
					String ordIdName = split[1].split("=")[1];
					String tradeAmount = split[2].split("=")[1];
					toRechargeBean.setPayOrdId(ordid);
					toRechargeBean.setOrdIdName(ordIdName);
					toRechargeBean.setTradeAmount(tradeAmount);
					toRechargeBean.setReceiveMemberNo(_global.GetCurrentAccount());
					// The chosen payment type goes onto item, not onto the reply bean.
					item.setChooseRechargeType(payType);
					rechargeOver();
				}else {
					// Any other code shows errorInfo in a dialog.
					ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, false);
				}
			}

			@Override
			public void start() {
			
			}

			@Override
			public String method() {
				return "productRechargeOrders";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A new bean is built each time the parameters are requested.
				toRechargeBean = new ToRechargeBean();
				toRechargeBean.setOrdIdName("三维度余额充值");
				toRechargeBean.setSponsorMemberNo(_global.GetCurrentAccount());
				toRechargeBean.setReceiveMemberNo(_global.GetCurrentAccount());
				// Sent in fen as a string, e.g. "1205".
				toRechargeBean.setTradeAmount(String.valueOf(mOrderAmount));
				toRechargeBean.setRechargeType("1001");
				toRechargeBean.setUnPayOrdId("8888");
				toRechargeBean.setReqOsName("1002");
				toRechargeBean.setMemberNo(_global.GetCurrentAccount());
				toRechargeBean.setConsumType(Integer.valueOf(payType));
	

				// Returns an identifier, then two name arrays with nine entries each, paired by
				// index, then the bean. The arrays differ only at the fourth entry: actualMemberNo
				// versus memberNo.
				return new Object[] {
						"shopMall56",
						new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "actualMemberNo","tradeAmount", "rechargeType", "unPayOrdId", "reqOsName", "consumType"},
						new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "memberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName", "consumType"},
						toRechargeBean};

			}

			@Override
			public void failured(String httpExceptionStr) {
				// Transport failures go to the same helper as error codes, but with true for both
				// flags.
				ResultCheck.showHttpExceptionByDialog(mContext, httpExceptionStr, true,true);

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrent, boolean isShowCancelForLoginDialog) {
				// Always passes false, false, whatever values it was given.
				super.onclickByRuqestFail(false, false);

			}

		}.startRequest();
	}

	 
	/**
	 * Copies the order id, response time and name from the reply into item. The amount comes from
	 * mOrderAmount, not from the amount parsed out of respBak. It then opens the confirm screen
	 * with item.
	 */
	private void rechargeOver(){

		item.setPayOrdId(toRechargeBean.getPayOrdId());
		item.setRespTime(toRechargeBean.getRespTime());
		item.setMemberNo(_global.GetCurrentAccount());
		item.setTradeAmount(mOrderAmount+"");
		item.setOrdIdName(toRechargeBean.getOrdIdName());
		startToNextActivity(RechargeBalanceConfirmActivity.class, new DataPacket[]{item});
	}
}

/*
 * Second step of adding a bank card: it shows the fields that fit the card type, checks the
 * entered ID, phone, expiry and CV values, and submits them to the server. The AddBankInfo
 * received from the previous screen is kept in mAddBankInfo and decides in initUI which rows are
 * visible. Just before the request is sent, that bean is filled with the coded card type and an
 * underscore-joined cardInfo string. If the bean lacks a card type or bank name, tapping the type
 * label opens SelectCardTypeActivity, and its result fills bankName and cardType. On a success
 * code both this screen and the first-step activity are closed.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/*
 * 添加银行卡第二步
 */
public class AddBankCardSecondStepActivity  extends BaseActivity {
	private Context mContext;
	private TextView mSelectCardTypeTv;
	private EditText mReservedEdit;
	private Button mVerificationCodeBtn;
	private EditText mVerificationVodeEdit;
	private Button mAddCardNextBtn;//确定
	private EditText mIdEdit;//证件号
	/**
	 * idStr, phoneStr, cvStr and validDateStr are trimmed copies of the inputs, taken on each
	 * confirm click; verification and initparam read these fields, not the edit views.
	 */
	private String idStr;//证件号
	private String phoneStr;//手机号
	private String cvStr;//cv码
	private String validDateStr;//有效期
	private AddBankInfo mAddBankInfo;
	private EditText mValidDateEdit;//有效期
	private TextView mValidDateTipsTv;
	private EditText mCvEdit;//cv码
	private TextView mCvTipsTv;
	private TextView mIdTipsTv;
	private View mMiddleLineView;
	private View mSecondLineView;
	private View mThirdLineView;
	/**
	 * Holds either the localized card-type label or, once initparam has run, the code "1001"
	 * (deposit) or "1002" (credit); it stays null until the bean or the selection screen supplies
	 * one.
	 */
	private String cardType;
	/**
	 * Built by initparam and sent as the cardInfo request field.
	 */
	private String cardInfo;
	private String bankName;
	
	/**
	 * Request code that onActivityResult checks to recognise the SelectCardTypeActivity result.
	 */
	private final int REQUESTCODE = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_add_bank_card_second_step);
		mContext = this;
		setTopText(getString(R.string.input_bank_info));
		mSelectCardTypeTv=(TextView) findViewById(R.id.select_card_type_tv);//选择卡类型
		mReservedEdit=(EditText) findViewById(R.id.reserved_edit);//手机号
		mVerificationCodeBtn=(Button) findViewById(R.id.verification_code_btn);//获取验证码
		mVerificationVodeEdit=(EditText) findViewById(R.id.verification_code_edit);//验证码
		mAddCardNextBtn=(Button) findViewById(R.id.add_card_next_btn);//确认
		mValidDateEdit=(EditText) findViewById(R.id.valid_date_edit);//有效期
		mValidDateTipsTv=(TextView) findViewById(R.id.valid_date_tips_tv);
		mCvEdit=(EditText) findViewById(R.id.cv_edit);
		mCvTipsTv=(TextView) findViewById(R.id.cv_tips_tv);
		mIdEdit=(EditText) findViewById(R.id.id_edit);//证件号
		mIdTipsTv=(TextView) findViewById(R.id.id_tips_tv);
		mMiddleLineView=findViewById(R.id.middle_line_view);
		mSecondLineView=findViewById(R.id.second_line_view);
		mThirdLineView=findViewById(R.id.third_line_view);
		
		// mAddBankInfo is set only by receiveDataFromPrevious, so this block is skipped when no
		// AddBankInfo packet arrived before initUI, and the layout defaults stay in place.
		if(mAddBankInfo != null){
			// Deposit cards hide the expiry and CV rows with their divider lines, and credit cards
			// show them; any other type value leaves visibility as the layout defines it.
			if(getString(R.string.deposit_card).equals(mAddBankInfo.getCardType())){
				mValidDateTipsTv.setVisibility(View.GONE);
				mValidDateEdit.setVisibility(View.GONE);
				mMiddleLineView.setVisibility(View.GONE);
				mSecondLineView.setVisibility(View.GONE);
				mCvTipsTv.setVisibility(View.GONE);
				mCvEdit.setVisibility(View.GONE);
			}
			if(getString(R.string.credit_card).equals(mAddBankInfo.getCardType())){
				mValidDateTipsTv.setVisibility(View.VISIBLE);
				mValidDateEdit.setVisibility(View.VISIBLE);
				mMiddleLineView.setVisibility(View.VISIBLE);
				mSecondLineView.setVisibility(View.VISIBLE);
				mCvTipsTv.setVisibility(View.VISIBLE);
				mCvEdit.setVisibility(View.VISIBLE);
			}
			
			// The label becomes clickable only when the type or bank name is missing; otherwise
			// both are copied into fields, so verification has a cardType to check.
			if(JudgmentLegal.isNull(mAddBankInfo.getCardType())||JudgmentLegal.isNull(mAddBankInfo.getBankName())){
			mSelectCardTypeTv.setOnClickListener(this);
			}else{
				cardType=mAddBankInfo.getCardType();
				bankName=mAddBankInfo.getBankName();
				mSelectCardTypeTv.setText(mAddBankInfo.getBankName()+"  "+mAddBankInfo.getCardType());
			}
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		mAddCardNextBtn.setOnClickListener(this);
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// This is an exact class match, so subclasses of AddBankInfo are ignored; if several
			// packets match, the last one wins.
			if (dataPacket.getClass().equals(AddBankInfo.class)) {
				mAddBankInfo = (AddBankInfo) dataPacket;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The inputs are read before verification because verification and initparam use the
		// fields, not the views.
		if(v==mAddCardNextBtn){
			idStr=mIdEdit.getText().toString().trim();//证件号
			phoneStr=mReservedEdit.getText().toString().trim();//手机号
			cvStr=mCvEdit.getText().toString().trim();
			validDateStr=mValidDateEdit.getText().toString().trim();
			if(verification()){
				addBankCardAction();
			}
		}
		
		if(v==mSelectCardTypeTv){
			
			// The current bean is handed to the selection screen, and its answer comes back in
			// onActivityResult.
			startToNextActivityForResult(SelectCardTypeActivity.class, REQUESTCODE, new DataPacket[]{mAddBankInfo});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the bank name is written back to the bean; cardType stays in the field and is
		// turned into a code later by initparam.
		if(resultCode==RESULT_OK&&requestCode==REQUESTCODE){
			bankName=data.getStringExtra("bankName");
			cardType=data.getStringExtra("cardType");
			mAddBankInfo.setBankName(bankName);
			mSelectCardTypeTv.setText(bankName+"  "+cardType);
		}
	}
	
	/**
	 * 
	 * <p>Description:验证数据：null，格式，合法性</p>
	 */
	public boolean verification(){
		// Checks run in order and stop at the first failure, each showing one toast. Branches that
		// toast without returning fall through to the final return false.
		if(JudgmentLegal.isNull(cardType)){
			ToastUtil.Show("卡类型为空", mContext);
		}
		else{
			// Expiry and CV are required only for a credit card, given either as the label or as
			// the code "1002". The code form appears when initparam already ran on an earlier
			// submit.
			if(getString(R.string.credit_card).equals(cardType) || "1002".equals(cardType)){
				if(JudgmentLegal.isNull(validDateStr)){
					ToastUtil.Show("有效期为空", mContext);
					return false;
				}
				if(JudgmentLegal.isNull(cvStr)){
					ToastUtil.Show("CV码为空", mContext);
					return false;
				}
			}
			if(JudgmentLegal.isNull(idStr)){
				ToastUtil.Show("身份证号为空", mContext);
			}
			else{
				if (JudgmentLegal.isNull(phoneStr)) {
					ToastUtil.Show("手机号为空", mContext);
				} else {
					// Only the length is checked: "1380013800" (10 digits) is rejected, while any
					// 11-character string passes.
					if (phoneStr.length() != 11) {
						ToastUtil.Show(getString(R.string.phone_unlaw), mContext);
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	//为CardType，CardInfo初始化参数
	public void initparam(){
		//CardInfo 卡信息
		if(getString(R.string.deposit_card).equals(cardType) || "1001".equals(cardType)){
			// The label is replaced by its code, and "1001" maps back to itself, so repeated calls
			// give the same result. For a deposit card the string is holder_card_bank_id_phone;
			// holder "A", card "6222", bank "B", id "X" and phone "13800000000" give
			// "A_6222_B_X_13800000000".
			cardType = "1001";
			cardInfo = mAddBankInfo.getCardHolderName() + "_" + mAddBankInfo.getBankCard() + "_" + mAddBankInfo.getBankName() + "_" + idStr + "_" + phoneStr;
		}else if(getString(R.string.credit_card).equals(cardType) || "1002".equals(cardType)){
			cardType = "1002";
			// A credit card appends expiry and CV, giving seven underscore-separated parts. If
			// cardType matches neither type, both cardType and cardInfo keep their previous
			// values.
			cardInfo = mAddBankInfo.getCardHolderName() + "_" + mAddBankInfo.getBankCard() + "_" + mAddBankInfo.getBankName() + "_" + idStr + "_" + phoneStr + "_" + validDateStr + "_" + cvStr;
		}
	}
	
	//添加银行卡
	public void addBankCardAction() {
		HttpRequest httpRequest = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 is handled as success: this screen finishes, and AppManager also finishes
				// the first-step activity.
				if (551001 == respCode) {
					ToastUtil.Show("添加成功", mContext);
					finish();
					AppManager.getAppManager().finishActivity(AddBankCardFirstStepActivity.class);
				}else if (551443 == respCode) {
					NewDialogUtil.showOneBtnDialog(mContext, "您输入的手机号不正确",
							null, getString(R.string.sure), true);
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							null, getString(R.string.sure), true);
				}
			}
			@Override
			public String method() {
				return "addBankCardAction";
			}
			@Override
			public Object[] getEncryptionParam() {
				// The bean is changed here, right before sending, so cardType and cardInfo come
				// from the latest validated inputs. The two arrays name the bean fields that are
				// sent.
				initparam();
				mAddBankInfo.setCardType(cardType);
				mAddBankInfo.setCardInfo(cardInfo);
				return new Object[] { "shopMall070", new String[] { "cardType", "cardInfo"}, new String[] { "cardType", "cardInfo"}, mAddBankInfo };
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public void failured(String errorInfo) {
				// A request failure shows a generic operation-failed dialog instead of errorInfo.
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		};
		httpRequest.startWebServerToHttp();
	}

}

/*
 * Runs a transfer entry screen: it loads transfer limits and a tip text from the server, groups
 * the typed card number with spaces, and corrects the amount as it is typed. On the next button it
 * validates the inputs against the loaded limits and requests a transfer order, then opens the
 * detail screen with the result. onCreate sends the limits request (transferIndex), whose response
 * fills transMinTradeMoney and realTransferMaxMoney for verification. onClick fills inputCardNum,
 * inputCardholder and receiveAmount before produceTransferOrder reads them; the checkbox sets
 * isUsedCard and the contact picker prefills both text fields.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.TransferIndexInfo;
import com.telsaren.TddPay.bean.TransferOrderDetailInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 隐行超级钱包--转账主页
 */
@Deprecated
public class SuperTransferMainActivity extends BaseActivity {
	
	/**常用联系人*/
	private ImageView mCommonUseAccountImg;
	/**收款人银行账号*/
	private EditText mReceiverCardEdit;
	/**收款人姓名*/
	private EditText mReceiverNameEdit;
	/**收款人转账金额*/
	private EditText mReceiverMoneyEdit;
	/**滑动Checkbox*/
	private CheckBox mSlipBtn;
	/**转账提示描述*/
	private TextView mTipsDetailTv;
	/**下一步按钮*/
	private Button mNextBtn;
	
	/**转账首页信息*/
	private TransferIndexInfo mTransferIndexInfo;
	/**转账订单详情信息*/
	private TransferOrderDetailInfo mTransferOrderDetailInfo;
	
	/**
	 * Set to this in initData and used as the Context for toasts, dialogs, intents and both
	 * HttpRequest instances.
	 */
	private Context mContext;
	/**收款人转卡卡号*/
	private String inputCardNum;
	/**收款人转卡持卡人姓名*/
	private String inputCardholder;
	/**收款人转账金额*/
	private String receiveAmount;
	/**是否是本人卡:默认否*/
	private String isUsedCard = "1001";
	/**手续费*/
	private Double maxCharge;
	/**手续费*/
	private Double minCharge;
	/**
	 * Request code for the contact picker; onActivityResult fills the fields only when the
	 * returned code matches.
	 */
	private final int REQUESTCODE = 1000;
	/**银行单笔转账最小限额金额*/
	private String transMinTradeMoney; 
	/**银行单笔转账最高限额金额*/
	private double realTransferMaxMoney;
	
	/**
	 * Latest grouped card number built by the card watcher; it is written back to the field only
	 * when the length test passes.
	 */
	private String formatStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the limits used by verification; until the response arrives transMinTradeMoney is
		// null, so the minimum check is skipped, and realTransferMaxMoney is 0, so any positive
		// amount fails the maximum check.
		transferIndex();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_super_tranfer_main);
		setTopText(R.string.super_tranfer);
		
		Drawable drawable = getResources().getDrawable(R.drawable.query_history_record_image);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon has no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_right.setCompoundDrawables(drawable, null, null, null);
		
		mCommonUseAccountImg = (ImageView)findViewById(R.id.common_use_account_img);
		mReceiverCardEdit = (EditText)findViewById(R.id.input_receiver_card_edit);
		mReceiverNameEdit = (EditText)findViewById(R.id.input_receiver_name_edit);
		mReceiverMoneyEdit = (EditText)findViewById(R.id.input_receiver_money_edit);
		mSlipBtn = (CheckBox)findViewById(R.id.slipbtn);
		mTipsDetailTv = (TextView)findViewById(R.id.tips_detail_tv);
		mNextBtn = (Button)findViewById(R.id.next_btn);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The activity handles its own clicks for the picker icon, the next button and the history
		// button; onClick tells them apart by view identity.
		mCommonUseAccountImg.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mSlipBtn.setOnCheckedChangeListener(listener);
		btn_right.setOnClickListener(this);
		mReceiverCardEdit.addTextChangedListener(textWatcher);
		mReceiverMoneyEdit.addTextChangedListener(text);
		
	}
	/**卡号控制格式*/
	TextWatcher textWatcher = new TextWatcher(){
		
		// Card text with all spaces removed, taken from the latest change.
		private String text = "";
		// Raw length of the field including spaces; afterTextChanged reformats only when it is a
		// multiple of 5.
		private int length = 0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			length = s.length();
			text = getAccountFromFormatString(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			formatStr = JudgmentLegal.formatBankNumber(text);
			// Example: typing a fifth digit gives length 5 and text "12345", so the field is
			// replaced by formatStr; the caret is then put at the end even after an edit in the
			// middle.
			if (length % 5 == 0&& text.length() > 1) {
				mReceiverCardEdit.setText(formatStr);
				mReceiverCardEdit.setSelection(formatStr.length());
			}
		}
	};
	
	/**
	 * Splits on single spaces and joins the pieces, so "6222 0212" becomes "62220212"; runs of
	 * spaces give empty pieces that add nothing.
	 */
	public String getAccountFromFormatString(String formatString) {
		String[] result = formatString.split(" ");
		String acc = "";
		for (int i = 0; i < result.length; i++)
			acc += result[i];
		return acc;
	}
	
	TextWatcher text = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A second "." anywhere in the field removes the last character, so "1.2." becomes
			// "1.2"; each setText here runs this watcher again with the corrected text.
			if (mReceiverMoneyEdit.getText().toString().indexOf(".") >= 0 && mReceiverMoneyEdit.getText().toString().indexOf(".", mReceiverMoneyEdit.getText().toString().indexOf(".") + 1) > 0) {
				ToastUtil.Show("已经输入\".\"不能重复输入",mContext);
				mReceiverMoneyEdit.setText(mReceiverMoneyEdit.getText().toString().substring(0,mReceiverMoneyEdit.getText().toString().length() - 1));
				mReceiverMoneyEdit.setSelection(mReceiverMoneyEdit.getText().toString().length());
			} else {
				// More than two digits after the point are cut to two, e.g. "3.456" becomes
				// "3.45"; s is reassigned, so the later checks see the cut value.
				if (s.toString().contains(".") && s.length() - 1- s.toString().indexOf(".") > 2){
					s= s.toString().subSequence(0, s.toString().indexOf(".") + 3);
					mReceiverMoneyEdit.setText(s);
					mReceiverMoneyEdit.setSelection(s.length());
				}
				// A lone "." becomes "0." with the caret after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mReceiverMoneyEdit.setText(s);
					mReceiverMoneyEdit.setSelection(2);
				}
				// A leading zero followed by anything but a point collapses to "0", so "05"
				// becomes "0" while "0.5" is kept.
				if (s.toString().startsWith("0")&& s.toString().trim().length() > 1&& !s.toString().substring(1, 2).equals(".")) {
					mReceiverMoneyEdit.setText(s.subSequence(0, 1));
					mReceiverMoneyEdit.setSelection(1);
				}else {
					String ss = s.toString().trim();
					if (ss.toString().trim().contains(".")){
						int cont = 0;
						// Counts points in the trimmed text and removes the last character when a
						// second one is found.
						for (int i = 0; i < ss.length(); i++) {
							if (ss.substring(i, i+1).contains(".")){
								cont++;
								if (cont == 2){
									mReceiverMoneyEdit.setText(ss.subSequence(0, ss.length() - 1));
									mReceiverMoneyEdit.setSelection(mReceiverMoneyEdit.length());
								}
							}
						}
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**计算金额(分)*/
	private String calculateMoney(String str) {
		// Converts a yuan string to fen. "12" gives 1200, "12.5" gives 1200 + 5*10 = 1250, and
		// "0.05" gives 0 + 0*10 + 5 = 5. A zero result or null input returns "0". verification
		// rejects a trailing point first, so the split has a fractional part.
		int money = 0;
		String allMoney = "0";
		
		int yuan = 0;
		int fen = 0;
		if (str != null) {
			if (!str.contains(".")) {
				money = Integer.parseInt(str) * 100;
			} else {
				String[] moneyCount = str.split("\\.");
				if (Integer.valueOf(moneyCount[0]) == 0) {
					yuan = 0;
				} else {
					yuan = Integer.valueOf(moneyCount[0]).intValue() * 100;
				}
				if (moneyCount[1].length() == 1) {
					fen = Integer.valueOf(moneyCount[1]).intValue() * 10;
				} else {
					fen = Integer.valueOf(moneyCount[1].substring(0, 1))
							.intValue()
							* 10
							+ Integer.valueOf(moneyCount[1].substring(1,moneyCount[1].length())).intValue();
				}
				money = yuan + fen;
			}
		}
		if (money != 0)
			allMoney = String.valueOf(money);
		return allMoney;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v == mCommonUseAccountImg){
			Intent mIntent = new Intent(mContext,CommonContactListActivity.class);
			startActivityForResult(mIntent, REQUESTCODE);
		}
		if(v == mNextBtn){
			if (verification()) {
				// Spaces added by the card watcher are removed before the number is sent.
				inputCardNum  = mReceiverCardEdit.getText().toString().replace(" ", "");//接收卡号
				inputCardholder = mReceiverNameEdit.getText().toString();//接收用户名称
				String amountStr = mReceiverMoneyEdit.getText().toString();
				receiveAmount = calculateMoney(amountStr); //元转分
				// The three fields above must be set first, because the request's
				// getEncryptionParam reads them when building the order.
				produceTransferOrder();//生成转账订单信息
			}
		}
		if(v == btn_right){
			startToNextActivity(SuperTranferRecordActivity.class);
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the contact picker is used; null or empty extras leave the
		// matching field unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUESTCODE) {
				inputCardNum = data.getStringExtra("completeCardNum");
				inputCardholder = data.getStringExtra("holderName");
    			if (inputCardNum != null && !"".equals(inputCardNum)) {
    				// The picked number is grouped for display; setText also runs the card
    				// watcher.
    				mReceiverCardEdit.setText(JudgmentLegal.formatBankNumber(inputCardNum));
    			}
				if (inputCardholder != null && !"".equals(inputCardholder)) {
					mReceiverNameEdit.setText(inputCardholder);
				}
			}
		}
	}

	/** 校验 */
	public boolean verification() {
		// Stays false unless every check passes. The checks run in order: card, name, more than
		// one point, empty amount, trailing point, minimum, maximum. The first failure shows its
		// message.
		boolean flag = false;
		if (mReceiverCardEdit.getText() == null || "".equals(mReceiverCardEdit.getText().toString())|| mReceiverCardEdit.getText().toString() == null) {
			ToastUtil.Show("请正确输入银行卡号",mContext);
		} else if (mReceiverNameEdit.getText() == null || "".equals(mReceiverNameEdit.getText().toString())	|| mReceiverNameEdit.getText().toString() == null) {
			ToastUtil.Show("请输入转账金额收款人姓名",mContext);
		} else {
			Editable mReceiverMoney = mReceiverMoneyEdit.getText();
			String str = null;
			// Comparing a String with an Editable is never equal, so str becomes the field text,
			// and an empty field is caught by the empty-amount branch.
			if (mReceiverMoney == null || "".equals(mReceiverMoney)) {
			} else {
				str = mReceiverMoney.toString();
			}
			if (count(str) > 1) {
				ToastUtil.Show("请正确输入金额格式",mContext);
			} else if (str == null || "".equals(str)) {
				ToastUtil.Show("请输入转账金额",mContext);
			} else {
				// 计算金额
				double mReceiverNum = Double.valueOf(str);

				// Rejects an amount ending in a point, such as "5.", which calculateMoney could
				// not split into two parts.
				if (mReceiverMoneyEdit.getText().toString().trim().contains(".")) {
					for (int i = 0; i < mReceiverMoneyEdit.getText().toString().trim().length(); i++) {
						if (mReceiverMoneyEdit.getText().toString().trim().substring(i, i + 1).contains(".")) {
							if (mReceiverMoneyEdit.getText().toString().trim().length() == i + 1) {
								ToastUtil.Show("输入金额有误",mContext);
								return flag;
							}
						}
					}
				}
				if (mReceiverMoney == null || "".equals(mReceiverMoney)) {
					ToastUtil.Show("请输入转账金额",mContext);
				} else {
				  /**金额需大于银行单笔转账最小限额*/
				  if(!JudgmentLegal.isNull(transMinTradeMoney) && mReceiverNum <= (Float.valueOf(transMinTradeMoney)/100)){
					    // Reached when a minimum is known and the amount is not above it.
					    // transMinTradeMoney is in fen, so a value of "100" rejects 1 but accepts
					    // 1.01.
					    NewDialogUtil.showOneBtnDialog(mContext,"银行单笔转账金额需大于"+JudgmentLegal.formatMoney("0.00", transMinTradeMoney, 100d)+"元",null,getString(R.string.sure),true);
					  /**金额大于银行单笔转账最高限额*/
				  }else if(mReceiverNum > realTransferMaxMoney){
						// realTransferMaxMoney is already in yuan; an amount equal to it passes.
						ToastUtil.Show("交易金额不在交易额度区间范围",mContext);
					/**转账有效*/
					}else {
						flag = true;
					}
				  }
				}
			}
		return flag;
	}

	/**
	 * Counts '.' characters in str; verification treats more than one as a bad amount.
	 */
	public int count(String str) {
		int count = 0;
		char[] cs = str.toCharArray();
		for (char c : cs) {
			if ('.' == c) {
				count++;
			}
		}
		return count;
	}	
	
	
	
	public void transferIndex(){
    	 // The anonymous subclass supplies the method name, the encryption parameters and the RSA
    	 // flag, and handles both the response and failure; startWallet(false) sends it.
    	 new HttpRequest(mContext) {
 			@Override
 			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
 				// On the success code the "column" element is parsed. Fees and the maximum are
 				// divided by 100 into yuan, so "50000" becomes 500.0, while the minimum is kept in
 				// fen and converted in verification.
 				if ( 551001 == respCode) {   //请求成功
 					//转账首页信息
 					 mTransferIndexInfo = (TransferIndexInfo) XmlUtil.getXmlObject(response, TransferIndexInfo.class, "column");
 					 if(mTransferIndexInfo != null){
 						 // The tip text goes through ToDBC before it is shown.
 						 mTipsDetailTv.setText(JudgmentLegal.ToDBC(mTransferIndexInfo.getTransferDes()));
 						 //手续费最高
 						 if(mTransferIndexInfo.getMaxCharge() != null){
 							 maxCharge = Double.valueOf(mTransferIndexInfo.getMaxCharge())/100;
 						 }
 						 //手续费最低
 						 if(mTransferIndexInfo.getMinCharge() != null){
 							 minCharge = Double.valueOf(mTransferIndexInfo.getMinCharge())/100;				
 						 }
 						 //银行单笔转账最高限额金额
 						 if(mTransferIndexInfo.getRealTransferMaxMoney() != null){
 							realTransferMaxMoney = Double.valueOf(mTransferIndexInfo.getRealTransferMaxMoney())/100;					
 						 }
 						 
 						//银行单笔转账最小限额金额
 						 if(mTransferIndexInfo.getTransMinTradeMoney() != null){
  							 transMinTradeMoney = mTransferIndexInfo.getTransMinTradeMoney();				
  						 }
 					 }
 				}else if (551018 == respCode) {
					// Code 551018 shows the generic failure dialog; any other code shows the
					// server's errorInfo.
					NewResultDialog dialog = new NewResultDialog(SuperTransferMainActivity.this.mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
						}else {
	 					 // 错误提醒
		 					 NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure),true);
	 					}
				
			}
 			@Override
			public Object[] getEncryptionParam() {
				// Request code with no field lists or bean, unlike the order request.
				return new Object[]{"shopMall2005",null,null,null};
			}
 			@Override
			public String method() {
				return "transferIndex";
			}
 			@Override
			public void failured(String errorInfo) {
 				NewResultDialog dialog = new NewResultDialog(SuperTransferMainActivity.this.mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
 			@Override
			public boolean isRSAEncry() {
				// The index request is sent without RSA encryption; the order request below turns
				// it on.
				return false;
			}
    	 }.startWallet(false);
	}
	
	
	/** 生成转账订单信息*/ 
	public void produceTransferOrder(){
        new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// On success the parsed order detail replaces the bean built for the request and
				// is passed as a Serializable extra to the detail screen.
				if ( 551001 == respCode) {   //请求成功
					//转账订单详情信息
					mTransferOrderDetailInfo = (TransferOrderDetailInfo) XmlUtil.getXmlObject(response, TransferOrderDetailInfo.class, "column");
					
					Intent mIntent = new Intent(mContext,SuperTransferDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mTransferOrderDetailInfo", mTransferOrderDetailInfo);
					mIntent.putExtras(bundle);
 					mContext.startActivity(mIntent);
					
				}else if (551018 == respCode) {
					NewResultDialog dialog = new NewResultDialog(SuperTransferMainActivity.this.mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
						}else {
 					 // 错误提醒
  					 NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure),true);
 					}
			}
			
			@Override
			public boolean isRSAEncry() {
				return true;
			}
			@Override
			public Object[] getEncryptionParam() {
				// Builds a new bean from the fields set in onClick, so it reflects the inputs at
				// the moment of the click.
				mTransferOrderDetailInfo = new TransferOrderDetailInfo();
				mTransferOrderDetailInfo.setInputCardNum(inputCardNum);//接收卡号
				mTransferOrderDetailInfo.setInputCardholder(inputCardholder);//接收用户名称
				mTransferOrderDetailInfo.setReceiveAmount(receiveAmount);//转账金额
				mTransferOrderDetailInfo.setIsUsedCard(isUsedCard);//是否使用本人卡
				// Passes the request code, two arrays naming the four bean fields, and the bean
				// itself.
				return new Object[]{"shopMall2010",
						new String[] { "inputCardNum","inputCardholder","receiveAmount","isUsedCard"},
						new String[] { "inputCardNum","inputCardholder","receiveAmount","isUsedCard"}, mTransferOrderDetailInfo };
			}
			@Override
			public String method() {
				return "produceTransferOrder";
			}
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(SuperTransferMainActivity.this.mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			
				
		}.startWallet(false);
	}
	
	
	/**是否是自己的银行账号*/
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked means the receiving card is the user's own ("1002"); unchecked restores the
			// default "1001".
			if(isChecked){
				isUsedCard = "1002";
			}else{
				isUsedCard = "1001";
			}
		}

	};
}

/*
 * Collects a bank card number, cardholder name and ID number, checks that none is empty, and sends
 * them in a buyIsCertification request. Order and fund values from the launching Intent are kept
 * in fields and passed on unchanged to whichever screen the server's reply selects. A 551001 reply
 * goes straight to MyRedFinanceActivity, except for fund company 1002, where a second
 * isAlreadyOpenAccount request chooses among subscription, account opening, certification and
 * result screens. Three text watchers format the card number, strip spaces from the name and
 * restyle the commit button as the fields fill.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCerificationResultActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCertificationActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationSubscriptionActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.OpenAccountActivity;
import com.telsaren.TddPay.bean.FastCertificationInfo;
import com.telsaren.TddPay.bean.FundationAccount;
import com.telsaren.TddPay.bean.QueryFundAccountInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.Serializable;

/**
 * 快捷认证页面
 */
public class FastCertificationActivity extends BaseActivity{
	/**
	 * Set to this activity in initData and used as the context for every request, dialog, toast
	 * and Intent built here, so initData must run before any click is handled.
	 */
	private Context mContext;
	private Button commit_btn;
	private TextInputLayout til_fastcertification_layout_bankcard_num,til_fastcertification_layout_person_name,
						til_fastcertification_layout_identity_card;//输入层
	private EditText bank_card_edit,name_edit,identity_card_edit;//编辑框
	/**
	 * Created once in initData and refilled with the latest card, name and ID each time the
	 * certification request builds its parameters.
	 */
	private FastCertificationInfo mFastCertificationInfo;//快捷认证
	/**
	 * Captured from the edit boxes only when commit is clicked, so the request sends what was
	 * typed at that moment, not the live text.
	 */
	private String bankCard, memberName, memberCard;//银行卡号/持卡人姓名/持卡人身份证号码
	/**
	 * Read as a Serializable extra and put back into a Bundle under the same key for every onward
	 * screen.
	 */
	private Serializable goodsDetails;
	private String hasValueId1,hasValueId2,paramId,prestoreMoney,prestoreDay,prestoreDaysStr,discountStr,
	discountPriceStr,fundPriceStr,orderStr,oldPrice,accessoryId,goodsIds,setIsWholesale,fundCompanyId,fundcode,
	fundPrice,fundDayTital,fundPriceTital,isChooseBank,redOrdersTital;
	/**
	 * Parsed from the isAlreadyOpenAccount reply on codes 551001 and 551018; its name and
	 * certificate number become the name and idStr extras when it is not null.
	 */
	private FundationAccount mFundationAccount;//基金账户信息
	 private QueryFundAccountInfo mQueryFundAccountInfo;//认购是否开户
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_fastcertification_layout);
		setTopText(getString(R.string.fastcertifiction_title));
		til_fastcertification_layout_bankcard_num = (TextInputLayout)findViewById(R.id.til_fastcertification_layout_bankcard_num);
		// Each edit box is taken from its TextInputLayout rather than looked up by its own id.
		bank_card_edit = til_fastcertification_layout_bankcard_num.getEditText();
		til_fastcertification_layout_person_name = 
				(TextInputLayout)findViewById(R.id.til_fastcertification_layout_person_name);
		name_edit = til_fastcertification_layout_person_name.getEditText();
		til_fastcertification_layout_identity_card = 
				(TextInputLayout)findViewById(R.id.til_fastcertification_layout_identity_card);
		identity_card_edit = til_fastcertification_layout_identity_card.getEditText();
		commit_btn = (Button)findViewById(R.id.btn_fastcertification_layout_commit);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mFastCertificationInfo = new FastCertificationInfo();
		mContext = this;
		Intent mIntent = getIntent();
		fundCompanyId = mIntent.getStringExtra("fundCompanyId");
		goodsDetails = mIntent.getSerializableExtra("goodsDetails");
		hasValueId1 = mIntent.getStringExtra("hasValueId1");
		hasValueId2 = mIntent.getStringExtra("hasValueId2");
		paramId = mIntent.getStringExtra("paramId");
		prestoreMoney = mIntent.getStringExtra("prestoreMoney");
		prestoreDay = mIntent.getStringExtra("prestoreDay");
		prestoreDaysStr = mIntent.getStringExtra("prestoreDaysStr");
		discountStr = mIntent.getStringExtra("discountStr");
		discountPriceStr = mIntent.getStringExtra("discountPriceStr");
		fundPriceStr = mIntent.getStringExtra("fundPriceStr");
		accessoryId = mIntent.getStringExtra("accessoryId");
		setIsWholesale = mIntent.getStringExtra("setIsWholesale");
		goodsIds = mIntent.getStringExtra("goodsIds");
		oldPrice = mIntent.getStringExtra("oldPrice");
		fundcode = mIntent.getStringExtra("fundcode");
		fundPrice = mIntent.getStringExtra("fundPrice");
		
		fundDayTital = mIntent.getStringExtra("fundDayTital");
		fundPriceTital = mIntent.getStringExtra("fundPriceTital");
		isChooseBank = mIntent.getStringExtra("isChooseBank");
		redOrdersTital = mIntent.getStringExtra("redOrdersTital");
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		commit_btn.setOnClickListener(this);
		bank_card_edit.addTextChangedListener(textWatcher);
		name_edit.addTextChangedListener(textWatcher2);
		identity_card_edit.addTextChangedListener(watcher1);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				// Full-screen mode on HttpRequest is switched off after leaving this screen by the
				// top-left back button.
				HttpRequest.setIsFullScreen(false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == commit_btn) {
			// 获取银行卡号
			bankCard = bank_card_edit.getText().toString().replace(" ", "");
			memberName = name_edit.getText().toString().trim();
			memberCard = identity_card_edit.getText().toString().trim();

			if (verification()) {
				fastCertification();
			}
		}
	}
	/**
	 * 快捷认证
	 */
	private void fastCertification() {
		// The response handler branches on the numeric code; failured shows a generic failure
		// dialog instead of the server message.
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int code, String msg, String body)
					throws Exception {
				// 551001 is the only code that moves on; any other code shows the server's msg in
				// a one-button dialog and the user stays on this screen.
				if(551001==code){
					//该基金公司需先调认购是否开户接口
					if("1002".equals(fundCompanyId)){
						isAlreadyOpenAccount();
					}else{
						Intent mIntent = new Intent(mContext,MyRedFinanceActivity.class);
						mIntent.putExtra("paramId", paramId);
						mIntent.putExtra("prestoreMoney", prestoreMoney);
						mIntent.putExtra("prestoreDay", prestoreDay);
						mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
						mIntent.putExtra("discountStr", discountStr);
						mIntent.putExtra("discountPriceStr", discountPriceStr);
						mIntent.putExtra("fundPriceStr", fundPriceStr);
						mIntent.putExtra("fundDayTital", fundDayTital);
						mIntent.putExtra("fundPriceTital", fundPriceTital);
						mIntent.putExtra("partitionOrder", orderStr);
						mIntent.putExtra("oldPrice", oldPrice);
						mIntent.putExtra("accessoryId", accessoryId);
						mIntent.putExtra("goodsIds", goodsIds);
						mIntent.putExtra("hasValueId1",hasValueId1);
						mIntent.putExtra("hasValueId2",hasValueId2);
						mIntent.putExtra("setIsWholesale", setIsWholesale);
						mIntent.putExtra("fundCompanyId", fundCompanyId);
						mIntent.putExtra("fundcode", fundcode);
						mIntent.putExtra("fundPrice", fundPrice);
						mIntent.putExtra("isChooseBank", isChooseBank);
						mIntent.putExtra("redOrdersTital", redOrdersTital);
						// goodsDetails travels in a separate Bundle because it is Serializable
						// rather than a String like the other extras.
						Bundle bundle = new Bundle();
						bundle.putSerializable("goodsDetails", goodsDetails);
						mIntent.putExtras(bundle);
						startActivity(mIntent);
						
					}
					
				}else{
					NewDialogUtil.showOneBtnDialog(mContext, msg, null, getString(R.string.sure),true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				// Both requests here return false, so their parameters are sent without RSA
				// encryption.
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// The info object is filled from the fields captured in onClick when the request
				// asks for its parameters, not when the HttpRequest is created.
				mFastCertificationInfo.setBankCard(bankCard);
				mFastCertificationInfo.setMemberCard(memberCard);
				mFastCertificationInfo.setMemberName(memberName);
				// The array holds a request code, two lists of the same three field names, and the
				// object holding their values; isAlreadyOpenAccount uses the same shape with one
				// field.
				return new Object[]{
						"shopMall075",
						new String[] { "memberCard", "memberName", "bankCard" },
						new String[] { "memberCard", "memberName", "bankCard" },
						mFastCertificationInfo};
			}

			@Override
			public String method() {
				return "buyIsCertification";
			}

			@Override
			public void failured(String msg) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startWebServerToHttp();
		
	}
	
	
	/**
	 * 判断是否已经开过户
	 */
	public void isAlreadyOpenAccount(){
        // Asks whether the user already has an account with fundCompanyId and routes on the reply
        // code; this is started with startRequest, unlike fastCertification's
        // startWebServerToHttp.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int code, String msg, String body) throws Exception {
                // 551001 means the account exists: the parsed account is stored before
                // chosePreOrder, which reads it for the name and idStr extras.
                if(551001==code){
                	mFundationAccount = (FundationAccount)XmlUtil.getXmlObject(body,FundationAccount.class,"mix");//单个对象
                    chosePreOrder(FundationSubscriptionActivity.class);
                }else if(551018==code){
                	mFundationAccount = (FundationAccount)XmlUtil.getXmlObject(body,FundationAccount.class,"mix");//单个对象
                    Intent mIntent = new Intent(mContext,OpenAccountActivity.class);//跳转到开户页面
		            if(mFundationAccount !=null){
		                mIntent.putExtra("name",mFundationAccount.getMemberName());
		                mIntent.putExtra("idStr",mFundationAccount.getCertificateno());
		            }
                    mIntent.putExtra("paramId",paramId);
		            mIntent.putExtra("prestoreMoney", prestoreMoney);
		            mIntent.putExtra("prestoreDay", prestoreDay);
		            mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
		            mIntent.putExtra("discountStr", discountStr);
		            mIntent.putExtra("discountPriceStr", discountPriceStr);
		            mIntent.putExtra("fundPriceStr", fundPriceStr);
		            mIntent.putExtra("fundDayTital", fundDayTital);
		            mIntent.putExtra("fundPriceTital", fundPriceTital);
			        mIntent.putExtra("partitionOrder", orderStr);
			        mIntent.putExtra("oldPrice", oldPrice);
			        mIntent.putExtra("accessoryId", accessoryId);
			        mIntent.putExtra("goodsIds", goodsIds);
			        mIntent.putExtra("hasValueId1",hasValueId1);
					mIntent.putExtra("hasValueId2",hasValueId2);
			        mIntent.putExtra("setIsWholesale", setIsWholesale);
			        mIntent.putExtra("fundCompanyId", fundCompanyId);
			        mIntent.putExtra("fundcode", fundcode);
			        mIntent.putExtra("fundPrice", fundPrice);
			        mIntent.putExtra("redOrdersTital", redOrdersTital);
					Bundle bundle = new Bundle();
					bundle.putSerializable("goodsDetails", goodsDetails);
					mIntent.putExtras(bundle);
		            startActivity(mIntent);
                }else if(551368==code){
                    // Only the target class is passed here; none of the held order fields is
                    // attached on the 551368 and 551301 routes.
                    startToNextActivity(FundationCertificationActivity.class);
                }else if(551301 == code){
                    startToNextActivity(FundationCerificationResultActivity.class);
                }else{
                		NewDialogUtil.showOneBtnDialog(mContext, msg, null, getString(R.string.sure),true);
                }
            }
            @Override
            public Object[] getEncryptionParam() {
            	// A new query object is built for each request and carries only fundCompanyId.
            	mQueryFundAccountInfo = new QueryFundAccountInfo();
            	mQueryFundAccountInfo.setFundCompanyId(fundCompanyId);
                return new Object[]{
                        "shopMall642",
                        new String[] {"fundCompanyId"},
                        new String[] {"fundCompanyId"},
                        mQueryFundAccountInfo
                };
            }
            @Override
			public boolean isRSAEncry() {
				return false;
			}
            @Override
            public String method() {
                return "isAlreadyOpenAccount";
            }
            @Override
            public void failured(String msg) {
            	NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
            	dialog.show();
            	
            }
        }.startRequest();
    }
	
	 /**
	  * Starts cls with the full set of held order extras, plus name and idStr when an account has
	  * been parsed.
	  */
	 private void chosePreOrder(Class cls){
	        Intent mIntent = new Intent(mContext,cls);
	        if(mFundationAccount !=null){
	            mIntent.putExtra("name",mFundationAccount.getMemberName());
	            mIntent.putExtra("idStr",mFundationAccount.getCertificateno());
	        }
	        mIntent.putExtra("paramId",paramId);
	        mIntent.putExtra("prestoreMoney", prestoreMoney);
	        mIntent.putExtra("prestoreDay", prestoreDay);
	        mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
	        mIntent.putExtra("discountStr", discountStr);
	        mIntent.putExtra("discountPriceStr", discountPriceStr);
	        mIntent.putExtra("fundPriceStr", fundPriceStr);
	        mIntent.putExtra("partitionOrder", orderStr);
	        mIntent.putExtra("oldPrice", oldPrice);
	        mIntent.putExtra("accessoryId", accessoryId);
	        mIntent.putExtra("goodsIds", goodsIds);
	        mIntent.putExtra("hasValueId1",hasValueId1);
			mIntent.putExtra("hasValueId2",hasValueId2);
	        mIntent.putExtra("setIsWholesale", setIsWholesale);
	        mIntent.putExtra("fundCompanyId", fundCompanyId);
	        mIntent.putExtra("fundcode", fundcode);
	        mIntent.putExtra("fundPrice", fundPrice);
	        mIntent.putExtra("fundDayTital", fundDayTital);
	        mIntent.putExtra("fundPriceTital", fundPriceTital);
	        mIntent.putExtra("redOrdersTital", redOrdersTital);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsDetails", goodsDetails);
			mIntent.putExtras(bundle);
	        startActivity(mIntent);
	    }

	// 填写项的验证
	public boolean verification() {
		// Checks card, name, then ID, and shows a toast only for the first empty one; e.g. with
		// card and name both empty, only the card toast appears.
		boolean isExamine = false;
		if (TextUtils.isEmpty(bankCard)) {
			ToastUtil.Show("卡号为空", mContext);
		} else if (TextUtils.isEmpty(memberName)) {
			ToastUtil.Show("姓名为空", mContext);
		} else if (TextUtils.isEmpty(memberCard)) {
			ToastUtil.Show("身份证号为空", mContext);
		} else {
			isExamine = true;
		}
		return isExamine;
	}

	/**
	 * Keeps the card box in grouped display form while the raw digits are kept separately.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		// Length of the text as typed, spaces included; afterTextChanged tests it to decide when
		// to reformat.
		private int length;
		// The same text with every space removed, passed to the formatter.
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			length = s.length();
			 // Removes the spaces the formatter added, so formatting always starts from the bare
			 // digits.
			 text = getAccountFromFormatString(s.toString());
			 buttonStu();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// formatStr is computed on every change but written back only when the length test
			// below passes.
			formatStr = JudgmentLegal.formatBankNumber(text);
			// Reformats when the typed length is a multiple of five and more than one digit is
			// present; an empty box has length 0 and is skipped because its stripped text is
			// empty.
			if (length % 5 == 0 && text.length() > 1) {
				// setText fires this watcher again with the formatted text, and the cursor is then
				// moved to the end.
				bank_card_edit.setText(formatStr);
				bank_card_edit.setSelection(formatStr.length());
			}
		}
	};
	/**
	 * Holds the last formatted card number; the watcher above reads it through the activity when
	 * it runs, so its declaration coming later is fine.
	 */
	private String formatStr;
	

	// 将带有空格的银行卡号格式化为正常的
	public String getAccountFromFormatString(String formatString) {
		// Splitting on single spaces and joining the parts drops every space; e.g. "6222 0212"
		// gives "62220212", two spaces in a row give an empty part that adds nothing, and "" gives
		// "".
		String[] result = formatString.split(" ");
		String acc = "";
		for (int i = 0; i < result.length; i++) {
			acc += result[i];
		}
		return acc;
	}
	
	TextWatcher textWatcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any space typed or pasted into the name is removed at once; the setText calls this
			// watcher again, and that pass finds no space and stops.
			if (s.toString().contains(" ")) {
				name_edit.setText(s.toString().replace(" ", ""));
				name_edit.setSelection(name_edit.length());
			}
			// Runs after any space removal so the button reflects the cleaned name.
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
     * Uses the blue style when all three boxes are non-empty and the grey style otherwise; the raw
     * text is checked, so an ID of only spaces still shows blue, and verification catches it after
     * trimming.
     */
    public void buttonStu(){
		if(!TextUtils.isEmpty(identity_card_edit.getText().toString()) 
				&& !TextUtils.isEmpty(bank_card_edit.getText().toString())
				&& !TextUtils.isEmpty(name_edit.getText().toString())){
			commit_btn.setBackgroundResource(R.drawable.radio_button_shape_style);
			commit_btn.setTextColor(getResources().getColor(R.color.white));
			// The button stays clickable in both branches, so this method changes only its look;
			// empty fields are stopped by verification on click.
			commit_btn.setClickable(true);
		}else{
			commit_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
			commit_btn.setTextColor(getResources().getColor(R.color.ffcccccc));
			commit_btn.setClickable(true);
		}
	} 
    
    
	/**
	 * The ID box has no formatting; its watcher only refreshes the commit button.
	 */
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

}

/*
 * Takes a verification amount from the user and sends a fund account-opening request built from
 * account details passed in by the previous screen. initData copies the extras from the launching
 * intent into fields. The confirm button runs verification, which stores the amount, and then
 * fundOpenAccount. That request's getEncryptionParam reads the same fields to build the request
 * bean. On result code 551001 the purchase details are forwarded to FundationSubscriptionActivity
 * and this screen closes; any other code shows the server message in a dialog.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.FundOpenAccountRequestInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.Serializable;

public class FundationCheckMoneyActivity extends BaseActivity{
	private Context mContext;
	private EditText mCheckMoneyEdit;
	private Button mGetCheckMoneyBtn;
	private Button mConfirmBtn;
	private FundOpenAccountRequestInfo mRequestInfo;
	private String fundCompanyId;// 基金公司编号
	private String branchcode;// 全联行号
	private String bankacctno;// 银行帐号
	private String amount;// 校验金额
	private String mobileno;// 手机号
	private String bankname;// 开户行名称
	/**
	 * Kept as a plain Serializable and passed on to the next screen in a Bundle.
	 */
	private Serializable goodsDetails;
	/**
	 * This field and the ones below it are not used here; they are read in initData and handed
	 * unchanged to the subscription screen on success.
	 */
	private String hasValueId1;
	private String hasValueId2;
	private String paramId;
	private String prestoreMoney;
	private String prestoreDay;
	private String prestoreDaysStr;
	private String discountStr;
	private String discountPriceStr;
	private String fundPriceStr;
	private String orderStr;
	private String accessoryId;
	private String setIsWholesale;
	private String goodsIds;
	private String oldPrice;
	private String fundcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_fundation_check_money);
		setTopText(getString(R.string.subscription_setting));
		mCheckMoneyEdit = (EditText)findViewById(R.id.check_money_edit);
		mGetCheckMoneyBtn = (Button)findViewById(R.id.get_check_money_btn);
		mConfirmBtn = (Button)findViewById(R.id.confirm_btn);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mContext = FundationCheckMoneyActivity.this;
		// A missing extra leaves its field null, and that null is then sent or forwarded as is.
		Intent mIntent = getIntent();
		fundCompanyId = mIntent.getStringExtra("fundCompanyId");// 基金公司编号
		branchcode = mIntent.getStringExtra("branchcode");// 全联行号
		bankacctno = mIntent.getStringExtra("bankacctno");// 银行帐号
		mobileno = mIntent.getStringExtra("mobileno");// 手机号
		bankname = mIntent.getStringExtra("bankname");// 开户行名称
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
		// Read under the key "partitionOrder" and forwarded under the same key.
		orderStr = mIntent.getStringExtra("partitionOrder");
		accessoryId = mIntent.getStringExtra("accessoryId");
		setIsWholesale = mIntent.getStringExtra("setIsWholesale");
		goodsIds = mIntent.getStringExtra("goodsIds");
		oldPrice = mIntent.getStringExtra("oldPrice");
		fundcode = mIntent.getStringExtra("fundcode");
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		mGetCheckMoneyBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}
	
	public boolean verification(){
		// replace removes every space, not just those at the ends, so "1 00" becomes "100"; the
		// result goes into the amount field that the request reads later.
		amount = mCheckMoneyEdit.getText().toString().replace(" ", "");
		// Only emptiness is checked; any other text is sent as typed.
		if(TextUtils.isEmpty(amount)){
			ToastUtil.Show("请输入校验金额", mContext);
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==mGetCheckMoneyBtn){
			
		}
		if(v==mConfirmBtn){
			// The request starts only after verification has stored a non-empty amount.
			if(verification()){
				fundOpenAccount();
			}
		}
	}
	
	 public void fundOpenAccount(){
         // An anonymous HttpRequest whose overrides supply the parameters and handle the reply;
         // startRequest at the end sends it.
         new HttpRequest(mContext) {
                 @Override
                 public void responseXML(int resultCode, String resultMessage, String strResult) throws Exception {
                		 // 开户成功
                		 if(551001 == resultCode){
     	    				ToastUtil.Show("开户成功", mContext);
     	    				// Forwards every pass-through field under the key it arrived with, so
     	    				// the next screen can read them the same way.
     	    				Intent mIntent = new Intent(mContext,FundationSubscriptionActivity.class);
     	    				mIntent.putExtra("paramId", paramId);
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
     	    				mIntent.putExtra("hasValueId1", hasValueId1);
     	    				mIntent.putExtra("hasValueId2", hasValueId2);
     	    				mIntent.putExtra("setIsWholesale", setIsWholesale);
     	    				mIntent.putExtra("fundCompanyId", fundCompanyId);
     	    				mIntent.putExtra("fundcode", fundcode);
     	    				Bundle bundle=new Bundle();  
     	    				bundle.putSerializable("goodsDetails", goodsDetails);  
     	    				mIntent.putExtras(bundle);
     	    				startActivity(mIntent);
     	    				// finish drops this screen, so going back does not return to the
     	    				// verification step.
     	    				finish();
                		 }else{                	    				
         	        	    // Shows the server's message in a one-button dialog; the screen stays
         	        	    // open so the user can correct the amount and confirm again.
         	        	    NewDialogUtil.showOneBtnDialog(mContext, resultMessage, null, getString(R.string.sure),true);
                		 }
                 }  
                 @Override
                 public boolean isRSAEncry() {
                         return true;
                 }
                 @Override
                 public Object[] getEncryptionParam() {
                         // A new bean is built from the current fields each time, so it carries
                         // the amount from the latest verification.
                         mRequestInfo = new FundOpenAccountRequestInfo();
                         mRequestInfo.setFundCompanyId(fundCompanyId);// 基金公司编号
                         mRequestInfo.setBranchcode(branchcode);// 全联行号
                         mRequestInfo.setBankacctno(bankacctno);// 银行帐号
                         mRequestInfo.setMobileno(mobileno);// 手机号
                         mRequestInfo.setAmount(amount);// 校验金额
                         mRequestInfo.setBankname(bankname);// 开户行名称
                         // The array holds an interface identifier, two name lists and the bean;
                         // both lists name the same six fields in the same order as the setters
                         // above.
                         return new Object[]{
                        		 				"shopMall641",// 基金开户
                        		 				new String[]{"fundCompanyId", "branchcode", "bankacctno", "mobileno", "amount", "bankname"},
                        		 				new String[]{"fundCompanyId", "branchcode", "bankacctno", "mobileno", "amount", "bankname"},
                        		 				mRequestInfo
                         					};
                 }

				@Override
				public String method() {
					return "fundOpenAccount";
				}
                 @Override
                 public void failured(String errorInfo) {

                 }
    }.startRequest();
 }
}

/*
 * Collects a cardholder's name, ID number, card number, region, branch and merchant name for a
 * scan-code payment audit, and submits them to the server. On creation it queries the user's
 * stored card details and fills in the fields with masked values. If incomeType is "1001", the
 * region, branch and merchant rows stay hidden until the edit button is tapped. Choosing a branch
 * first looks up the bank name for the typed card number, then opens a branch picker with request
 * code 4; its result sets subBranch and branchName. On commit, checkInput copies and validates the
 * fields, and requestAddBankcard sends them; on success the response, plus the isReal and limit
 * values saved from the first query, goes to ScanCodeInputMoneyActivity.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.BankBranchsInfoActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ReqAddScanAuditCardBean;
import com.telsaren.TddPay.bean.RespAddScanAuditCardBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryScanBankBean;
import com.telsaren.TddPay.bean.ScanAddBankInfo;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.model.pay.RequestQueryScanBankInfoModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpCallback;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.sax.AddScanCodeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.dialog.product.SelectAddressDialog;

public class ScanCodeAddBankCardActivity extends BaseActivity {

    private Context mContext;
    private LinearLayout ll_scan_code_root;
    private EditText et_scan_code_bankcard_name;
    private EditText et_scan_code_bankcard_member;
    private EditText et_scan_code_identity_card;
    private RelativeLayout rl_scan_code_bank_address; // 所在地区布局
    private RelativeLayout rl_scan_code_bank_branck; // 开户支行布局
    private RelativeLayout rl_scan_code_bank_address_and_branch;
    private RelativeLayout rl_scan_code_bankcard_business_name;
    private Button btn_scan_code_commit;
    private TextView tv_scan_code_bank_address;
    private TextView tv_scan_code_bank_branch;
    /**
     * Response of the initial query, null until that query returns "551001"; the edit button reads
     * its isC value to decide which fields to clear.
     */
    private RespQueryScanBankBean bean;
    /**
     * Unmasked ID number from the query, set only when isC is "1003"; checkInput prefers it over
     * the ID field, whose masked text contains "*" and would be rejected.
     */
    private String verIdCard;
    /**
     * initData overwrites this default with the intent extra, so a missing extra leaves null; only
     * "1001".equals is tested anywhere, so null follows the same path as "1002".
     */
    private String incomeType="1002"; // 1001主扫，1002被扫
    private String bankName;
    private String cityName; // 城市名
    private String subBranch; // 支行号
    private String branchName; // 支行名
    /**
     * Cleared by the edit button; only the "1001" commit path reads it.
     */
    private boolean isNoEdit=true; // 是否不可编辑
    private EditText et_scan_code_bankcard_business_name;
    private String goodsName; // 商户名称
    private String cardHolder; // 持卡人姓名
    private String idCard; // 持卡人身份证号
    private String cardNo; // 持卡人卡号
    /**
     * isReal and the two limits are kept from the initial query only to be copied into the
     * ScanAddBankInfo passed on after a successful submit.
     */
    private String isReal;// 是否通过认证
    private String limitedMoney;// 最大额度
    private String limitedTradeCount;// 交易笔数
    private String proName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card query starts right after base setup, and its callback writes straight into the
        // input views.
        requestbankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            incomeType = intent.getStringExtra("incomeType");
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        mContext = this;
        setTopText(R.string.scan_code_user_info);
        setCenterView(R.layout.scan_code_add_bank_card);
        ll_scan_code_root = (LinearLayout) findViewById(R.id.ll_scan_code_root);
        et_scan_code_bankcard_name = (EditText) findViewById(R.id.et_scan_code_bankcard_name);
        et_scan_code_bankcard_member = (EditText) findViewById(R.id.et_scan_code_bankcard_member);
        et_scan_code_identity_card = (EditText) findViewById(R.id.et_scan_code_identity_card);
        rl_scan_code_bank_address = (RelativeLayout) findViewById(R.id.rl_scan_code_bank_address);
        rl_scan_code_bank_branck = (RelativeLayout) findViewById(R.id.rl_scan_code_bank_branck);
        rl_scan_code_bank_address_and_branch = (RelativeLayout) findViewById(R.id.rl_scan_code_bank_address_and_branch);
        tv_scan_code_bank_address = (TextView) findViewById(R.id.tv_scan_code_bank_address);
        tv_scan_code_bank_branch = (TextView) findViewById(R.id.tv_scan_code_bank_branch);
        rl_scan_code_bankcard_business_name = (RelativeLayout) findViewById(R.id.rl_scan_code_bankcard_business_name);
        et_scan_code_bankcard_business_name = (EditText) findViewById(R.id.et_scan_code_bankcard_business_name);
        btn_scan_code_commit = (Button) findViewById(R.id.btn_scan_code_commit);
        // In "1001" mode the right button becomes an edit button and the address, branch and
        // merchant rows are hidden, so the prefilled card is shown without them.
        if("1001".equals(incomeType)){
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(getString(R.string.edit));
            btn_right.setTextColor(getResources().getColor(R.color.a262626));
            btn_right.setPadding(0,0,20,0);
            setAddressAndBranckVisiblity(false);
        }else{
            setAddressAndBranckVisiblity(true);
        }
    }


    /**
     * Both rows switch together; checkInput needs region, branch and merchant name, so both rows
     * must be visible before a submit can pass.
     */
    private void setAddressAndBranckVisiblity( boolean isVisible){
        if(isVisible){
            rl_scan_code_bank_address_and_branch.setVisibility(View.VISIBLE);
            rl_scan_code_bankcard_business_name.setVisibility(View.VISIBLE);
        }else{
            rl_scan_code_bank_address_and_branch.setVisibility(View.GONE);
            rl_scan_code_bankcard_business_name.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_scan_code_commit) {
        	if("1001".equals(incomeType)){//1001主扫
        		// Without editing, committing in "1001" mode just closes the screen and sends
        		// nothing.
        		if(isNoEdit){//主扫不可编辑
        			finish();
        		}else{//主扫可编辑
        			if(checkInput()){
		                // checkInput fills cardHolder, idCard, cardNo and goodsName before the
		                // bean is built; proName, cityName, subBranch and branchName come from the
		                // region dialog and the branch picker.
		                requestAddBankcard(new ReqAddScanAuditCardBean(cardHolder,idCard,cardNo,branchName,goodsName,proName,cityName,subBranch));
		            }
        		}
        	}else{// 被扫
        		if(checkInput()){
	            	requestAddBankcard(new ReqAddScanAuditCardBean(cardHolder,idCard,cardNo,branchName,goodsName,proName,cityName,subBranch));
	            }
        	}
        	
        } else if (v == rl_scan_code_bank_address) {
        	// Picking a new region clears the branch text, because a branch chosen for the old
        	// city no longer applies; checkInput then fails until a branch is picked again.
        	DialogManager.get(this,SelectAddressDialog.class).showDialog(new SelectAddressDialog.OnSelectListener() {

				@Override
				public void updateAddress(UpdateAddressBean bean) {
					proName = bean.updateProvince;
					cityName=bean.updateCity;
					tv_scan_code_bank_address.setText(proName + "  " + cityName);
					tv_scan_code_bank_branch.setText("");
				}
			}, null, 2);

        } else if (v == rl_scan_code_bank_branck) {
            // The branch lookup needs the card number, because queryBankNameCardType sends it to
            // find the bank name.
            if (!TextUtils.isEmpty(et_scan_code_bankcard_member.getText().toString().trim())){
                queryBankNameCardType();
            }
            else{
                ToastUtil.Show("卡号为空", this);
            }
        } else if (v == btn_right) {
        	btn_right.setVisibility(View.GONE);
        	setAddressAndBranckVisiblity(true);
        	isNoEdit=false;
        	// With isC "1003", the name and ID are locked and verIdCard holds the real ID, so only
        	// the card number is cleared. Otherwise all three masked fields are cleared so the
        	// user retypes them, because masked values fail checkInput.
        	if(bean != null && "1003".equals(bean.getIsC())){
        		et_scan_code_bankcard_member.setText("");
            }else{
            	et_scan_code_bankcard_name.setText("");
                et_scan_code_identity_card.setText("");
                et_scan_code_bankcard_member.setText("");
            }
		}
    }

    /**
     * Reads the fields into member variables even if validation fails, then checks them in a fixed
     * order; the first failure shows a toast and returns false. Example: "110101199001011234" (18
     * chars) passes the ID check, while the masked "1****************4" is also 18 chars but is
     * rejected for its "*".
     */
    private boolean checkInput() {
        boolean isOk = false;
        goodsName = et_scan_code_bankcard_business_name.getText().toString().trim();
        cardHolder = et_scan_code_bankcard_name.getText().toString().trim();
        if (TextUtils.isEmpty(verIdCard)) {
            idCard = et_scan_code_identity_card.getText().toString().trim();
        }else {
            idCard = verIdCard;
        }
        cardNo = et_scan_code_bankcard_member.getText().toString().trim();
        if(TextUtils.isEmpty(cardHolder)){
            ToastUtil.Show("姓名为空", this);
        }else if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.Show("卡号为空", this);
        }else if (cardNo.length() < 16) {
            ToastUtil.Show("卡格式不对", this);
        }else if(TextUtils.isEmpty(idCard)){
            ToastUtil.Show("请先填写身份证号码", this);
        }else if(idCard.length() != 18 || idCard.contains("*")){
            ToastUtil.Show("身份证号码格式不对", this);
        }else if (TextUtils.isEmpty(tv_scan_code_bank_address.getText().toString())
                || TextUtils.isEmpty(tv_scan_code_bank_branch.getText().toString())) {
            toastPlay("您的信息还没有完善", mContext);
        }else if(TextUtils.isEmpty(goodsName)){
            toastPlay("商户名称为空", mContext);
        }else {
            isOk = true;
        }
        return isOk;
    }
    private void requestbankList() {
    	RequestQueryScanBankInfoModel model = new RequestQueryScanBankInfoModel();
    	// Only respCode "551001" is handled; any other code leaves the fields empty, with no
    	// message.
    	model.getQueryScanBankInfo(this, null, new OnRequestSocialListener() {
			
			@Override
			public void onSuccess(String method, String respCode, String errorInfo, Object response) {
				if("551001".equals(respCode)){
					bean =(RespQueryScanBankBean) response;
					isReal=bean.getIsReal();
					limitedMoney =bean.getLimitedMoney();
					limitedTradeCount=bean.getLimitedTradeCount();
					// "1003" fills in the verified holder name and ID and locks them. Any other
					// value fills in masked copies that stay editable.
					if("1003".equals(bean.getIsC())){
		            	verIdCard=bean.getIsCidCard();
		            	setNameAndIdCard(bean,verIdCard);
		            }else{
		            	String idCardStr =bean.getIdCard();
		            	if (!TextUtils.isEmpty(idCardStr)) {
		            		et_scan_code_bankcard_name.setText(bean.getCardHold());
		                    // Keeps only the first and last characters with 16 stars between, so
		                    // an 18-character ID still shows 18 characters.
		                    et_scan_code_identity_card.setText(idCardStr.subSequence(0, 1) +"****************"+ idCardStr.substring(idCardStr.length() - 1));
		            	}
		            	
		            	// Card masking runs only when an ID is present and the card has at least 4
		            	// chars; "6222021234567890" becomes "6222****7890".
		            	if (!TextUtils.isEmpty(idCardStr) && bean.getCardNo() != null && bean.getCardNo().length() >= 4) {
		            		String cardNoStr = bean.getCardNo();
		            		et_scan_code_bankcard_member.setText(cardNoStr.subSequence(0, 4) +"****"+ cardNoStr.substring(cardNoStr.length() - 4));
		            	}
		            }
				}
			}

			@Override
			public void onFaild(String method, String error) {
				ToastUtil.showToast(ScanCodeAddBankCardActivity.this, error);
			}
		});
    }

    
    /**
     * 填入已认证的姓名、身份证号和卡号，并锁定姓名和身份证号输入框
     */
    public void setNameAndIdCard(RespQueryScanBankBean bean, String verIdCard) {
        // The name comes from getIsCcardHold here, not getCardHold as in the non-"1003" path.
        et_scan_code_bankcard_name.setText(bean.getIsCcardHold());
        et_scan_code_identity_card.setText(verIdCard.subSequence(0, 1) + "****************"+ verIdCard.substring(verIdCard.length() - 1));
        if (!TextUtils.isEmpty(bean.getCardNo())) {
        	String cardNoStr = bean.getCardNo();
        	et_scan_code_bankcard_member.setText(cardNoStr.subSequence(0, 4) +"****"+ cardNoStr.substring(cardNoStr.length() - 4));
        }
        // Turning off both focus flags stops the user typing into the verified name and ID fields.
        et_scan_code_bankcard_name.setFocusable(false);
        et_scan_code_bankcard_name.setFocusableInTouchMode(false);
        et_scan_code_identity_card.setFocusable(false);
        et_scan_code_identity_card.setFocusableInTouchMode(false);
    }
    /** 查询银行卡卡种名称 */
    public void queryBankNameCardType() {
        // The anonymous HttpRequest supplies the request parameters, method name and callbacks,
        // and startWebServerToHttp sends it.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Here respCode is compared as an int, while the other two requests compare it as
                // the string "551001".
                if (551001 == respCode) {
                    AddBankInfo mAddBankInfo = (AddBankInfo) XmlUtil.getXmlObject(response, AddBankInfo.class, null);
                    bankName = mAddBankInfo.getBankName();
                    // The branch picker needs cityName, so a region must be chosen before the
                    // bank-name result is used.
                    if(TextUtils.isEmpty(tv_scan_code_bank_address.getText().toString())){
                        toastPlay("请先选择地区！",mContext);
                    }else {
                        Intent mIntent = new Intent(ScanCodeAddBankCardActivity.this, BankBranchsInfoActivity.class);
                        mIntent.putExtra("bankName", bankName);
                        mIntent.putExtra("city", cityName);
                        // Request code 4 is the one onActivityResult accepts.
                        startActivityForResult(mIntent, 4);
                    }
                } else if(551018== respCode){
                	// 551018 shows a fixed "bank not supported" message instead of the server
                	// text; other codes are also logged with the server's errorInfo.
                	ToastUtil.showToast(mContext,getResources().getString(R.string.scan_code_no_support_bank));
                } else {
                	LogManager.uploadLogInfo("queryBankNameCardType", "queryBankNameCardType", String.valueOf(respCode), errorInfo);
                    ToastUtil.ShowCenter(errorInfo,mContext);
                }

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                AddBankInfo mAddBankInfo = new AddBankInfo();
                // Only the trimmed card number is set on the request bean.
                mAddBankInfo.setBankCard(et_scan_code_bankcard_member.getText().toString().trim());
                return new Object[]{"shopMall064", new String[]{"bankCard"}, new String[]{"bankCard"}, mAddBankInfo};
            }

            @Override
            public String method() {
                return "queryBankNameCardType";
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request shows the generic operation-failed dialog, not the error text.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWebServerToHttp();
    }

    /**
     * The server response is parsed by AddScanCodeSax, as chosen in getResponseClass.
     */
    private void requestAddBankcard(final ReqAddScanAuditCardBean bean) {
        HttpUtil.getInstance().request(1002, "addScanAuditCard", "shopMall036",
                bean, new HttpCallback() {

                    @Override
                    public void onStart(String method) {

                    }

                    @Override
                    public void onSuccess(String method, String respCode, String errorInfo, Object response) {
                        if ("551001".equals(respCode)) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.scan_code_add_info_success));
                            RespAddScanAuditCardBean addScanAuditCardBean = (RespAddScanAuditCardBean) response;
                            // This local bean hides both the parameter and the field of the same
                            // name; it takes the card name and terminal ID from the response, the
                            // typed cardNo, and the values saved from the first query.
                            ScanAddBankInfo bean = new ScanAddBankInfo();
                            bean.setBankName(addScanAuditCardBean.getCardName());
                            bean.setBankCard(cardNo);
                            bean.setTerminalId(addScanAuditCardBean.getTerminalId());
                            bean.setIsReal(isReal);
                            bean.setLimitedMoney(limitedMoney);
                            bean.setLimitedTradeCount(limitedTradeCount);
                            // Any open ScanCodeInputMoneyActivity is closed through AppManager
                            // before a new one is started with the fresh card info, and this
                            // screen then finishes.
                            AppManager.getAppManager().finishActivity(ScanCodeInputMoneyActivity.class);
                            startToNextActivity(
                    				ScanCodeInputMoneyActivity.class,new DataPacket[] {bean});
                            finish();

                        }  else {
                            // A non-"551001" reply keeps the user on this screen with the server's
                            // errorInfo, so the form can be changed and sent again.
                            ToastUtil.showToast(mContext, errorInfo);
                        }
                    }

                    @Override
                    public void onFinish(String method) {

                    }

                    @Override
                    public void onFailed(String method, String error) {
                        ToastUtil.showToast(mContext,error,getResources().getString(R.string.scan_code_add_info_fail));
                    }

                    @Override
                    public Class<?> getResponseClass(String method) {
                        return AddScanCodeSax.class;
                    }
                });

    }
    @Override
    protected void initListener() {
        super.initListener();
        // btn_right is always given a listener, but only "1001" mode makes it visible here.
        rl_scan_code_bank_address.setOnClickListener(this);
        rl_scan_code_bank_branck.setOnClickListener(this);
        btn_scan_code_commit.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is accepted; a cancelled picker keeps the earlier
        // branch.
        if (resultCode == RESULT_OK && requestCode == 4) {
            if (data != null && !"".equals(data)) {
                // branchNo becomes subBranch and is sent along with branchName in the audit
                // request.
                subBranch = data.getStringExtra("branchNo");
                branchName = data.getStringExtra("branchName");
                tv_scan_code_bank_branch.setText(branchName);
            }
        }
    }
}

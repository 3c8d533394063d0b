/*
 * Collects the cardholder's name, ID number and phone number for a debit-card quick payment, sends
 * them as an RSA-encrypted request, and routes the user according to the response code. The
 * objects handed over through receiveDataFromPrevious (order details, InterData, recharge bean,
 * ShortcutPayMent) fill the fields that initUI displays and that the request later reuses. A pay
 * click runs setDetection, then isSetPayPwdAction, which either collects the pay password and
 * calls noCardPayRsa or offers to set a password first. noCardPayRsa copies the screen input into
 * shordrShortcutPayMent before sending, and responseXML then opens a result screen, the SMS-code
 * screen, or a dialog.
 */
package com.telsaren.TddPay.activity.trader.pay.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.QuickErrorInfo;
import com.telsaren.TddPay.bean.QuickErrorListInfo;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShortcutPayMent;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 快捷支付(借记卡)
 */
public class QuickPayDepositActivity extends BaseActivity {
	
	private Context mContext;
	/**
	 * Never changed in this class; it is only forwarded to QuickPayGetAuthCodeActivity when the
	 * response asks for an SMS code.
	 */
	private String cardSupportType = "1002";//是否支持密码 1002 支持 ， 1001不支持   快捷支付默认支持密码
	private ImageView mQuickBankImg;//银行图片
	private TextView mQuickBankNameTv;//银行名称
	private TextView mBankTypeTv;
	private TextView mBankCardTv;//银行卡号
	private EditText mNameEdit;
	private EditText mIdEdit;
	private EditText mPhoneEdit;
	private Button mPayBtn;
	private CheckBox add_check_icon;
	private TextView mTipsTv;
	private CheckBox mAgreeProtocolCb;//同意协议
	private TextView mQuickpaymentProtocolTv;
	
	/**
	 * Set from ShopOrderDetails or ToRechargeBean, whichever arrives later in the data list, and
	 * sent as the request's consumType.
	 */
	private String consumtypeStr;
	private String amount;
	private String bankNo;
	private String businessOrdid;
	private String bankName;
	private String bankLogo;
	/**
	 * Numeric consume type from the order; on success it picks the result screen (1135, 1114/1117,
	 * or any other value).
	 */
	private int consumType;
	/**
	 * Holds the encrypted password from isSetPayPwdAction; it stays null until a password has been
	 * entered, and getEncryptionParam reads it.
	 */
	private String tradersPassword;
	/**
	 * Filled, together with phone, by splitting the response's respBak on a comma when an SMS code
	 * is required.
	 */
	private String ordid;
	private String phone;
	private QuickErrorInfo mQuickErrorInfo;
	private QuickErrorListInfo mQuickErrorListInfo;
	
	/**
	 * Its activity type selects the order branch ("1001") or the recharge branch ("1002") in the
	 * response handling.
	 */
	private InterData interData;
	private ShortcutPayMent shortcutPayMentAuthCode;//跳转到验证码界面时需要的ShortcutPayMent对象
	
	/**
	 * The single request object: getEncryptionParam overwrites its fields with the current input
	 * before each send.
	 */
	private ShortcutPayMent shordrShortcutPayMent;
	private ToRechargeBean  toRechargeBean = null;
	/**
	 * Kept in a field so the input callback can dismiss the same dialog instance that was shown.
	 */
	private RemainBalancePayDialog mDialog;
	
	/**
	 * Marked as paid on success and passed on to the SMS-code screen.
	 */
	private ShopOrderDetails orderDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void initUI() {
        super.initUI();
        
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setCenterView(R.layout.activity_quick_pay);
        setTopText(getString(R.string.orderName));
        mQuickBankImg = (ImageView) findViewById(R.id.quick_bank_img);
        mQuickBankNameTv = (TextView) findViewById(R.id.quick_bank_name_tv);
        mBankTypeTv = (TextView) findViewById(R.id.tv_pay_deposit_bank_card_type);
        mBankCardTv = (TextView) findViewById(R.id.bank_card_tv);
        mNameEdit = (EditText) findViewById(R.id.name_edit);
        mIdEdit = (EditText) findViewById(R.id.id_edit);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mPayBtn = (Button) findViewById(R.id.pay_btn);
        add_check_icon = (CheckBox) findViewById(R.id.add_check_icon);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mAgreeProtocolCb = (CheckBox) findViewById(R.id.agree_protocol_cb);
        mQuickpaymentProtocolTv = (TextView) findViewById(R.id.quickpayment_protocol_tv);

        // Both spans cover the whole text; with EXCLUSIVE_EXCLUSIVE, text inserted at either edge
        // is not coloured or underlined.
        SpannableString ss = new SpannableString("快捷支付服务协议");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(),0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQuickpaymentProtocolTv.setText(ss);
        
        /**
         * 设置显示数据
         */
        if(shordrShortcutPayMent!=null){
        	// Cached in fields because getEncryptionParam, the success path and the SMS-code
        	// intent read amount, bankNo and businessOrdid later. Display depends on
        	// receiveDataFromPrevious having already set shordrShortcutPayMent.
        	amount = shordrShortcutPayMent.getTradeMoney();
        	bankNo = shordrShortcutPayMent.getBankCard();
        	bankName = shordrShortcutPayMent.getBankName();
        	bankLogo = shordrShortcutPayMent.getBankLogo();
        	businessOrdid = shordrShortcutPayMent.getBusinessOrdid();
        	// The raw card number stays in bankNo for the request; only the text shown goes
        	// through showBankCardnumberInput.
        	mBankCardTv.setText(JudgmentLegal.showBankCardnumberInput(bankNo));
        	mBankTypeTv.setText(getString(R.string.deposit_card));
        	mQuickBankNameTv.setText(bankName);
        	ImageUtil.getInstance().setImage(mContext, bankLogo, mQuickBankImg);
        }else if(toRechargeBean!=null){
        	amount = shordrShortcutPayMent.getTradeMoney();
        	bankNo = shordrShortcutPayMent.getBankCard();
        	mBankCardTv.setText(JudgmentLegal.showBankCardnumberInput(bankNo));
        }
        
    }

    @Override
    protected void initData() {
        super.initData();
        // Shared by the image loader, the dialogs and the HttpRequest, so it must be set before
        // any of them run.
        mContext = this;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both the button and the protocol text route to onClick, which tells them apart by view
        // identity.
        mPayBtn.setOnClickListener(this);
        // The agreement checkbox alone decides whether the pay button can be clicked.
        mAgreeProtocolCb.setOnCheckedChangeListener(checkedChangeListener);
        mQuickpaymentProtocolTv.setOnClickListener(this);
        mNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Removes spaces as they are typed, e.g. "Li Ming" becomes "LiMing". setText fires
				// this watcher again, but the second pass finds no space, so it stops.
				if(s.toString().contains(" ")){
					mNameEdit.setText(s.toString().replace(" ",""));
					// setText puts the cursor back at the start, so it is moved to the end to let
					// typing continue.
					mNameEdit.setSelection(mNameEdit.length());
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
    
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // setClickable(false) stops clicks on the button reaching onClick; before the first
            // toggle, the button's state comes from the layout.
            if(isChecked){
                mPayBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
                mPayBtn.setTextColor(getResources().getColor(R.color.white));
                mPayBtn.setClickable(true);
            }else{
                mPayBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
                mPayBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
                mPayBtn.setClickable(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The password step runs only after every input check passes.
        if(v == mPayBtn){
           if(setDetection()){
               isSetPayPwdAction();//是否设置支付密码
           }
        }else if (v == mQuickpaymentProtocolTv){
            // 跳转到快捷支付服务协议
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
            // The web screen is resolved by its class name string and the flavour's scheme; it
            // receives the page title and URL as extras.
            String u = URL.QUICKPAYMENT;
            it.putExtra("title", "快捷支付服务协议");
            it.putExtra("url",u);
            startActivity(it);
        }
    }
    /**
     * 限制判断
     */
    private Boolean setDetection() {
    	// The checks run in order and stop at the first failure, so only one dialog is shown. Name
    	// and ID are checked only for being non-empty; the phone is also checked for legality.
    	boolean detectionValue = true;
        if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())){
            NewDialogUtil.showOneBtnDialog(mContext, "请输入姓名",null, "确认",true);
            detectionValue = false;
        }else if (TextUtils.isEmpty(mIdEdit.getText().toString().trim())){
            NewDialogUtil.showOneBtnDialog(mContext, "请输入身份证号",null, "确认",true);
            detectionValue = false;
        }else if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())){
            NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.telephoneNumber), null,"确认",true);
            detectionValue = false;
        }else if(!JudgmentLegal.isPhoneNumberLegal(mPhoneEdit.getText().toString().trim())){
            NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.phone_unlaw), null,"确认",true);
            detectionValue = false;
        }
        
        return detectionValue;
    }

    @Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Matching uses exact classes, so subclasses of these types are ignored. A later packet of
		// the same type replaces an earlier one.
		for (DataPacket dataPacket : dataLists) {
			
			if(dataPacket.getClass().equals(ShopOrderDetails.class)){
				orderDetails = (ShopOrderDetails) dataPacket;
				consumType = orderDetails.getConsumType();
				consumtypeStr = orderDetails.getConsumTypeStr();
			}else if (dataPacket.getClass().equals(InterData.class)) {
				interData = (InterData) dataPacket;
			}else if (dataPacket.getClass().equals(ToRechargeBean.class)) {
				toRechargeBean = (ToRechargeBean) dataPacket;
				consumtypeStr = toRechargeBean.getConsumTypeStr();
			}else if (dataPacket.getClass().equals(ShortcutPayMent.class)) {
				shordrShortcutPayMent = (ShortcutPayMent) dataPacket;
			}
			
		}
	}

    /**
	 * 非签约卡RAS
	 */
	public void noCardPayRsa(){
		// The anonymous HttpRequest supplies its settings and callbacks, and startToEpos at the
		// end sends it.
		new HttpRequest(mContext){

			@Override
			public void responseXML(int respCode, String respDesc, String xml)
					throws Exception {
				// Success code. What follows depends on interData's activity type; any other type
				// does nothing here.
				if(551001 == respCode) {
					
					if (interData.getActivityType().equals("1001")){
						//下单
						orderDetails.setOrdidState("1");//已支付
						orderDetails.setConsumType(consumType);
						// Sends the order total to the result screen after formatting with the
						// "0.00" pattern and the factor 100.00.
						if( consumType == 1135 ){
							Intent intent =  new Intent(mContext, PromisePayResultActivity.class);//支付结果页面
							intent.putExtra("type", "1002");
							intent.putExtra("paymentWay", "快捷支付");
							intent.putExtra("tip", "1002");
							intent.putExtra("amount", JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.00));
							intent.putExtra("creatTime", orderDetails.getRespTime());
							startActivity(intent);
						}else if(consumType == 1114  || consumType == 1117 ){
							//启动收单方
						}else{
							// Builds a new result object. The amount shown comes from the
							// payment's trade money, not from the order total.
							ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
							ResultOrderDetails.setPayType("快捷支付");
							ResultOrderDetails.setOrdidState("1");//已支付
							ResultOrderDetails.setConsumType(consumType);
							ResultOrderDetails.setPayOrdId(orderDetails.getPayOrdId());
							ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", amount, 100.00));
							//下单结果
							startToNextActivity(DealSuccessActivity.class,new DataPacket[]{ResultOrderDetails});//支付结果页面
						}
						// On any order success, including 1114/1117 where no screen is started
						// here, both the payment selection screen and this one are closed.
						AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
						finish();
					}else if (interData.getActivityType().equals("1002")){
						//充值
						ReceivePayMoney receivePayMoney = new ReceivePayMoney();
						// The recharge result takes its amount, time and member from
						// toRechargeBean, and its order number from businessOrdid.
						receivePayMoney.setPa_collectionAmount(toRechargeBean.getTradeAmount());
						receivePayMoney.setPa_orderNO(businessOrdid);
						receivePayMoney.setPa_payWay("快捷支付");
						receivePayMoney.setPa_time(toRechargeBean.getRespTime());
						receivePayMoney.setPa_remark("支付成功");
						receivePayMoney.setPa_ordleState("1");//成功
						receivePayMoney.setMemberNo(toRechargeBean.getMemberName());
						startToNextActivity(RechargeResultActivity.class,new DataPacket[]{receivePayMoney});
						AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
						finish();
					}
				} else if ((551432 == respCode || 551434 == respCode || 551435 == respCode || 551436 == respCode || 551437  == respCode || 
						551444 == respCode || 551450 == respCode || 551453 == respCode || 551455 == respCode || 551461 == respCode || 
						551462 == respCode || 551463 == respCode || 551467 == respCode)){//快捷支付非签约卡小于指定错误码
					
					// Confirming this dialog closes both this screen and the payment selection
					// screen.
					NewDialogUtil.showOneBtnDialog(mContext, respDesc, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								finish();
							}
						},getString(R.string.sure),true);
				}else if ((551466 == respCode || 551468 == respCode || 551469 == respCode || 551474  == respCode)){//跳转充值宝界面
					// OrderPayOneActivity is closed at once and again on confirm. For an order,
					// RechargeTreasureActivity opens while this screen stays; for a recharge, this
					// screen closes.
					AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);//结束
					NewDialogUtil.showOneBtnDialog(mContext, respDesc, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(interData.getActivityType().equals("1001")){
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								startToNextActivity(RechargeTreasureActivity.class);//跳转充值宝
							}else if (interData.getActivityType().equals("1002")){
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								finish();
							}
						}
					},getString(R.string.sure),true);
				}else if ((551438 == respCode || 551440 == respCode || 551441 == respCode || 551442 == respCode || 551443 == respCode
						    || 551134 == respCode ||  551449 == respCode || 551321 == respCode)){//提示错误，不用处理
					
					// Only shows the message, so the user stays here and can correct the input and
					// retry.
					NewDialogUtil.showOneBtnDialog(mContext, respDesc,null,"确认",true);
				}else if ((551433 == respCode || 551457 == respCode  || 551458 ==  respCode  || 551464 == respCode || 551471 == respCode
						|| 551472 == respCode || 551475 == respCode || 551476 == respCode || 551460 == respCode
						|| 551465 == respCode || 551470 == respCode || 551439 == respCode)){//提示错误
					// Confirming closes only this screen; OrderPayOneActivity is left open.
					NewDialogUtil.showOneBtnDialog(mContext, respDesc, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					},getString(R.string.sure),true);
				}else if (551252 == respCode ||551132 == respCode || 551133 == respCode  ||  551136 ==  respCode  || 551156 == respCode
						|| 551495 == respCode || 551496 == respCode || 551497 == respCode){//显示错误，不用处理
					// Same handling as the earlier informational group: a message only, and the
					// screen stays open.
					NewDialogUtil.showOneBtnDialog(mContext, respDesc,null,"确认",true);
				}else if(551456 == respCode){//需要短信验证码，跳转到验证码界面
					// respBak must hold at least two comma-separated parts, e.g. "X,Y" gives ordid
					// "X" and phone "Y".
					shortcutPayMentAuthCode = (ShortcutPayMent) XmlUtil.getXmlObject(xml, ShortcutPayMent.class, null);
					String[] temp = (shortcutPayMentAuthCode.getRespBak()).split(",");
					ordid = temp[0];
					phone = temp[1];
					Intent intent = new Intent(mContext,QuickPayGetAuthCodeActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("ordid", ordid);
					intent.putExtra("amount", amount);
					intent.putExtra("bankNo", bankNo);
					intent.putExtra("cardSupportType", cardSupportType);
					intent.putExtra("businessOrdid", businessOrdid);
					// The source objects travel as Serializable so the SMS-code screen can finish
					// the same order or recharge flow.
					Bundle bundle = new Bundle();
					bundle.putSerializable("interData", interData);
					bundle.putSerializable("orderDetails", orderDetails);
					bundle.putSerializable("toRechargeBean", toRechargeBean);
					intent.putExtras(bundle);
					startActivity(intent);
					AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
					finish();
					
				}else if((551368 == respCode || 551301 == respCode)){//主动认证未通过
					// Only status values 1004, 1001 and 1002 show a dialog; any other value shows
					// nothing.
					int nCertificateStatus = UserManager.getUser().getnCertificateStatus();
					if(nCertificateStatus == 1004){//未认证
						NewDialogUtil.showfailDialog(mContext);//主动认证dialog
					}
					if(nCertificateStatus == 1001){//认证不通过
						NewDialogUtil.showNotPassDialogDialog(mContext);
					}
					if(nCertificateStatus == 1002){//认证审核中
						NewDialogUtil.showchekcingDialog(mContext);
					}
				}else if ((551430 == respCode) || (551445 == respCode)){//需要弹出对话框的错误码
					// Copied into a final local so the dialog listeners can read it.
					final int code = respCode;
					//解析xml  错误码   和错误描述
					mQuickErrorListInfo 		= (QuickErrorListInfo) XmlUtil.getXmlObject(xml, QuickErrorListInfo.class, "mix");
					// The first error entry is used only as a non-null check before the dialog is
					// shown.
					if(mQuickErrorListInfo!=null&& mQuickErrorListInfo.getQuickErrorInfo()!=null&& !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()){
						mQuickErrorInfo = mQuickErrorListInfo.getQuickErrorInfo().get(0);
						if(mQuickErrorInfo!=null){
							NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo.getBak(),new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(code == 551430){
										NewDialogUtil.dismissDialog();
									}else{
										NewDialogUtil.dismissDialog();
									}
								}
							},"确认",true);
						}
					}else{
						// Used when parsing gave no entries: it shows the list's respBak if the
						// list was parsed, otherwise respDesc.
						NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo != null ? mQuickErrorListInfo.getRespBak() : respDesc,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(code == 551430){
									NewDialogUtil.dismissDialog();
								}else{
									NewDialogUtil.dismissDialog();
								}
							}
						},"确认",true);
					}
				}
				else {
					// Any code not listed above goes to the base class's loadFailed handling.
					loadFailed(respDesc);
				}
			}
			
			@Override
			public boolean isRSAEncry() {
				
				// Tells HttpRequest to RSA-encrypt the parameters below.
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Returns "ePos0031", two parallel 12-entry name arrays and the filled object. The
				// arrays pair by position and differ only at positions 9 and 10, where
				// "memberName" pairs with "memberNo" and "idCard" with "cardNo".
				shordrShortcutPayMent.setIsNewAdd("1001");//是否是新增银行卡    1001为否   1002为是
		    	shordrShortcutPayMent.setConsumType(consumtypeStr);
		    	shordrShortcutPayMent.setTradeMoney(amount);
		    	shordrShortcutPayMent.setBankCard(bankNo);
		    	shordrShortcutPayMent.setValidity("");   
		    	shordrShortcutPayMent.setCheckCode("");//验证码
		    	shordrShortcutPayMent.setPhone(mPhoneEdit.getText().toString().trim());
		    	// A checked add_check_icon sends "1002", an unchecked one "1001".
		    	shordrShortcutPayMent.setIsComUse(add_check_icon.isChecked()? "1002":"1001");
		    	shordrShortcutPayMent.setBusinessOrdid(businessOrdid);
		    	shordrShortcutPayMent.setSendType("2001");
		    	// The typed name goes into memberNo, which the arrays pair with "memberName".
		    	shordrShortcutPayMent.setMemberNo(mNameEdit.getText().toString().trim() != null ? mNameEdit.getText().toString().trim():"");
				String s = mIdEdit.getText().toString().trim() != null ? mIdEdit.getText().toString().trim():"";
				// Upper-casing turns a trailing lowercase "x" in an ID number into "X".
				shordrShortcutPayMent.setCardNo(s.toUpperCase());//身份证大写
		    	shordrShortcutPayMent.setTradersPassword(tradersPassword);
		    	return new Object[]{"ePos0031",new String[] 
        		                                                 {  "isNewAdd","consumType","tradeMoney","businessOrdid","bankCard",
        		                                                    "validity","checkCode","phone","isComUse","memberName",
		                                                            "idCard","tradersPassword"
		                                                           },
		                                                           new String[] {
		                                                        	 "isNewAdd","consumType","tradeMoney","businessOrdid","bankCard",
      		                                                            "validity","checkCode","phone","isComUse","memberNo",
		                                                            		"cardNo","tradersPassword"
		                                                           },shordrShortcutPayMent};
			}

			@Override
			public String method() {
				// Method name that HttpRequest sends with this call.
				return "noCardPayRsa";
			}
			
			@Override
			public void failured(String respDesc) {
				// Network-level failure: a dialog whose confirm button only dismisses it, leaving
				// the screen open.
				NewDialogUtil.showOneBtnDialog(mContext, respDesc ,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
					}
				},getString(R.string.sure),true);
	        }
	        
	        @Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes true, true to the base handler whatever flags are received.
				super.onclickByRuqestFail(true, true);
			}
			
		}.startToEpos();
		
	}
	
	
	private void isSetPayPwdAction(){
        // The answer arrives through the isSet callback; nothing is sent until it does.
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSetPay) {
                if (isSetPay){//支付密码已设置
                    // The dialog shows the payment amount and calls back once password input is
                    // complete.
                    mDialog = new RemainBalancePayDialog(mContext, amount, new PayPswKeyBoardUtil.InputFinishListener() {
                        @Override
                        public void inputHasOver(String password) {
                            // The dialog is dismissed and the password encrypted before
                            // noCardPayRsa runs, because getEncryptionParam reads tradersPassword.
                            mDialog.dismiss();
                            tradersPassword = StringConverter.passwordEncrypt(password);
                            noCardPayRsa();
                        }
                    });
                    mDialog.show();
                }else {//支付密码未设置
                    // No password yet: the two-option dialog's start button opens password setup
                    // and closes the dialog, and no payment request is sent.
                    DialogManager.get(QuickPayDepositActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null,
                            ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JumpResetPayPasswordUtil.toSetPayPassword(QuickPayDepositActivity.this);
                                    DialogManager.dismiss(QuickPayDepositActivity.this);
                                }
                            },ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });
    }

}

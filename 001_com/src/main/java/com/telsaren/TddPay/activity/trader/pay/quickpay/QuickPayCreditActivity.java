/*
 * Collects the remaining details of a credit card picked on an earlier screen (expiry, security
 * code, phone, name and ID number) and runs a quick payment through the encrypted noCardPayRsa
 * request. Data packets from the previous screen fill the order, recharge and card fields, and
 * initUI shows the card taken from the ShortcutPayMent packet. Tapping confirm validates the form,
 * then asks whether a payment password exists, collects it in a keyboard dialog, stores it
 * encrypted and only then sends the request. The response code picks a result page, an SMS code
 * page or an error dialog, and several branches also close OrderPayOneActivity.
 */
package com.telsaren.TddPay.activity.trader.pay.quickpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * 信用卡充值/快捷支付
 */
public class QuickPayCreditActivity extends BaseActivity{
    
    /**
     * Set to this in initData and used as the context for every dialog, intent and image load.
     */
    private Context mContext;
    /**
     * Created again each time the password check succeeds; its own input listener refers back to
     * it to dismiss it.
     */
    private RemainBalancePayDialog mDialog;
    private ImageView mQuickBankImg;//联行图片
    private TextView mQuickBankNameTv;//联行名称
    private TextView mBankTypeTv;//信用卡类型
    private TextView mBankCardTv;//信用卡号
    private EditText mNameEdit;//姓名
    private EditText mIdEdit;//身份证号
    private EditText mPhoneEdit;//手机号
    private TextView mTipsTv;//提示
    private Button mPayBtn;//确认
    private EditText mEffectiveTimeEdit;//有效期
    private EditText mSecurityCodeHintText;//安全码
    private CheckBox add_check_icon;//同时添加该信用卡到常用银行卡
    private ImageView effective_time_help_icon;//信用卡的有效期 帮助图标
    private ImageView security_code_help_icon;//信用卡的安全码 帮助图标
    private CheckBox mAgreeProtocolCb;//同意协议复选框
    private TextView mQuickpaymentProtocolTv;//快捷支付服务协议
    /**
     * Its activity type selects the order payment branch ("1001") or the credit card recharge
     * branch ("1002") when a response arrives.
     */
    private InterData interData;
    private ShopOrderDetails orderDetails;
    /**
     * Copied from the order details; on success 1135 leads to the promise result page, while 1114
     * and 1117 get no result page.
     */
    private int consumType;
    /**
     * Filled from ShopOrderDetails or ToRechargeBean, whichever comes later in the packet list,
     * and sent as the consumType request field.
     */
    private String consumtypeStr;
    private ToRechargeBean toRechargeBean = null;
    /**
     * Never changed in this class; only forwarded to the SMS code page.
     */
    private String cardSupportType = "1001";//发送短信的渠道
    /**
     * Taken from the ShortcutPayMent trade money; shown in the password dialog, sent in the
     * request and formatted on the success page.
     */
    private String amount;//交易金额
    /**
     * Filled, together with phone, only from the respBak of a 551456 reply.
     */
    private String ordid;
    private String phone;
    private String bankNo;//银行卡号
    private String businessOrdid;//原交易流水号
    /**
     * Serves both as the source of the card shown on screen and as the request bean that
     * getEncryptionParam fills in place.
     */
    private ShortcutPayMent shordrShortcutPayMent;
    private String bankName;//银行名称
    private String bankLogo;//银行的logo
    private QuickErrorInfo mQuickErrorInfo;
    private QuickErrorListInfo mQuickErrorListInfo;
    /**
     * Encrypted password set by the keyboard dialog just before noCardPayRsa runs; the request
     * reads it from this field.
     */
    private String tradersPassword;
    private ShortcutPayMent shortcutPayMentAuthCode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_quick_pay_credit);
        setTopText(getString(R.string.orderName));
        mQuickBankImg = (ImageView)findViewById(R.id.quick_bank_img);
        mQuickBankNameTv = (TextView)findViewById(R.id.quick_bank_name_tv);
        mBankTypeTv = (TextView)findViewById(R.id.tv_pay_credit_bank_card_type);
        mBankCardTv = (TextView)findViewById(R.id.bank_card_tv);
        mNameEdit = (EditText)findViewById(R.id.name_edit);
        mIdEdit = (EditText)findViewById(R.id.id_edit);
        mPhoneEdit = (EditText)findViewById(R.id.phone_edit);
        mTipsTv = (TextView)findViewById(R.id.tips_tv);
        mPayBtn = (Button)findViewById(R.id.pay_btn);
        mEffectiveTimeEdit = (EditText)findViewById(R.id.effective_time);
        mSecurityCodeHintText = (EditText)findViewById(R.id.security_code_hint_text);
        add_check_icon = (CheckBox)findViewById(R.id.add_check_icon);
        effective_time_help_icon = (ImageView)findViewById(R.id.effective_time_help_icon);
        security_code_help_icon = (ImageView)findViewById(R.id.security_code_help_icon);
        mAgreeProtocolCb = (CheckBox)findViewById(R.id.agree_protocol_cb);
        mQuickpaymentProtocolTv = (TextView)findViewById(R.id.quickpayment_protocol_tv);
        // The protocol text is coloured and underlined over its whole length so it reads as a
        // link; its click opens the protocol page in onClick.
        SpannableString ss = new SpannableString("快捷支付服务协议");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        ss.setSpan( new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        mQuickpaymentProtocolTv.setText(ss);
        //交易金额
        if (shordrShortcutPayMent!=null) {
            amount = shordrShortcutPayMent.getTradeMoney();
            bankNo = shordrShortcutPayMent.getBankCard();//银行卡号
            businessOrdid = shordrShortcutPayMent.getBusinessOrdid();//原交易流水号
            // The card number is shown through JudgmentLegal.showBankCardnumberInput rather than
            // as the raw string.
            mBankCardTv.setText(JudgmentLegal.showBankCardnumberInput(bankNo));
            bankName = shordrShortcutPayMent.getBankName();//银行名称
            bankLogo = shordrShortcutPayMent.getBankLogo();//银行的logo
            mBankTypeTv.setText(getString(R.string.credit_card));
            mQuickBankNameTv.setText(bankName);
            ImageUtil.getInstance().setImage(mContext, bankLogo, mQuickBankImg);
        }else if (toRechargeBean!=null) {
            amount = shordrShortcutPayMent.getTradeMoney();
            bankNo = shordrShortcutPayMent.getBankCard();//银行卡号
            mBankCardTv.setText(JudgmentLegal.showBankCardnumberInput(bankNo));
        }
      
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
    }
    
    
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Packets are matched by exact class, so subclasses of these types and unknown packets are
        // skipped; a later packet of the same type overwrites an earlier one.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(ShopOrderDetails.class)) {
                orderDetails = (ShopOrderDetails) dataPacket;
                consumType = orderDetails.getConsumType();
                consumtypeStr = orderDetails.getConsumTypeStr();
            }else if(dataPacket.getClass().equals(InterData.class)){
                interData = (InterData) dataPacket;
            }else if (dataPacket.getClass().equals(ToRechargeBean.class)) {
                toRechargeBean = (ToRechargeBean) dataPacket;
                consumtypeStr = toRechargeBean.getConsumTypeStr();
            }else if (dataPacket.getClass().equals(ShortcutPayMent.class)) {
                shordrShortcutPayMent = (ShortcutPayMent) dataPacket;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles these clicks, and onClick tells them apart by view identity.
        mPayBtn.setOnClickListener(this);
        effective_time_help_icon.setOnClickListener(this);
        security_code_help_icon.setOnClickListener(this);
        mAgreeProtocolCb.setOnCheckedChangeListener(checkedChangeListener);
        mQuickpaymentProtocolTv.setOnClickListener(this);
    }

    /**
     * CheckBox选择状态监听器实现
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the agreement turns off clicks on the pay button as well as greying it,
            // so no payment can start until it is checked again.
            if (isChecked) { // 同意协议及规定
                mPayBtn.setBackgroundResource(R.drawable.radio_button_shape_style);
                mPayBtn.setTextColor(getResources().getColor(R.color.white));
                mPayBtn.setClickable(true);
            } else { // 不同意协议及规定
                mPayBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);
                mPayBtn.setTextColor(getResources().getColor(R.color.ffcccccc));
                mPayBtn.setClickable(false);
            }
        }
    };
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //1.点击快捷支付确认按钮
        if (v == mPayBtn) {
            if (setDetection()) {
                isSetPayPwdAction();
            }
        }
       
        // 信用卡的有效期  帮助按钮 图标
        if (v==effective_time_help_icon) {
            // Both help icons share the overlay helper and differ only in the image drawn over the
            // screen.
            setGuidImage(QuickPayCreditActivity.this, R.id.ll_base, R.drawable.effective_date_hint_img);
        // 信用卡的安全码  的帮助按钮
        }else if (v==security_code_help_icon) {
            setGuidImage(QuickPayCreditActivity.this, R.id.ll_base, R.drawable.security_code_hint_img);
          //快捷支付服务协议
        }else if (v==mQuickpaymentProtocolTv) {
            // The protocol page opens in WebActivity by class name through IntentBuilder, with the
            // title and URL.QUICKPAYMENT passed as extras.
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity",null);
            String u = URL.QUICKPAYMENT;
            it.putExtra("title", "快捷支付服务协议");
            it.putExtra("url", u);
            startActivity(it);
        }
    }
    
    /**
     * 信用卡的有效期  帮助按钮 图标
     *  信用卡的安全码  的帮助按钮
     * @param act
     * @param viewId
     * @param imageId
     */
    public void setGuidImage(Activity act, int viewId, int imageId) {
        // A "<class name>_firstLogin" key is written to the "isfirst" preferences on the first
        // call only; the overlay below is shown on every call whatever the key holds.
        SharedPreferences preferences = act.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String key = act.getClass().getName() + "_firstLogin";
        
        if (!preferences.contains(key)) {
            editor.putBoolean(key, true);
            editor.commit();
        }
       
        // The overlay is added only when the parent of the view with viewId is a FrameLayout;
        // otherwise nothing is shown.
        View view = act.getWindow().getDecorView().findViewById(viewId);
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) viewParent;
                // A full-screen FIT_XY image covers the layout until tapped, when it removes
                // itself; each call adds one more overlay.
                final ImageView guideImage = new ImageView(act.getApplication());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                guideImage.setLayoutParams(params);
                guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                guideImage.setImageResource(imageId);
                guideImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(guideImage);
                    }
                });
                frameLayout.addView(guideImage);
            }
        }

    /**
     * 快捷支付   确认支付
     * @return
     */
    private Boolean setDetection() {
        // Checks run in a fixed order (expiry, security code, phone present, phone valid), and
        // only the first failure shows a dialog. For example, a filled expiry with a blank
        // security code shows the salenumber message and returns false. Name and ID number are not
        // checked here.
        Boolean b;
        // 1.判空  校验
        if (TextUtils.isEmpty(mEffectiveTimeEdit.getText().toString().trim())) {// 有效期
            NewDialogUtil.showOneBtnDialog(mContext,  getString(R.string.EffectiveTime), null, "确认", true);
            b = false;
        }else if(TextUtils.isEmpty(mSecurityCodeHintText.getText().toString().trim())){// 安全码
            NewDialogUtil.showOneBtnDialog(mContext,  getString(R.string.salenumber), null, "确认", true);
            b = false;
        }else if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {//手机号码
            NewDialogUtil.showOneBtnDialog(mContext,  getString(R.string.telephoneNumber), null, "确认", true);
            b = false;
        }else if(!JudgmentLegal.isPhoneNumberLegal(mPhoneEdit.getText().toString().trim())){// 判断手机号是否合法
            NewDialogUtil.showOneBtnDialog(mContext,  getString(R.string.phone_unlaw), null, "确认", true);
            b = false;
        }else{
            b = true;
        }
        return b;
    }
    
    
  /**
   * 无卡支付 rsa    电子商务
   */
    public void noCardPayRsa() {
        // startToEpos sends this anonymous request: getEncryptionParam builds the payload from the
        // form, and responseXML routes on respCode.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo,String response) throws Exception {
                // 支付成功
                if (551001 == respCode) {
                    // interData must have been received; its activity type decides which success
                    // page follows.
                    if (interData.getActivityType().equals("1001")) {
                        orderDetails.setOrdidState("1");
                        orderDetails.setConsumType(consumType);
                        // 承诺订单
                        if (consumType == 1135) {
                            Intent intent = new Intent(mContext, PromisePayResultActivity.class);
                            intent.putExtra("type", "1002");
                            intent.putExtra("paymentWay", "快捷支付");
                            intent.putExtra("tip", "1002");
                            intent.putExtra("amount", JudgmentLegal.formatMoney("0.00", orderDetails.getTotalAmount(), 100.00));
                            intent.putExtra("creatTime", orderDetails.getRespTime());
                            startActivity(intent);
                        // 其余订单（1114、1117 除外）跳转到结果页
                        } else if(consumType != 1114 && consumType != 1117){
                            ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
                            ResultOrderDetails.setPayType("快捷支付");// 支付方式
                            ResultOrderDetails.setOrdidState("1");
                            ResultOrderDetails.setConsumType(consumType);
                            ResultOrderDetails.setPayOrdId(orderDetails.getPayOrdId());// 支付订单
                            ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00",amount,100.00));
                            startToNextActivity(DealSuccessActivity.class,new DataPacket[] { ResultOrderDetails });
                        }
                        // 关闭订单确认页和当前页
                        AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                        finish();
                    // 1002 ：信用卡充值，跳转充值结果页面
                   } else if (interData.getActivityType().equals("1002")) {
                       // The recharge result reads toRechargeBean, so that packet must have been
                       // received for type "1002"; the order number shown is the original
                       // businessOrdid.
                       ReceivePayMoney receivePayMoney = new ReceivePayMoney();
                       receivePayMoney.setPa_collectionAmount(toRechargeBean.getTradeAmount());
                       receivePayMoney.setPa_orderNO(businessOrdid);// 信用卡充值 的原交易流水业务单号
                       receivePayMoney.setPa_payWay("快捷支付");
                       receivePayMoney.setPa_time(toRechargeBean.getRespTime());
                       receivePayMoney.setPa_remark("支付成功");
                       receivePayMoney.setPa_ordleState("1");
                       receivePayMoney.setMemberNo(toRechargeBean.getMemberName());
                       // 跳转充值结果
                       startToNextActivity(RechargeResultActivity.class,
                               new DataPacket[] { receivePayMoney });
                       AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                       finish();
                    }
                // 提示后关闭订单生成页面和当前页
                } else if (551432 == respCode || 551434 == respCode || 551435 == respCode
                        || 551436 == respCode || 551437 == respCode || 551444 == respCode
                        || 551450 == respCode || 551453 == respCode || 551455 == respCode
                        || 551461 == respCode || 551462 == respCode || 551463 == respCode
                        || 551467 == respCode) {
                    
                    // For this group of codes, confirming the message closes both the order page
                    // and this page.
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                          //关闭订单生成页面
                            AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                            finish();
                        }
                        
                    }, getString(R.string.sure), true);
                    
                }else if (551466 == respCode || 551468 == respCode || 551469 == respCode || 551474 == respCode) {
                    // OrderPayOneActivity is finished before the dialog appears and again on
                    // confirm; type "1001" then opens RechargeTreasureActivity while this page
                    // stays, and type "1002" finishes this page.
                    AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                          //关闭订单生成页面
                            if (interData.getActivityType().equals("1001")) {
                                AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                                startToNextActivity(RechargeTreasureActivity.class);
                            } else if (interData.getActivityType().equals("1002")) {
                                AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                                AppManager.getAppManager().finishActivity(QuickPayCreditActivity.this);
                            }
                        }
                        
                    }, getString(R.string.sure), true);
                
                }else if(551438 == respCode || 551440 == respCode || 551441 == respCode
                        || 551442 == respCode || 551443 == respCode || 551134 == respCode
                        || 551449 == respCode || 551321 == respCode){
                    // Message only; the page stays open so the user can edit the form and confirm
                    // again.
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, null, "确认", true);
                    
                // 提示后关闭当前页
                }else if (551433 == respCode || 551457 == respCode || 551458 == respCode
                        || 551464 == respCode || 551471 == respCode || 551472 == respCode
                        || 551475 == respCode || 551476 == respCode || 551460 == respCode
                        || 551465 == respCode || 551470 == respCode || 551439 == respCode){
                    // For these codes confirming closes this page but leaves the order page.
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                        
                    }, getString(R.string.sure), true);
                  
                } else if (551252 == respCode || 551132 == respCode || 551133 == respCode
                        || 551136 == respCode || 551156 == respCode || 551495 == respCode
                        || 551496 == respCode || 551497 == respCode) {
                    // Message only, with this page left open.
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, null, "确认", true);
                  
                // 需要短信验证码，跳转验证码页面
                } else if (551456 == respCode) {
                    //接收短信返回报文信息，获取orderID和MOBILE
                    shortcutPayMentAuthCode = (ShortcutPayMent) XmlUtil.getXmlObject(response, ShortcutPayMent.class, null);
                    // respBak holds the order id and phone joined by a comma; for "X1,P1" ordid
                    // becomes "X1" and phone "P1".
                    String[] temp = shortcutPayMentAuthCode.getRespBak().split(",");//在respBak中返回ORDER；手机号
                    ordid = temp[0];
                    phone = temp[1];
                    
                    // Everything needed to finish the payment goes to the SMS code page as extras
                    // and serialized beans; this page is not finished, so it stays below on the
                    // stack.
                    Intent intent = new Intent(mContext, QuickPayGetAuthCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("ordid", ordid);
                    intent.putExtra("amount", amount);
                    intent.putExtra("bankNo", bankNo);
                    intent.putExtra("cardSupportType", cardSupportType);
                    intent.putExtra("businessOrdid", businessOrdid);
                    //数据实体
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("interData", interData);
                    bundle.putSerializable("orderDetails", orderDetails);
                    bundle.putSerializable("toRechargeBean", toRechargeBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                
            }
            else if (551430 == respCode || 551445 == respCode) {
                // respCode is copied into a local so the inner listeners can use it; both listener
                // branches only dismiss the dialog.
                int code = respCode;
                // The reply is parsed as a QuickErrorListInfo with the "mix" option.
                mQuickErrorListInfo = (QuickErrorListInfo) XmlUtil.getXmlObject(response,QuickErrorListInfo.class,"mix");
                if (mQuickErrorListInfo != null && mQuickErrorListInfo.getQuickErrorInfo()!= null && !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()) {
                    // Only the first error entry is checked for null, and the message shown is the
                    // list-level bak text.
                    mQuickErrorInfo = mQuickErrorListInfo.getQuickErrorInfo().get(0);
                    if (mQuickErrorInfo != null) {
                        NewDialogUtil.showOneBtnDialog(mContext,mQuickErrorListInfo.getBak(), new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if(code == 551430){
                                    NewDialogUtil.dismissDialog();
                                }else{
                                    NewDialogUtil.dismissDialog();
                                }
                            }
                        } ,"确认", true);
                    }
                }else{
                    // Without error entries the message is the parsed respBak, or errorInfo when
                    // parsing gave null.
                    NewDialogUtil.showOneBtnDialog(mContext,mQuickErrorListInfo != null ? mQuickErrorListInfo.getRespBak() : errorInfo, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (code == 551430) {
                                NewDialogUtil.dismissDialog();
                            } else {
                                NewDialogUtil.dismissDialog();
                            }
                        }
                    }, "确认", true);
                }
              } else if (551368 == respCode || 551301 == respCode) {
                    // The user's certification status decides the dialog: 1004 failed, 1001 not
                    // certified, 1002 under review; any other status shows nothing.
                    int nCertificateStatus = UserManager.getUser()
                            .getnCertificateStatus();
                    if (nCertificateStatus == 1004) {//认证失败
                        NewDialogUtil.showfailDialog(mContext);
                    }
                    if (nCertificateStatus == 1001) {//未认证
                        NewDialogUtil.showNotPassDialogDialog(mContext);
                    }
                    if (nCertificateStatus == 1002) {//审核中
                        NewDialogUtil.showchekcingDialog(mContext);
                    }
                }else{
                // Every code not handled above goes to loadFailed with the server's error text.
                loadFailed(errorInfo);
            }
            
         
        }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                    boolean isCloseCurrentForHttp) {
                // The passed flags are ignored, and true is always passed for both to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public boolean isRSAEncry() {
                // Turns on RSA encryption of the parameters built in getEncryptionParam.
                return true;
            }  

            @Override
            public String method() {
                return "noCardPayRsa";
            }

            @Override
            public Object[] getEncryptionParam() {
                // 填充需要传递的参数
                shordrShortcutPayMent.setIsNewAdd("1001");// 是否是新增加的卡

                shordrShortcutPayMent.setConsumType(consumtypeStr);
                shordrShortcutPayMent.setTradeMoney(amount);
                shordrShortcutPayMent.setBankCard(bankNo);// 信用卡号
                shordrShortcutPayMent.setValidity(mEffectiveTimeEdit.getText().toString().trim());// 有效期
                shordrShortcutPayMent.setCheckCode(mSecurityCodeHintText.getText().toString().trim());// 安全码
                shordrShortcutPayMent.setPhone(mPhoneEdit.getText().toString().trim());// 手机号
                // 选中:1002添加，没有选中1001不添加
                shordrShortcutPayMent.setIsComUse(add_check_icon.isChecked() ? "1002": "1001");// 是否添加至常用信用卡
                shordrShortcutPayMent.setBusinessOrdid(businessOrdid);// 原交易流水
                shordrShortcutPayMent.setSendType("2001");// 短信类型
                        // The name is stored in memberNo, which the key table below sends as
                        // memberName.
                        shordrShortcutPayMent.setMemberNo(mNameEdit.getText().toString().trim() != null ? mNameEdit.getText().toString().trim(): "");// 姓名
                        String s = mIdEdit.getText().toString().trim() != null ? mIdEdit.getText().toString().trim(): "";
                // 身份证号中的X改成大写
                shordrShortcutPayMent.setCardNo(s.toUpperCase()); // 身份证号
                //交易密码
                shordrShortcutPayMent.setTradersPassword(tradersPassword);

                String[] keys = null;
                String[] propNames = null;
                // keys and propNames are parallel by index: key i is the wire name and propName i
                // is the bean property read for it; for example index 9 sends memberNo as
                // memberName and index 10 sends cardNo as idCard.
                keys = new String[]{"isNewAdd","consumType", "tradeMoney",
                        "businessOrdid", "bankCard", "validity",
                        "checkCode", "phone", "isComUse",
                        "memberName", "idCard","tradersPassword"};
              
                propNames = new String[]{"isNewAdd","consumType", "tradeMoney",
                        "businessOrdid", "bankCard", "validity",
                        "checkCode", "phone", "isComUse",
                        "memberNo", "cardNo","tradersPassword"};

                // The array holds the request code, both name tables and the filled bean, in the
                // order the request reads them.
                return new Object[] { "ePos0031",keys, propNames, shordrShortcutPayMent};

            }


            @Override
            public void failured(String errorInfo) {
                // On failure, confirming the message closes the order page and goes back from this
                // page.
                NewDialogUtil.showOneBtnDialog(mContext,errorInfo, new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        //关闭订单生成页面
                        AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                        QuickPayCreditActivity.this.onBackPressed();///返回上一页面
                    }
                    
                }, getString(R.string.sure), true);
            }
            
        }.startToEpos();
    }
    
    /**
     * 快捷确认支付  校验是否设置过支付密码
     */
    private void isSetPayPwdAction() {
        // The server is asked whether a payment password exists, and the answer arrives in isSet.
        IsSetPayPasswordTool.checkIsSet(this,new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {

            @Override
            public void isSet(boolean isSet) {
                //已设置
                if (isSet) {
                    //若设置了，弹出密码框，输入支付密码
                    mDialog = new RemainBalancePayDialog(mContext,amount,new PayPswKeyBoardUtil.InputFinishListener() {

                        // 支付窗口返回监听
                        @Override
                        public void inputHasOver(String text) {
                            mDialog.dismiss();
                            tradersPassword = StringConverter.passwordEncrypt(text);
                            noCardPayRsa();
                        }});
                    mDialog.show();
                //未设置
                } else {
                    // Without a payment password no request is sent; the listener given here opens
                    // the set-password flow and closes the dialog, and the user must tap confirm
                    // again afterwards.
                    DialogManager.get(QuickPayCreditActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null,
                            ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            JumpResetPayPasswordUtil.toSetPayPassword(QuickPayCreditActivity.this);
                            DialogManager.dismiss(QuickPayCreditActivity.this);
                        }
                    },ApplicationContext.getString(R.string.pay_online_start_set_up));
                    
                }
            }
           
        });
    }


}

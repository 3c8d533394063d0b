/*
 * Second-to-first step of adding a receiving bank card: the user enters a card number and holder
 * name, and the server looks up the card before the flow moves on. Each onResume asks the server
 * for certification status and fills in the certified holder name. Two text watchers keep the card
 * number formatted and strip spaces from the name. The Next button validates the input, then
 * queries the card's bank and type. The result is wrapped in an AddBankInfo, with the incoming
 * marker attached, and passed to ReceiveAddBankCardSecondStepActivity unless the card is a credit
 * card.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IsCertificateStatus;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

public class ReceiveAddBankCardFirstStepActivity extends BaseActivity {

    private EditText mBankNumEdit; //银行卡号
    private Button mAddCardNextBtn; //下一步
    private EditText mCardHolderNameEdit; //持卡人姓名
    /**
     * Card number with all spaces removed, captured when Next is clicked; both the validation and
     * the card lookup read it.
     */
    private String bankCard; //卡号
    private String cardHolderName; //持卡人姓名
    private AddBankInfo mAddBankInfo;
    private Context mContext;
    private IsCertificateStatus mIsCertificateStatus; //认证状态
    /**
     * Origin tag read from the "marker" intent extra; it is copied into every AddBankInfo handed
     * to the second step.
     */
    private String marker;
    /**
     * 标记用户从哪个页面跳转过来
     */
    public static final String MARK_FROM_MONEY_RECEIPT = "1002";
    public static final String MARK_FROM_CERTIFICATION = "1003";
    public static final String MARK_FROM_RECEIVE_BANKCARD_LIST = "1004";
    /**
     * Last output of JudgmentLegal.formatBankNumber, rebuilt on every edit of the card field.
     */
    private String formatStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is re-queried on every return to the foreground, so a certified name from the
        // server overwrites whatever the user typed in the holder field.
        isCertificateStatus();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.receive_add_bank_card_first_step);
        setTopText(getString(R.string.receive_bankcard_info));
        mBankNumEdit = (EditText)findViewById(R.id.receive_bank_name_edit);
        mCardHolderNameEdit = (EditText)findViewById(R.id.receive_card_holder_name_edit);
        mAddCardNextBtn = (Button)findViewById(R.id.receive_add_card_next_btn);
    }

    @Override
    protected void initData() {
        super.initData();
        marker = getIntent().getStringExtra("marker");
        mAddBankInfo = new AddBankInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAddCardNextBtn.setOnClickListener(this);
        mBankNumEdit.addTextChangedListener(textWatcher);
        mCardHolderNameEdit.addTextChangedListener(textWatcher2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == mAddCardNextBtn){
            // Spaces are stripped because the card watcher inserts them for display only; the name
            // is only trimmed, since its watcher already removes inner spaces.
            bankCard = mBankNumEdit.getText().toString().replace(" ","");
            cardHolderName = mCardHolderNameEdit.getText().toString().trim();
            if(verification()){
                queryBankNameCardType();
            }
        }
    }

    /**
     * 查询认证状态，并填入持卡人姓名
     */
    public void isCertificateStatus(){
        new HttpRequest(mContext) {

            @Override
            public String method() {
                return "isCertificateStatus";
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall066", null, null, null};
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {

                // Only 551001 fills the name; other codes and failures leave the field as it is.
                if(551001 == respCode){
                    mIsCertificateStatus = (IsCertificateStatus)XmlUtil.getXmlObject(response,IsCertificateStatus.class,null);
                    if(mIsCertificateStatus != null && !TextUtils.isEmpty(mIsCertificateStatus.getCertificateName())){
                        mCardHolderNameEdit.setText(mIsCertificateStatus.getCertificateName());
                    }
                }
            }

            @Override
            public void failured(String error) {

            }
        }.startWebServerToHttp();
    }

    TextWatcher textWatcher = new TextWatcher() {
        // Shared between the callbacks: onTextChanged records the raw length including spaces and
        // the space-free digits, and afterTextChanged uses both.
        int length = 0;
        String text = "";
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            length = s.length();
            text = getAccountFromFormatString(s.toString());
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            formatStr = JudgmentLegal.formatBankNumber(text);

            // Reformatting happens only when the raw length is a multiple of 5. For example,
            // typing the fifth character of "12345" gives length 5 and digits "12345", so the
            // field is replaced with the formatted string and the cursor moves to its end.
            if (length % 5 == 0 && text.length() > 1) {
                mBankNumEdit.setText(formatStr);
                mBankNumEdit.setSelection(formatStr.length());
            }
        }
    };

    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText fires this watcher again, but the new text has no spaces, so the nested call
            // stops without changing anything.
            if(s.toString().contains(" ")){
                mCardHolderNameEdit.setText(s.toString().replace(" ",""));
                mCardHolderNameEdit.setSelection(mCardHolderNameEdit.length());
            }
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
     * 通过串获取卡号
     */
    public  String getAccountFromFormatString(String addbankstr) {
        // Splitting on single spaces and joining the pieces drops every space; for example "6222
        // 0000 11" becomes "6222000011".
        String[] result = addbankstr.split(" ");
        String acc = "";
        for (int i =0;i<result.length;i++){
            acc +=result[i];
        }
        return acc;
    }


    /**
     * 验证
     */
    public boolean verification(){
        boolean result = false;
        // Checks run in order and the first failure shows a toast. For example, a 12-digit number
        // fails the 16-character minimum before the name is ever checked.
        if(TextUtils.isEmpty(bankCard)){
            ToastUtil.Show("卡号为空",mContext);
        }else if(bankCard.length()<16){
            ToastUtil.Show("卡格式不对",mContext);
        }
        else if(TextUtils.isEmpty(cardHolderName)){
            ToastUtil.Show("姓名为空",mContext);
        }else{
            result = true;
        }
        return result;
    }

    /**
     * 根据银行卡号查询银行名称和银行卡类型
     */
    public void queryBankNameCardType(){
        new HttpRequest(mContext) {
            @Override
            public String method() {
                return "queryBankNameCardType";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The card is set on the shared mAddBankInfo just before the request is built, so
                // the request always carries the number captured on the latest click.
                mAddBankInfo.setBankCard(bankCard);
                return new Object[]{"shopMall064", new String[]{"bankCard"},new String[]{"bankCard"}, mAddBankInfo};
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if(551001 == respCode){
                    // The parsed response replaces the request object, so the card, name and
                    // marker are set again before the object is passed on.
                    mAddBankInfo = (AddBankInfo)XmlUtil.getXmlObject(response,AddBankInfo.class,null);
                    mAddBankInfo.setBankCard(bankCard);
                    mAddBankInfo.setCardHolderName(cardHolderName);
                    mAddBankInfo.setMarker(marker);
                    // A card whose type matches the credit_card string is rejected with a toast,
                    // and the user stays on this screen.
                    if(getString(R.string.credit_card).equals(mAddBankInfo.getCardType())){
                        ToastUtil.ShowCenter(getString(R.string.no_support_credit),mContext);
                    }else{
                        startToNextActivity(ReceiveAddBankCardSecondStepActivity.class, new DataPacket[]{mAddBankInfo});
                    }

                }else if(551018 == respCode){ //不存在银行卡参数，直接进入下一页
                    // When the server returns 551018, a fresh local object shadows the field, so
                    // the flow continues to the second step with only the card, name and marker
                    // and no bank details.
                    AddBankInfo mAddBankInfo = new AddBankInfo();
                    mAddBankInfo.setBankCard(bankCard);
                    mAddBankInfo.setCardHolderName(cardHolderName);
                    mAddBankInfo.setMarker(marker);
                    startToNextActivity(ReceiveAddBankCardSecondStepActivity.class, new DataPacket[]{mAddBankInfo});
                }else{
                    // Any other code is logged remotely with its error text and shown to the user.
                    LogManager.uploadLogInfo("queryBankNameCardType", "queryBankNameCardType", String.valueOf(respCode), errorInfo);
                    ToastUtil.ShowCenter(errorInfo,mContext);
                }
            }

            @Override
            public void failured(String error) {
                // A transport failure shows the generic operation-failed dialog instead of a
                // toast.
                NewResultDialog dialog = new NewResultDialog(mContext,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWebServerToHttp();
    }
}

/*
 * Second step of the setup guide: it receives the AddBankInfo from the first step and asks for the
 * reserved mobile number. It shows the bank name and card type when both are known, and otherwise
 * lets the user pick them from SetupSelectBankActivity. Next validates the type and number, then
 * binds the card with the number, holder, phone and bank name. On success it opens the
 * certification screen and closes both setup step activities through AppManager.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.BindCardInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

public class SetupGuideSecondStepActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the bank-selection result.
     */
    private final int REQUESTCODE = 0x3e9;

    private TextView mReservedEdit;
    private Button mNextStepBtn;
    private TextView mBankCardTypeTv;

    private AddBankInfo mAddBankInfo;
    private BindCardInfo mBindCardInfo;


    private String bankCard;

    private String cardHolderName;
    private String mobilePhone;

    private String bankName;
    private String cardType;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_setup_guide_second_step);
        setTopText(getString(R.string.setup_guide));
        mContext = this;
        mBankCardTypeTv = (TextView) findViewById(R.id.bank_card_type_tv);
        mReservedEdit = (TextView) findViewById(R.id.reserved_edit);
        mNextStepBtn = (Button) findViewById(R.id.next_step_btn);
        // mAddBankInfo is only filled by receiveDataFromPrevious; when it is still null here, the
        // card number, holder, bank name and type all stay null.
        if (mAddBankInfo != null) {
            if(JudgmentLegal.isNull(mAddBankInfo.getCardType())||JudgmentLegal.isNull(mAddBankInfo.getBankName())){
                // The type row is clickable only when the bank name or card type is missing; when
                // both are known they are shown concatenated and cannot be changed.
                mBankCardTypeTv.setOnClickListener(this);
            }else{
                cardType = mAddBankInfo.getCardType();
                bankName = mAddBankInfo.getBankName();
                mBankCardTypeTv.setText(mAddBankInfo.getBankName() + mAddBankInfo.getCardType());
            }
            bankCard = mAddBankInfo.getBankCard();
            cardHolderName = mAddBankInfo.getCardHolderName();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mNextStepBtn) {
            // The phone is read with spaces removed, so "138 0000 0000" counts as 11 characters.
            mobilePhone = mReservedEdit.getText().toString().replace(" ", "");
            if (verification()) {
                bindBankCardByMemberNoNew();
            }
        }
        if (v == mBankCardTypeTv) {
            startToNextActivityForResult(SetupSelectBankActivity.class, REQUESTCODE);
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Uses exact class comparison, so a subclass of AddBankInfo is ignored; if several
            // packets match, the last one wins.
            if (dataPacket.getClass().equals(AddBankInfo.class)) {
                mAddBankInfo = (AddBankInfo) dataPacket;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked values overwrite bankName and cardType and are shown concatenated, as in initUI.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            bankName = data.getStringExtra("bankName");
            cardType = data.getStringExtra("cardType");
            mBankCardTypeTv.setText(bankName + cardType);
        }
    }

    /**
     * 验证
     */
    public boolean verification() {
        boolean ver = false;
        // Checks run in order: card type, empty phone, phone length. Only the first failure is
        // shown, and any phone that is not exactly 11 characters long is rejected without checking
        // its characters.
        if (JudgmentLegal.isNull(cardType)) {
            ToastUtil.Show("卡类型为空", mContext);
        } else {
            if (JudgmentLegal.isNull(mobilePhone)) {
                ToastUtil.Show("手机号为空", mContext);
            } else {
                if (mobilePhone.length() != 11) {
                    ToastUtil.Show(getString(R.string.phone_unlaw), mContext);
                } else {
                    ver = true;
                }
            }
        }
        return ver;
    }


    /**
     * 绑定银行卡
     */
    public void bindBankCardByMemberNoNew() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                switch (respCode) {
                    case 551001:
                        // mBindCardInfo is the bean built in getEncryptionParam for this request,
                        // so the certification screen receives the same values that were sent.
                        startToNextActivity(SetupCertificationActivity.class, mBindCardInfo);
                        AppManager.getAppManager().finishActivity(SetupGuideFirstStepActivity.class);
                        AppManager.getAppManager().finishActivity(SetupGuideSecondStepActivity.class);
                        break;

                    default:
                        NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                        break;
                }
            }

            @Override
            public Object[] getEncryptionParam() {

                // cardType is validated but not sent; only the four fields named in the parameter
                // arrays below go with the request.
                mBindCardInfo = new BindCardInfo();
                mBindCardInfo.setBankCard(bankCard);
                mBindCardInfo.setCardholder(cardHolderName);
                mBindCardInfo.setMobilePhone(mobilePhone);
                mBindCardInfo.setBankName(bankName);

                return new Object[]{"shopMall067", new String[]{"bankCard", "cardholder", "mobilePhone", "bankName"},
                        new String[]{"bankCard", "cardholder", "mobilePhone", "bankName"}, mBindCardInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "bindBankCardByMemberNoNew";
            }


            @Override
            public void failured(String errorInfo) {
                NewResultDialog mDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                mDialog.show();
            }

        };

        request.startWebServerToHttp();
    }

}

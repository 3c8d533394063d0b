/*
 * First step of adding a bank card: it collects the card number and holder name, checks that both
 * are filled, and asks the server for the bank and card type of the number. An IsCertificateStatus
 * packet from the previous screen supplies the certification status forwarded onward and, when it
 * is "1002", pre-fills the holder name. A success reply sends the parsed AddBankInfo to
 * AddBankCardSecondStepActivity. Code 551018 sends the locally filled bean to
 * UnFindCardTypeActivty, and any other code shows the server's error text in a dialog. textWatcher
 * groups the card number as it is typed, and textWatcher2 strips spaces from the name.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IsCertificateStatus;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**
 * 添加银行卡第一步 -- 输入银行卡卡号和开户名
 */
public class AddBankCardFirstStepActivity extends BaseActivity {

    private EditText mBankNumEdit;

    private EditText mCardHolderNameEdit;

    private Button mAddCardNextBtn;

    /**
     * Set in onCreate and used as the context for toasts, dialogs and the request.
     */
    private Context mContext;

    // 卡号
    private String bankCard;

    /**
     * Created in initData and filled with card data just before sending; a success reply replaces
     * it with a newly parsed instance.
     */
    private AddBankInfo mAddBankInfo;

    // 银行卡认证状态（1002-认证成功）
    private String certificateStatus;

    /**
     * 开卡人姓名
     */
    private String cardHolderName;

    /**
     * Last formatted card string produced by textWatcher.
     */
    private String formatStr;

    private IsCertificateStatus mIsCertificateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_add_bank_card_first_step);
        setTopText(getString(R.string.input_bank_info));
        mBankNumEdit = (EditText) findViewById(R.id.bank_name_edit);
        mCardHolderNameEdit = (EditText) findViewById(R.id.card_holder_name_edit);
        mAddCardNextBtn = (Button) findViewById(R.id.add_card_next_btn);

        // The packet may be absent, in which case certificateStatus stays null and the name field
        // starts empty.
        if (null != mIsCertificateStatus) {
            certificateStatus = mIsCertificateStatus.getCertificateStatus();// 获取绑卡认证状态
            if ("1002".equals(mIsCertificateStatus.getCertificateStatus())) {
                mCardHolderNameEdit.setText(mIsCertificateStatus.getCertificateName());// 认证成功的时候将实名认证的姓名显示在输入框中
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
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
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket mPacket : dataLists) {
            // Exact class match; the last matching packet wins.
            if (mPacket.getClass().equals(IsCertificateStatus.class)) {
                this.mIsCertificateStatus = (IsCertificateStatus) mPacket;
            }
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
        if (v == mAddCardNextBtn) {
            // Removes formatter spaces from the card number. The name is only trimmed at its ends,
            // since textWatcher2 already removes inner spaces.
            bankCard = mBankNumEdit.getText().toString().replace(" ", "");
            cardHolderName = mCardHolderNameEdit.getText().toString().trim();
            if (verification()) {
                queryBankNameCardType();
            }
        }
	}

    TextWatcher textWatcher = new TextWatcher() {

        private String text = "";

        private int length = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            length = s.length();
            // Stores the space-free digits for afterTextChanged, which formats from them.
            text = getAccountFromFormatString(s.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            formatStr = JudgmentLegal.formatBankNumber(text);
            // Reformats only at raw lengths that are multiples of 5 with more than one digit, e.g.
            // at 5 or 10 characters. setText re-enters this watcher, and setSelection keeps the
            // caret at the end.
            if (length % 5 == 0 && text.length() > 1) {
                mBankNumEdit.setText(formatStr);
                mBankNumEdit.setSelection(formatStr.length());
            }
        }
    };

    TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any space, typed or pasted, is removed at once. The setText call re-enters
            // onTextChanged, but the new text has no space, so the recursion stops there.
            if (s.toString().contains(" ")) {
                mCardHolderNameEdit.setText(s.toString().replace(" ", ""));
                mCardHolderNameEdit.setSelection(mCardHolderNameEdit.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Joins the parts split on single spaces, e.g. "6222 0212" gives "62220212".
     */
    public String getAccountFromFormatString(String formatString) {
        String[] result = formatString.split(" ");
        String acc = "";
        for (int i = 0; i < result.length; i++) {
            acc = acc + result[i];
        }
        return acc;
    }

    public boolean verification() {
        boolean result = false;
        // The card is checked first, so when both fields are empty only the card toast shows.
        if (JudgmentLegal.isNull(bankCard)) {
            ToastUtil.Show("卡号为空", mContext);
        } else if (JudgmentLegal.isNull(cardHolderName)) {
            ToastUtil.Show("姓名为空", mContext);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 根据银行卡卡号查询卡的类型
     */
    public void queryBankNameCardType() {
        HttpRequest httpRequest = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // The parsed bean replaces the one that was sent, so the certification status,
                    // card number and holder name must be set again on it before it moves on.
                    mAddBankInfo = (AddBankInfo) XmlUtil.getXmlObject(response, AddBankInfo.class, null);
                    mAddBankInfo.setCertificateStatus(certificateStatus);
                    mAddBankInfo.setBankCard(bankCard);
                    mAddBankInfo.setCardHolderName(cardHolderName);
                    startToNextActivity(AddBankCardSecondStepActivity.class, new DataPacket[]{mAddBankInfo});

                } else if (551018 == respCode) {
                    // 551018 forwards the bean built before the request, filled here with the
                    // user's entries and the certification status.
                    mAddBankInfo.setBankCard(bankCard);
                    mAddBankInfo.setCardHolderName(cardHolderName);
                    mAddBankInfo.setCertificateStatus(certificateStatus);
                    startToNextActivity(UnFindCardTypeActivty.class, new DataPacket[]{mAddBankInfo});
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);

                }
            }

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
                // Copies the card number into the bean whose bankCard field is named in the
                // request's field lists.
                mAddBankInfo.setBankCard(bankCard);
                return new Object[] {"shopMall064", new String[] {"bankCard"}, new String[] {"bankCard"}, mAddBankInfo};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }


        };
        httpRequest.startWebServerToHttp();
    }

}

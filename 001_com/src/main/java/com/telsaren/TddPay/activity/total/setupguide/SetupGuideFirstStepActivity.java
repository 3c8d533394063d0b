/*
 * First step of the setup guide: the user types a bank card number and holder name, and spaces are
 * handled as they type. Next validates both fields and asks the server for the card's bank name
 * and type. Both the 551001 and 551018 answers pass an AddBankInfo carrying the number and name on
 * to SetupGuideSecondStepActivity. isCertificateStatus and queryIsExistCardRecord form a separate
 * chain: the signing check goes to the result or certification screen, and any other answer falls
 * back to the card-record query, which opens the certification screen with the record and the
 * intent's tag.
 */
package com.telsaren.TddPay.activity.total.setupguide;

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
import com.telsaren.TddPay.bean.SetupStatusInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

public class SetupGuideFirstStepActivity extends BaseActivity {

    private EditText mBankNumEdit;
    private EditText mCardHolderNameEdit;
    private Button mNextStepBtn;
    private SetupStatusInfo mSetupStatusInfo;
    private AddBankInfo mAddBankInfo;
    private IsCertificateStatus mIsCertificateStatus;

    /**
     * Last formatted card number produced by textWatcher.
     */
    private String formatStr;

    private Context mContext;

    private String bankCard;
    private String cardHolderName;
    /**
     * Taken from the launching intent's "tag" extra and copied onto the SetupStatusInfo sent to
     * the certification screen.
     */
    private String tag;
    private boolean bindCardfirstStep = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_setup_guide);
        mContext = this;
        setTopText(getString(R.string.setup_guide));
        mBankNumEdit = (EditText) findViewById(R.id.bank_name_edit);
        mCardHolderNameEdit = (EditText) findViewById(R.id.card_holder_name_edit);
        mNextStepBtn = (Button) findViewById(R.id.next_step_btn);
    }


    @Override
    protected void initData() {
        super.initData();
        tag = getIntent().getStringExtra("tag");
    }


    @Override
    protected void initListener() {
        super.initListener();
        mNextStepBtn.setOnClickListener(this);
        mBankNumEdit.addTextChangedListener(textWatcher);
        mCardHolderNameEdit.addTextChangedListener(textWatcher2);
    }

    /**
     * 从格式化的字符串中获取银行卡号
     *
     * @param formatString 格式化字符串
     * @return
     */
    public String getAccountFromFormatString(String formatString) {
        String result[] = formatString.split(" ");
        String acc = "";
        for (int i = 0; i < result.length; i++) {
            acc += result[i];
        }
        return acc;
    }

    TextWatcher textWatcher = new TextWatcher() {

        private String text = "";
        private int length = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // length counts the field as shown, spaces included, while text keeps only the
            // characters without spaces; afterTextChanged uses both.
            length = s.length();
            text = getAccountFromFormatString(s.toString());
        }  //在文本发生改变后监听器

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }   //在文本发生改变之前的监听器

        @Override
        public void afterTextChanged(Editable s) {
            formatStr = JudgmentLegal.formatBankNumber(text);
            // Reformats only when the shown length is a multiple of 5 and there are at least two
            // characters. For example, typing the fifth character of "12345" gives length 5 and
            // text "12345", so the field is rewritten. The cursor is then put at the end so typing
            // continues after the new text.
            if ((length % 5 == 0) && (text.length() > 1)) {
                mBankNumEdit.setText(formatStr);

                mBankNumEdit.setSelection(formatStr.length());
            }

        }

    };

    TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Strips every space as soon as one appears; setText fires this watcher again, but the
            // second pass finds no space and leaves the text alone.
            if (s.toString().contains(" ")) {
                mCardHolderNameEdit.setText(s.toString().replace(" ", ""));
                mCardHolderNameEdit.setSelection(mCardHolderNameEdit.length());
            }

        }  //在文本发生改变后监听器

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }   //在文本发生改变之前的监听器

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mNextStepBtn && bindCardfirstStep ){

            // The number is read with all spaces removed, whatever formatting is shown, while the
            // name is only trimmed at its ends.
            bankCard = mBankNumEdit.getText().toString().replace(" ", "");
            cardHolderName = mCardHolderNameEdit.getText().toString().trim();
            if (verification()) {
               queryBankNameCardType();
            }

        }
    }

    /**
     * 验证
     */
    public boolean verification() {
        // Checks the number before the name, so only the first missing value is reported and false
        // is returned.
        boolean ver = false;
        if (JudgmentLegal.isNull(bankCard)) {
            ToastUtil.Show("卡号为空", mContext);
        } else {
            if (JudgmentLegal.isNull(cardHolderName)) {
                ToastUtil.Show("姓名为空", mContext);
            } else {
                ver = true;
            }
        }
        return ver;
    }

    /**
     * 查询银行卡的卡名和卡种
     */
    public void queryBankNameCardType() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                switch (respCode) {
                    case 551001:
                        // The parsed object replaces the request bean, so the number and name are
                        // set on it again before it is passed on.
                        mAddBankInfo = (AddBankInfo) XmlUtil.getXmlObject(response, AddBankInfo.class, null);
                        mAddBankInfo.setBankCard(bankCard);
                        mAddBankInfo.setCardHolderName(cardHolderName);
                        startToNextActivity(SetupGuideSecondStepActivity.class, mAddBankInfo);
                        break;
                    case 551018:
                        // mAddBankInfo is still the bean built in getEncryptionParam, which holds
                        // only the card number, so the second step receives no bank name or card
                        // type and lets the user pick them.
                        mAddBankInfo.setBankCard(bankCard);
                        mAddBankInfo.setCardHolderName(cardHolderName);
                        startToNextActivity(SetupGuideSecondStepActivity.class, mAddBankInfo);
                        break;
                    default:
                        NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                        break;
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Built here so each request starts from a fresh bean holding just the card
                // number; the 551018 branch keeps using this same object.
                mAddBankInfo = new AddBankInfo();
                mAddBankInfo.setBankCard(bankCard);

                return new Object[]{"shopMall064", new String[]{"bankCard"}, new String[]{"bankCard"}, mAddBankInfo};
            }

            @Override
            public String method() {
                return "queryBankNameCardType";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog mDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                mDialog.show();
            }

        };

        request.startWebServerToHttp();
    }


    /**
     * 查询是否存在绑卡记录
     */
    public void queryIsExistCardRecord() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                switch (respCode) {
                    case 551001:
                        // On success the record is parsed from the "column" element, tagged, and
                        // handed to the certification screen, and this activity closes.
                        mSetupStatusInfo = (SetupStatusInfo) XmlUtil.getXmlObject(response, SetupStatusInfo.class, "column");
                        mSetupStatusInfo.setTag(tag);
                        startToNextActivity(SetupCertificationActivity.class, mSetupStatusInfo);
                        finish();
                        break;
                    case 551018:
                        // No card record: stays on this screen without any message.
                        break;
                    default:
                        NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                        break;
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // No encrypted fields and no body bean are sent with this query.
                return new Object[]{"shopMall065", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryIsExistCardRecord";
            }


            @Override
            public void failured(String errorInfo) {
                NewResultDialog mDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                mDialog.show();
            }
        };

        request.startWebServerToHttp();
    }

    /**
     * 是否签约
     */
    public void isCertificateStatus() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                switch (respCode) {
                    // 551001 opens the result screen and 551301 the certification screen without
                    // data; any other code falls through to the card-record lookup instead of
                    // showing an error.
                    case 551001:
                        mIsCertificateStatus = (IsCertificateStatus) XmlUtil.getXmlObject(response, IsCertificateStatus.class, null);
                        startToNextActivity(SetupGuideResultActivity.class);
                        finish();
                        return;
                    case 551301:
                        startToNextActivity(SetupCertificationActivity.class);
                        finish();
                        break;

                    default:
                        queryIsExistCardRecord();
                        break;
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall066", null, null, null};
            }

            @Override
            public String method() {
                return "isCertificateStatus";
            }


            @Override
            public void failured(String errorInfo) {

            }
        };

        request.startWebServerToHttp();
    }

}

/*
 * Collects the bank card number, opening bank and reserved phone number for a fund account, checks
 * them with the server, then passes them with the order details to the next payment step. Order
 * and product extras read from the launching intent in initData are kept in fields and forwarded
 * unchanged by fundCheckBankInfo. Tapping the bank row fetches the supported bank list through
 * HttpRequest and opens a picker for result, and onActivityResult stores the chosen bank and
 * branch. Tapping submit runs vertification, which also stores the space-free card and phone
 * numbers in fields, and only then sends them for checking. A text watcher regroups the card
 * number as it is typed.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FundCheckBankInfo;
import com.telsaren.TddPay.bean.FundSupportBankInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;

/**
 * 卖场基金开户
 */
public class OpenAccountActivity extends BaseActivity {

    private TextView mNameTv;
    private TextView mIdValueTv;
    private EditText mBankCardEdit;
    private RelativeLayout mSelectBankLayout;
    private EditText mPhoneEdit;
    private CheckBox mAgreeProtocolCheckbox;
    private Button mSubmitBtn;
    /**
     * The holder name and ID number come from the launching intent and are only displayed, with
     * the ID masked.
     */
    private String name;
    private String idStr;
    private String fundCompanyId;
    /**
     * branchcode is set by the bank picker result, while bankacctno and mobileno are set by
     * vertification. All three are read later when fundCheckBankInfo builds its request and the
     * next intent.
     */
    private String branchcode;
    private String bankacctno;
    private String mobileno;
    private TextView mBankNameTv;
    private TextView mFoundationNameTv;
    private FundSupportBankInfo mFundSupportBankInfo;
    private FundCheckBankInfo mFundCheckBankInfo;
    /**
     * Stays null until a bank is picked, and vertification rejects submission while it is empty,
     * so the picker must have returned first.
     */
    private String bankname;
    /**
     * Links the bank list activity started in fundSupportBankList to the result handled in
     * onActivityResult.
     */
    private final int REQUESTCODE = 1000;
    private Context mContext;
    private String formatStr;
    private String branchname;
    /**
     * The order fields from here down are not used on this screen: initData reads them and
     * fundCheckBankInfo forwards them unchanged to FundationCheckMoneyActivity.
     */
    private Serializable goodsDetails;
    private String hasValueId1, hasValueId2;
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
    private String fundPrice;
    private String fundcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_open_account);
        setTopText(getString(R.string.subscription_setting));

        mNameTv = (TextView) findViewById(R.id.name_tv);
        mIdValueTv = (TextView) findViewById(R.id.id_value_tv);
        mBankCardEdit = (EditText) findViewById(R.id.bank_card_edit);
        mSelectBankLayout = (RelativeLayout) findViewById(R.id.select_bank_layout);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mAgreeProtocolCheckbox = (CheckBox) findViewById(R.id.agree_protocol_checkbox);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        mBankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        mFoundationNameTv = (TextView) findViewById(R.id.foundation_name_tv);
        SpannableString ss = new SpannableString("我已阅读并同意宝盈基金管理有限公司快付业务服务协议");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFoundationNameTv.setText(ss);

        // Relies on initData having already read name and idStr from the intent. An empty ID
        // leaves the value label as laid out.
        mNameTv.setText(name);
        if (!TextUtils.isEmpty(idStr)) {
            mIdValueTv.setText(JudgmentLegal.toIdStrStar(idStr));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectBankLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // The watcher regroups the card number while it is typed; see textWatcher.
        mBankCardEdit.addTextChangedListener(textWatcher);
        mFoundationNameTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mContext = this;
        Intent mIntent = getIntent();

        name = mIntent.getStringExtra("name");
        idStr = mIntent.getStringExtra("idStr");

        fundCompanyId = mIntent.getStringExtra("fundCompanyId");

        // goodsDetails travels as a Serializable and is put back into a Bundle when it is
        // forwarded.
        goodsDetails = mIntent.getSerializableExtra("goodsDetails");//商品信息
        hasValueId1 = mIntent.getStringExtra("hasValueId1");
        hasValueId2 = mIntent.getStringExtra("hasValueId2");
        paramId = mIntent.getStringExtra("paramId");
        prestoreMoney = mIntent.getStringExtra("prestoreMoney");
        prestoreDay = mIntent.getStringExtra("prestoreDay");
        prestoreDaysStr = mIntent.getStringExtra("prestoreDaysStr");
        discountStr = mIntent.getStringExtra("discountStr");
        discountPriceStr = mIntent.getStringExtra("discountPriceStr");
        fundPriceStr = mIntent.getStringExtra("fundPriceStr");
        // Read from the key partitionOrder and forwarded under the same key.
        orderStr = mIntent.getStringExtra("partitionOrder");
        accessoryId = mIntent.getStringExtra("accessoryId");
        setIsWholesale = mIntent.getStringExtra("setIsWholesale");
        goodsIds = mIntent.getStringExtra("goodsIds");
        oldPrice = mIntent.getStringExtra("oldPrice");
        fundPrice = mIntent.getStringExtra("fundPrice");
        fundcode = mIntent.getStringExtra("fundcode");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each check is separate, and since the views are distinct, a click matches at most one
        // branch.
        if (v == mSelectBankLayout) {
            fundSupportBankList();
        }
        if (v == mSubmitBtn) {
            // The server is only contacted when every local check passes. vertification also sets
            // bankacctno and mobileno, which the request reads.
            if (vertification()) {
                fundCheckBankInfo();
            }
        }
        if (v == mFoundationNameTv) {
            // Opens the agreement page in the in-app web screen, which is resolved by class name
            // through the flavor's scheme.
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                    "com.telsaren.TddPay.activity.WebActivity", null);
            String url = URL.FUNDATIONPROTOCOL;
            it.putExtra("url", url);
            startActivity(it);
        }
    }

    /**
     * 验证
     *
     * @return 是否通过验证
     */
    public boolean vertification() {

        // Only plain spaces are removed, undoing the grouping added by textWatcher; for example,
        // "1234 5678" becomes "12345678".
        bankacctno = mBankCardEdit.getText().toString().replace(" ", "");
        mobileno = mPhoneEdit.getText().toString().replace(" ", "");

        // The checks run in screen order and stop at the first failure, so the user sees one toast
        // at a time.
        if (TextUtils.isEmpty(bankacctno)) {
            ToastUtil.Show("请正确输入卡号", mContext);
            return false;
        }

        if (TextUtils.isEmpty(bankname)) {
            ToastUtil.Show("请选择开户行", mContext);
            return false;
        }

        if (TextUtils.isEmpty(mobileno)) {
            ToastUtil.Show("请正确输入银行预留手机号", mContext);
            return false;
        }

        if (!mAgreeProtocolCheckbox.isChecked()) {
            ToastUtil.Show("请阅读并同意宝盈基金管理有限公司快付业务服务协议", mContext);
            return false;
        }

        return true;
    }

    /**
     * Joins the pieces between single spaces, so "1234 5678 9" gives "123456789". Runs of spaces
     * give empty pieces that add nothing, and a null argument throws NullPointerException from
     * split.
     */
    public String getAccountFromFormatString(String formatString) {
        String[] result = formatString.split(" ");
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
            // length counts the spaces already in the field, while text holds the bare digits used
            // for reformatting.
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
            // Reformats only when the field's length, spaces included, is a multiple of five (for
            // example on reaching 5 or 10 characters) and the bare number has at least two
            // characters. Otherwise the typed text is left as it is.
            if (length % 5 == 0) {
                if (text.length() > 1) {
                    mBankCardEdit.setText(formatStr);
                    // Puts the cursor at the end after setText has replaced the whole content.
                    mBankCardEdit.setSelection(formatStr.length());
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bank picker started with REQUESTCODE is handled, so
        // cancelling keeps the earlier choice.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            // All three fields are overwritten from the result, but the label only changes when a
            // bank name came back.
            bankname = data.getStringExtra("bankname");
            branchcode = data.getStringExtra("branchcode");
            branchname = data.getStringExtra("branchname");

            if (!TextUtils.isEmpty(bankname)) {
                mBankNameTv.setText(bankname);
            }
        }
    }

    /**
     * 查询开户行信息
     */
    public void fundSupportBankList() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Both requests here treat 551001 as success; any other code shows errorInfo in a
                // one-button dialog.
                if (551001 == respCode) {
                    // Parses the XML response into the bank list bean, reading entries under the
                    // column tag. It then passes the bean as a DataPacket to the picker, whose
                    // choice comes back through onActivityResult.
                    mFundSupportBankInfo = (FundSupportBankInfo) XmlUtil.getXmlObject(response, FundSupportBankInfo.class, "column");
                    if (mFundSupportBankInfo != null) {
                        startToNextActivityForResult(FundSupportBankListActivity.class, REQUESTCODE, new DataPacket[]{mFundSupportBankInfo});
                    }

                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Reuses the field as the request bean, which the parsed response replaces on
                // success.
                mFundSupportBankInfo = new FundSupportBankInfo();
                mFundSupportBankInfo.setFundCompanyId(fundCompanyId);
                // The request array holds an identifier, two lists of the bean's field names and
                // then the bean itself; only fundCompanyId is sent.
                Object[] encryParam = new Object[]{
                        "shopMall638",
                        new String[]{"fundCompanyId"},
                        new String[]{"fundCompanyId"},
                        mFundSupportBankInfo
                };
                return encryParam;
            }

            @Override
            public String method() {
                return "fundSupportBankList";
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequest();
    }

    /**
     * 核对银行信息
     */
    public void fundCheckBankInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // Carries the checked bank details plus every order extra received in initData
                    // to the next step.
                    Intent mIntent = new Intent(mContext, FundationCheckMoneyActivity.class);
                    mIntent.putExtra("fundCompanyId", fundCompanyId);
                    mIntent.putExtra("branchcode", branchcode);
                    mIntent.putExtra("bankacctno", bankacctno);
                    mIntent.putExtra("mobileno", mobileno);
                    mIntent.putExtra("bankname", bankname);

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
                    mIntent.putExtra("fundPrice", fundPrice);
                    mIntent.putExtra("fundcode", fundcode);

                    // goodsDetails goes through a Bundle because it is a Serializable rather than
                    // a String.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsDetails", goodsDetails);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                // Unlike the bank list query, this request carries the card and phone numbers and
                // is flagged for RSA encryption.
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Built from fields set by vertification and onActivityResult, so it must run
                // after both.
                mFundCheckBankInfo = new FundCheckBankInfo();
                mFundCheckBankInfo.setFundCompanyId(fundCompanyId);
                mFundCheckBankInfo.setBankname(bankname);
                mFundCheckBankInfo.setBranchcode(branchcode);
                mFundCheckBankInfo.setBankacctno(bankacctno);
                mFundCheckBankInfo.setMobileno(mobileno);
                Object[] encryParam = new Object[]{
                        "shopMall639",
                        new String[]{"fundCompanyId", "branchcode", "bankacctno", "mobileno", "bankname"},
                        new String[]{"fundCompanyId", "branchcode", "bankacctno", "mobileno", "bankname"},
                        mFundCheckBankInfo
                };
                return encryParam;
            }

            @Override
            public String method() {
                return "fundCheckBankInfo";
            }

            @Override
            public void failured(String errorInfo) {
                // Shows the failure message in the same dialog used for codes other than success.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
            }
        }.startRequest();
    }
}

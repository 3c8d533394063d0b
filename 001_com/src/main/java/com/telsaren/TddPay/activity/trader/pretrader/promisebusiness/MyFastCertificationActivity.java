/*
 * Collects a bank card number, a person's name and an ID card number for a quick certification
 * step, then hands submission to FastCertificationPresenter. initData copies the order details
 * carried by the launching Intent into the presenter. initUI binds the three input fields and the
 * commit button, and initListener wires the watchers and the click handler, so it needs the fields
 * that initUI filled. Every edit runs through MyTextWatcher, which cleans the text and re-checks
 * whether all three fields are non-empty to enable the button. The getters at the end implement
 * IFastCertificationView and return the normalised field values.
 */
package com.telsaren.TddPay.activity.trader.pretrader.promisebusiness;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.iview.shop.product.IFastCertificationView;
import com.telsaren.TddPay.presenter.shop.product.FastCertificationPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;

/**
 * 快速认证
 */
public class MyFastCertificationActivity extends BaseActivity implements IFastCertificationView {
    private Button btn_fastcertification_layout_commit;
    private TextInputLayout til_fastcertification_layout_bankcard_num, til_fastcertification_layout_person_name, til_fastcertification_layout_identity_card;//带出错提示框的EditText
    private EditText et_fastcertification_layout_bankcard_num, et_fastcertification_layout_person_name, et_fastcertification_layout_identity_card;//输入框

    /**
     * Created in initData; it holds every order value from the Intent and is asked to send the
     * certification request on commit.
     */
    private FastCertificationPresenter fastCertificationPresenter;

    /**
     * Each extra is forwarded unchanged: a missing string extra arrives as null, while isPrestore
     * defaults to true when absent.
     */
    @Override
    protected void initData(Intent intent, Serializable extras) {
        super.initData(intent, extras);

        fastCertificationPresenter = new FastCertificationPresenter(this, this);
        regPresenter(fastCertificationPresenter);
        fastCertificationPresenter.setParamId(intent.getStringExtra("paramId"));
        fastCertificationPresenter.setPrestoreMoney(intent.getStringExtra("prestoreMoney"));
        fastCertificationPresenter.setPrestoreDay(intent.getStringExtra("prestoreDay"));
        fastCertificationPresenter.setPrestoreDaysStr(intent.getStringExtra("prestoreDaysStr"));
        fastCertificationPresenter.setDiscountStr(intent.getStringExtra("discountStr"));
        fastCertificationPresenter.setDiscountPriceStr(intent.getStringExtra("discountPriceStr"));
        fastCertificationPresenter.setFundPriceStr(intent.getStringExtra("fundPriceStr"));
        fastCertificationPresenter.setAccessoryId(intent.getStringExtra("accessoryId"));
        fastCertificationPresenter.setSetIsWholesale(intent.getStringExtra("setIsWholesale"));
        fastCertificationPresenter.setGoodsIds(intent.getStringExtra("goodsIds"));
        fastCertificationPresenter.setOldPrice(intent.getStringExtra("oldPrice"));
        fastCertificationPresenter.setPartitionOrder(intent.getStringExtra("partitionOrder"));
        fastCertificationPresenter.setFundcode(intent.getStringExtra("fundcode"));
        fastCertificationPresenter.setFundPrice(intent.getStringExtra("fundPrice"));
        fastCertificationPresenter.setFundDayTital(intent.getStringExtra("fundDayTital"));
        fastCertificationPresenter.setFundPriceTital(intent.getStringExtra("fundPriceTital"));
        fastCertificationPresenter.setIsChooseBank(intent.getStringExtra("isChooseBank"));
        fastCertificationPresenter.setRedOrdersTital(intent.getStringExtra("redOrdersTital"));
        fastCertificationPresenter.setHasValueId1(intent.getStringExtra("hasValueId1"));
        fastCertificationPresenter.setHasValueId2(intent.getStringExtra("hasValueId2"));
        fastCertificationPresenter.setFundCompanyId(intent.getStringExtra("fundCompanyId"));
        fastCertificationPresenter.setPrestore(intent.getBooleanExtra("isPrestore", true));
        fastCertificationPresenter.setPayTipsText(intent.getStringExtra("prestorePayTip"));
        fastCertificationPresenter.setGoodsDetails(intent.getSerializableExtra("goodsDetails"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setCenterView(R.layout.activity_fastcertification_layout);

        //初始化各种组件
        til_fastcertification_layout_bankcard_num = (TextInputLayout) findViewById(R.id.til_fastcertification_layout_bankcard_num);
        // Each EditText is taken from its TextInputLayout rather than looked up by id, so the
        // watchers and getters act on the layout's own child.
        et_fastcertification_layout_bankcard_num = til_fastcertification_layout_bankcard_num.getEditText();
        til_fastcertification_layout_person_name = (TextInputLayout) findViewById(R.id.til_fastcertification_layout_person_name);
        et_fastcertification_layout_person_name = til_fastcertification_layout_person_name.getEditText();
        til_fastcertification_layout_identity_card = (TextInputLayout) findViewById(R.id.til_fastcertification_layout_identity_card);
        et_fastcertification_layout_identity_card = til_fastcertification_layout_identity_card.getEditText();
        btn_fastcertification_layout_commit = (Button) findViewById(R.id.btn_fastcertification_layout_commit);
        setTopTitle(getApplicationContext().getString(R.string.fastcertifiction_title));
    }

    @Override
    protected void initListener() {
        // Each field gets its own MyTextWatcher, which keeps the field it watches so one class can
        // apply a different cleanup rule per field.
        super.initListener();

        //输入框添加监听器
        et_fastcertification_layout_bankcard_num.addTextChangedListener(new MyTextWatcher(et_fastcertification_layout_bankcard_num));
        et_fastcertification_layout_person_name.addTextChangedListener(new MyTextWatcher(et_fastcertification_layout_person_name));
        et_fastcertification_layout_identity_card.addTextChangedListener(new MyTextWatcher(et_fastcertification_layout_identity_card));

        btn_fastcertification_layout_commit.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                //点击按钮，首先做文本框的判断，不为空则提交
                if (validateInputText()) {
                    // Validation is repeated at click time, so the request is only made when all
                    // three fields are non-empty.
                    fastCertificationPresenter.reqBuyIsCertification();
                }
            }
        });

    }

    /**
     * 更新按钮状态
     */
    private void updateButtonState() {
        // Called after every text change in any of the three fields, so the button's enabled state
        // follows validateInputText.
        if (validateInputText()) {
            btn_fastcertification_layout_commit.setEnabled(true);
        } else {
            btn_fastcertification_layout_commit.setEnabled(false);
        }
    }

    /**
     * 验证文本是否为空，三个都不为空则返回true，否则false
     */
    private boolean validateInputText() {
        // Emptiness is judged after the getters normalise the text: spaces are stripped from the
        // card number and the name and ID are trimmed, so a field holding only blanks counts as
        // empty.
        return !(TextUtils.isEmpty(getBankCarText())) && !(TextUtils.isEmpty(getPersonNameText())) && !(TextUtils.isEmpty(getIdentityCarText()));
    }

    /**
     * 将带空格的账号转换为不带空格的返回
     */
    public String getAccountFromFormatString(String formatAcc) {
        // Splitting on single spaces and joining the pieces drops every space; e.g. "6222 0201 1"
        // splits into 6222, 0201 and 1 and returns "622202011". A run of spaces yields empty
        // pieces, which add nothing.
        String acc = "";
        if (formatAcc.contains(" ")) {
            String[] result = formatAcc.split(" ");
            for (int i = 0; i < result.length; i++) {
                acc += result[i];
            }
        } else {
            acc = formatAcc;
        }
        return acc;
    }

    private class MyTextWatcher implements TextWatcher {
        private EditText editText;
        /**
         * text is the card number without spaces and length is the raw length including spaces;
         * both are captured in onTextChanged for use in afterTextChanged.
         */
        private String text = "";
        private int length = 0;
        private String formatStr = "";

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (editText == et_fastcertification_layout_bankcard_num) {
                text = getAccountFromFormatString(s.toString());
                length = s.length();
            } else if (editText == et_fastcertification_layout_person_name) {
                if (s.toString().contains(".")) {
                    // setText fires this watcher again; the second pass finds no dot and stops.
                    // The cursor is moved to the end because setText resets it.
                    et_fastcertification_layout_person_name.setText(s.toString().replace(".", ""));
                    et_fastcertification_layout_person_name.setSelection(et_fastcertification_layout_person_name.length());
                }
            }
            updateButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText == et_fastcertification_layout_bankcard_num) {
                formatStr = JudgmentLegal.formatBankNumber(text);
                // Reformatting only happens when the raw length, spaces included, is a multiple of
                // 5 and more than one character remains without spaces. For example, after typing
                // the fifth character of "12345" the length is 5 and text is "12345", so the field
                // is rewritten, while at length 4 nothing changes. An empty field also passes the
                // modulo test, but text.length() > 1 rules it out.
                if (length % 5 == 0 && text.length() > 1) {
                    // setText re-enters this watcher, which recomputes text and length from the
                    // new content; the cursor is put at the end because setText resets it.
                    et_fastcertification_layout_bankcard_num.setText(formatStr);
                    et_fastcertification_layout_bankcard_num.setSelection(formatStr.length());
                }
            }
        }
    }


    @Override
    public String getBankCarText() {
        // The spaces shown in the field are removed from the returned value.
        return et_fastcertification_layout_bankcard_num.getText().toString().replace(" ", "");
    }

    @Override
    public String getPersonNameText() {
        return et_fastcertification_layout_person_name.getText().toString().trim();
    }

    @Override
    public String getIdentityCarText() {
        return et_fastcertification_layout_identity_card.getText().toString().trim();
    }

}

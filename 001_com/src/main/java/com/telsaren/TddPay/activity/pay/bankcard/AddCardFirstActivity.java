/*
 * Collects the card number and holder name for the first step of adding a bank card and hands them
 * to AddCardFirstPresenter, which initData creates and registers with the base activity. The add
 * type comes from the "add_card_type" extra (1001 when absent), and an optional PayInfoBean
 * arrives as the serializable argument; both are stored on the presenter. On the commit click the
 * presenter validates input and then queries the bank name and card type, reading the fields back
 * through the IAddCardFirstView getters. When the add type is 1001, onCreate also asks the
 * presenter for the certificate status.
 */
package com.telsaren.TddPay.activity.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.ShortcutPayActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.bankcard.IAddCardFirstView;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.presenter.pay.bankcard.AddCardFirstPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.CardInputEditText;

import java.io.Serializable;

public class AddCardFirstActivity extends BaseActivity implements IAddCardFirstView {

    private CardInputEditText ct_add_card_first_card_no;
    private EditText et_add_card_first_holder_name;
    private TextView tv_add_card_first_support_bankcard;
    private Button btn_add_card_first_commit;

    private AddCardFirstPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new AddCardFirstPresenter(this, this);
        regPresenter(presenter);
        presenter.setAddType(intent.getIntExtra("add_card_type", 1001));
        // The pay info is optional; when no serializable is passed, the presenter's pay info is
        // left as it was.
        if (serializable != null) {
            presenter.setPayInfoBean((PayInfoBean)serializable);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_add_card_first);
        setTopTitle(getString(R.string.input_bank_info));

        ct_add_card_first_card_no = (CardInputEditText) findViewById(R.id.ct_add_card_first_card_no);
        et_add_card_first_holder_name = (EditText) findViewById(R.id.et_add_card_first_holder_name);
        btn_add_card_first_commit = (Button) findViewById(R.id.btn_add_card_first_commit);
        tv_add_card_first_support_bankcard = (TextView) findViewById(R.id.tv_add_card_first_support_bankcard);
        // The support-bank label is wrapped in <u> tags and parsed with Html.fromHtml so that it
        // is drawn underlined.
        tv_add_card_first_support_bankcard.setText(Html.fromHtml("<u>"+ApplicationContext.getString(R.string.pay_bankcard_add_support_bank_list)+"</u>"));
    }
    @Override
    protected void initListener() {
        super.initListener();
        // One listener serves both clickable views and decides what to do by comparing the clicked
        // view against the fields.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (view == btn_add_card_first_commit) {
                    // The bank query is sent only when checkInput returns true; both the
                    // validation and the request live in the presenter.
                    if (presenter.checkInput()) {
                        presenter.requestQueryBankNameCardType();
                    }
                } else if (view == tv_add_card_first_support_bankcard) {
                    // The support-bank link opens ShortcutPayActivity with no extras.
                    Intent it = new Intent(AddCardFirstActivity.this, ShortcutPayActivity.class);
                    startActivity(it);
                }
            }
        };
        btn_add_card_first_commit.setOnClickListener(lazyOnClickListener);
        tv_add_card_first_support_bankcard.setOnClickListener(lazyOnClickListener);
        et_add_card_first_holder_name.addTextChangedListener(textWatcher2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        // presenter is assigned only in initData, so this check relies on initData having run
        // inside super.onCreate; otherwise getAddType would be called on null.
        if (presenter.getAddType() == 1001) {
            presenter.requestIsCertificateStatus();
        }
    }

    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Strips every space as it is typed or pasted, so "Li Ming" becomes "LiMing". The
            // setText call fires onTextChanged again, but the new text has no space, so the
            // recursion stops after one extra pass.
            if (s.toString().contains(" ")) {
                et_add_card_first_holder_name.setText(s.toString().replace(" ", ""));
                // Replacing the text moves the cursor, so it is put back at the end of the cleaned
                // name.
                et_add_card_first_holder_name.setSelection(et_add_card_first_holder_name.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public String getBankcardStr() {
        return ct_add_card_first_card_no.getTextWithoutSpace();
    }

    @Override
    public String getUserName() {
        // trim also removes leading or trailing tabs and newlines, which the watcher does not
        // strip because it only replaces plain spaces.
        return et_add_card_first_holder_name.getText().toString().trim();
    }
    @Override
    public void setUserName(String userName) {
        // Text set here also passes through textWatcher2, so any spaces in the supplied name are
        // removed.
        et_add_card_first_holder_name.setText(userName);
    }
}

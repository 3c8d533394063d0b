/*
 * Lets the user type a bank card number, checks it with the server through the "valBankNo"
 * request, and on a match opens InputBankCardInfoActivity. Order details that arrive as extras in
 * initData are held in fields and forwarded to that next screen together with the bank name, logo
 * and card type. Those three values come from the comma-separated respBak field of the parsed
 * response. The "next" button in onClick is the only path that starts the request, and it sets
 * cardNum before the request body is built.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.AddBankCardBean;
import com.telsaren.TddPay.bean.PayCardInfoBean;
import com.telsaren.TddPay.sax.AddBankCardSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.view.CardInputEditText;

public class AddBankCardActivity extends BaseActivity {
    private TextView             tv_check_bank_support;
    private Button               bt_next_add_card;
    private Button               bt_back;

    private AddBankCardBean      addBankCardBean;
    private PayCardInfoBean      payCardInfoBean;

    private CardInputEditText    et_card_mun;

    private String               bankName;
    private String               logo;
    private String               cardType;

    private String               cardNum;
    private String               ordersName;
    private String               totalAmount;
    private String               businessType;
    private String               orderId;
    private String               consumType;
    private String               respBak;
    private String[]             split;

    private Intent               intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is null if the launching screen did not supply it; the values are only passed
        // on to the next screen.
        businessType = intent.getStringExtra("businessType");
        orderId = intent.getStringExtra("orderId");
        totalAmount = intent.getStringExtra("totalAmount");// 消费金额
        ordersName = intent.getStringExtra("ordersName");// 交易名称
        consumType = intent.getStringExtra("consumType");// 消费类型
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_add_bank_card);
        tv_check_bank_support = (TextView) findViewById(R.id.tv_check_bank_support);
        bt_next_add_card = (Button) findViewById(R.id.bt_next_add_card);
        et_card_mun = (CardInputEditText) findViewById(R.id.et_card_mun);
        bt_back = (Button) findViewById(R.id.bt_back);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_check_bank_support.setOnClickListener(this);
        bt_next_add_card.setOnClickListener(this);
        bt_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        this.intent = intent;
        switch (v.getId()) {
        case R.id.tv_check_bank_support:
            intent.setClass(this, SendCardBankActivity.class);
            startActivity(intent);
            break;
        case R.id.bt_next_add_card:// 验证卡号
            // Every space is removed, so "1234 5678" becomes "12345678". Input made only of spaces
            // therefore ends up empty and is stopped by the check below.
            cardNum = et_card_mun.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(cardNum)) {
                toastPlay("请填写卡号", ApplicationContext.getContext());
                return;
            }
            // The request is only sent when cardNum is non-empty, and getEncryptionParam reads
            // that field.
            requestVerifyCard();
            break;
        case R.id.bt_back:
            finish();
            break;
        }
    }

    /**
     * 验证卡号校检方法
     */
    private void requestVerifyCard() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only response code 551001 counts as a supported card; any other code shows the
                // unsupported-card toast and does not change screens.
                if (551001 == respCode) {
                    addBankCardBean = new AddBankCardSax().parseXML(response);
                    // respBak is a field, so if parsing returns null it keeps the value from an
                    // earlier verification.
                    if (addBankCardBean != null) {
                        respBak = addBankCardBean.getRespBak();
                    }
                    Intent it = new Intent();
                    it.setClass(AddBankCardActivity.this, InputBankCardInfoActivity.class);

                    // respBak is read as at least three comma-separated parts, for example
                    // "BankA,logoA,1001" gives bankName "BankA", logo "logoA" and cardType "1001".
                    // When respBak is empty, the next screen is still started but without any
                    // extras.
                    if (!TextUtils.isEmpty(respBak)) {
                        split = respBak.split(",");
                        bankName = split[0];
                        logo = split[1];
                        cardType = split[2];
                        // The card number is taken from the field again here: it is trimmed but
                        // keeps its inner spaces, unlike cardNum.
                        it.putExtra("cardNum", et_card_mun.getText().toString().trim());
                        it.putExtra("bankName", bankName);
                        it.putExtra("logo", logo);
                        it.putExtra("cardType", cardType);
                        it.putExtra("ordersName", ordersName);
                        it.putExtra("totalAmount", totalAmount);
                        it.putExtra("businessType", businessType);
                        it.putExtra("orderId", orderId);
                        it.putExtra("consumType", consumType);
                    }
                    startActivity(it);
                } else {
                    toastPlay("暂不支持此卡哦～", ApplicationContext.getContext());
                }
            }

            @Override
            public void failured(String errorInfo) {

            }

            @Override
            public String method() {
                return "valBankNo";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            // Builds the request body from the service code "ePos008", the field and parameter
            // name arrays, and a new bean that carries the space-free cardNum set in onClick.
            @Override
            public Object[] getEncryptionParam() {
                payCardInfoBean = new PayCardInfoBean();
                payCardInfoBean.setBankNo(cardNum);
                return new Object[] { "ePos008", new String[] { "bankNo" }, new String[] { "bankNo" }, payCardInfoBean };
            }
        }.startToEpos();
    }

}

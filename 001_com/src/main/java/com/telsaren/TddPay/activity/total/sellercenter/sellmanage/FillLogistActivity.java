/*
 * Lets the user enter the courier name and tracking number for a return and submits them. The
 * ReturnGoodsOrder passed in under the newReturnGoodsOrder extra is filled with both inputs when
 * the request is built and sent to saveCustomerService. On success, the order parsed from the
 * reply is handed back as the result with code 1001 and the screen closes. A TextWatcher on both
 * inputs keeps the submit button enabled only while neither input is empty.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;
import com.telsaren.TddPay.sax.ReturnGoodsSax;
import com.telsaren.TddPay.sax.SingReturnGoodsSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.view.NewResultDialog;

/*填写物流*/
public class FillLogistActivity extends BaseActivity implements TextWatcher{
    /**
     * oldReturnGoodsOrder is the order received from the caller and sent with the request;
     * newReturnGoodsOrder is the one parsed from the reply and returned.
     */
    private ReturnGoodsOrder oldReturnGoodsOrder, newReturnGoodsOrder;
    private EditText expCompanyName, expCompanyId;
    private Button btn, subBtn;
    private TextView centText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buttons come from initUI, so it must have run before this point. Submit goes
        // through onClick, while the title's left button just closes the screen.
        subBtn.setOnClickListener(this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initUI() {
        super.initUI();
        // Uses setContentView rather than setCenterView, so the title bar holding bt_left and
        // tv_center comes from this layout itself.
        setContentView(R.layout.activity_fill_logistics_detail);
        View layoutView = findViewById(R.id.title_layout);
        btn = (Button) layoutView.findViewById(R.id.bt_left);

        centText = (TextView) layoutView.findViewById(R.id.tv_center);
        expCompanyName = (EditText) findViewById(R.id.logistics_name);
        expCompanyId = (EditText) findViewById(R.id.logistics_no);
        subBtn = (Button) findViewById(R.id.submit);
        // Both inputs share this activity as their watcher, so a change in either one re-checks
        // both.
        expCompanyId.addTextChangedListener(this);
        expCompanyName.addTextChangedListener(this);
        centText.setText("填写物流");
    }

    @Override
    protected void initData() {
        super.initData();

        oldReturnGoodsOrder = (ReturnGoodsOrder) getIntent().getSerializableExtra("newReturnGoodsOrder");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 发送物流
     */
    public void addLogistics() {

        new HttpRequest(this) {

            @Override
            public void responseXML( int respCode, String errorInfo, String responseXML) throws Exception {
                DialogUtil.dismissDialog();
                if (respCode == 551001) {
                    ReturnGoodsSax mSax = new ReturnGoodsSax();
                    mSax.parseXML(responseXML);
                    SingReturnGoodsSax singSax = new SingReturnGoodsSax();
                    newReturnGoodsOrder = singSax.parseXML(responseXML);

                    Intent intent = new Intent();
                    intent.putExtra("newReturnGoodsOrder", newReturnGoodsOrder);
                    // The reply's order goes back under the same extra key the screen was started
                    // with.
                    FillLogistActivity.this.setResult(1001, intent);
                    FillLogistActivity.this.finish();
                } else if (respCode == 551018) {
                    // 551018 only shows a toast and keeps the screen open so the user can submit
                    // again.
                    FillLogistActivity.this.toastPlay("提交信息失败", FillLogistActivity.this);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }


            @Override
            public Object[] getEncryptionParam() {
                // The inputs are read when the request is built, so the values sent are the ones
                // on screen at that moment; the tracking number from logistics_no goes out as
                // expCompanyId.
                oldReturnGoodsOrder.setExpCompanyId(expCompanyId.getText().toString());
                oldReturnGoodsOrder.setExpCompanyName(expCompanyName.getText().toString());
                return new Object[]{"shopMall2021", new String[]{"returnId", "expCompanyId", "expCompanyName"}, new String[]{"returnId", "expCompanyId", "expCompanyName"},
                        oldReturnGoodsOrder};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(FillLogistActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public String method() {
                return "saveCustomerService";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }


        }.startRequestNoFastClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                String logisticsName = expCompanyName.getText().toString();
                String logisticsNo = expCompanyId.getText().toString();
                // Re-checks both inputs, so a click with an empty field sends nothing whatever the
                // button's current state.
                if (!TextUtils.isEmpty(logisticsName) && !TextUtils.isEmpty(logisticsNo)) {
                    addLogistics();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Disabling happens here and enabling happens in afterTextChanged. Together, each edit
        // leaves the button grey and disabled when either field is empty, and orange and enabled
        // when both have text.
        if (TextUtils.isEmpty(expCompanyId.getText().toString()) || TextUtils.isEmpty(expCompanyName.getText().toString())) {
            subBtn.setBackgroundResource(R.drawable.btn_gray_bg);
            subBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if ((!TextUtils.isEmpty(expCompanyId.getText().toString())) && (!TextUtils.isEmpty(expCompanyName.getText().toString()))) {
            subBtn.setBackgroundResource(R.drawable.btn_orange_bg);
            subBtn.setEnabled(true);
        }
    }
}

/*
 * Takes the card digits and phone number typed on this screen, writes them into the SignPage
 * received from the previous screen, then moves on to SignActivity with that SignPage and closes
 * this screen. receiveDataFromPrevious must run before any button click, because onClick writes
 * into signPage without a null check. Both buttons reach the same hand-off. Cancel sends "0" for
 * both values.
 */
package com.telsaren.TddPay.activity.total.pay.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;

public class PaytipsInformationActivity extends BaseActivity {

    private Button btn_paytipschoosebank_cancle;
    private Button btn_paytipschoosebank_ok;
    private EditText edt_bankNo;
    private EditText edt_bankNophoneno;
    private TextView tv_quickPayCardNo;
    /**
     * Taken from index 0 of the packets passed in from the previous screen, and null until
     * receiveDataFromPrevious runs.
     */
    private SignPage signPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.paytipschoosebank);
        setTopText("开通快捷支付");
        btn_paytipschoosebank_cancle = (Button) findViewById(R.id.btn_paytipschoosebank_cancle);
        btn_paytipschoosebank_ok = (Button) findViewById(R.id.btn_paytipschoosebank_ok);
        tv_quickPayCardNo= (TextView) findViewById(R.id.tv_quickPayCardNo);
        edt_bankNo= (EditText) findViewById(R.id.edt_bankNo);
        edt_bankNophoneno= (EditText) findViewById(R.id.edt_bankNophoneno);
        setUI();
    }

    private void setUI() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_paytipschoosebank_ok.setOnClickListener(this);
        btn_paytipschoosebank_cancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These defaults are what cancel ends up sending, so after cancel SignActivity gets a
        // SignPage with "0" as both card number and phone.
        String bankNo="0";
        String bankNoPhone="0";
        if(v==btn_paytipschoosebank_cancle){
            bankNo="0";
            bankNoPhone="0";
        }else if(v==btn_paytipschoosebank_ok){
            // The card field is checked before the phone field. Each failure shows a one-button
            // dialog and returns before signPage is touched, so the screen stays open for
            // correction.
            if(TextUtils.isEmpty(edt_bankNo.getText().toString().trim())){
                NewDialogUtil.showOneBtnDialog(this,"请输入交易卡背面三位数",null,"确定",true);
                return;
            }
            if(TextUtils.isEmpty(edt_bankNophoneno.getText().toString().trim())){
                NewDialogUtil.showOneBtnDialog(this,"请输入预留的手机号码",null,"确认",true);
                return;
            }
            bankNo=edt_bankNo.getText().toString().trim();
            bankNoPhone=edt_bankNophoneno.getText().toString().trim();
        }
        // Both buttons reach this point, so signPage is always changed before navigating.
        signPage.setQuickPayCardNo(bankNo);
        signPage.setPhone(bankNoPhone);
        this.startToNextActivity(SignActivity.class, new DataPacket[]{signPage});
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // An empty list throws IndexOutOfBoundsException, and a first packet that is not a
        // SignPage throws ClassCastException.
        signPage=(SignPage) dataLists.get(0);
    }
}

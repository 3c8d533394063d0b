/*
 * Final screen of the bank-card flow: it confirms that the card application was submitted and
 * routes the user onward. It takes the AddBankInfo from the previous step, and the marker in it
 * decides the exit path. Coming from the receiving-card list ("1004"), leaving is a plain back.
 * Otherwise it returns to a new MoneyReceiptActivity, and it may offer certification through the
 * Next button.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.user.UserManager;

import java.util.ArrayList;

public class ReceiveAddBankCardResultActivity extends BaseActivity{

    private Button next_btn; //下一步
    private AddBankInfo mAddBankInfo; //绑卡信息
    private TextView bankcard_info_tv; //尾号显示
    /**
     * Copied from the received AddBankInfo; "1004" selects plain back behaviour and hides the Next
     * button.
     */
    private String marker;
    /**
     * 标记用户从哪个页面跳转过来
     */
    public static final String MARK_FROM_MONEY_RECEIPT = "1002";
    public static final String MARK_FROM_CERTIFICATION = "1003";
    public static final String MARK_FROM_RECEIVE_BANKCARD_LIST = "1004";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.receive_add_bandcard_result);
        setLeftButton(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0,0,20,0);
        setTopText(getString(R.string.select_card_type_tv));
        next_btn = (Button)findViewById(R.id.next_btn);
        bankcard_info_tv = (TextView)findViewById(R.id.bankcard_info_tv);

        // initUI relies on receiveDataFromPrevious having already set mAddBankInfo, since it reads
        // the card number here.
        bankcard_info_tv.setText(getBankNumber(mAddBankInfo.getBankCard())+"尾号银行卡的申请已提交成功,我们会尽快为您审核,一个工作日内将为您出示结果");

        // Next is hidden when the user came from the card list or when the user's certificate
        // status equals 1003; otherwise it leads to CertificationActivity.
        if("1004".equals(marker)||UserManager.getUser().getnCertificateStatus() == 1003){
            next_btn.setVisibility(View.GONE);
        }else{
            next_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取银行卡尾号
     */
    public String getBankNumber(String number){
        // Takes the last four characters; for example, "6222000011112222" has length 16, so
        // substring(12,16) gives "2222".
        int leng = number.length();
        return mAddBankInfo.getBankCard().substring(leng - 4,leng);
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        next_btn.setOnClickListener(this);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the card-list origin pops normally; every other marker rebuilds the receipt screen.
        if ("1004".equals(marker)){
            super.onBackPressed();
        }else{
            // Any MoneyReceiptActivity tracked by AppManager is closed before a new one is started
            // with the marker, and then this screen finishes.
            AppManager.getAppManager().finishActivity(MoneyReceiptActivity.class);
            Intent it = new Intent(ReceiveAddBankCardResultActivity.this,MoneyReceiptActivity.class);
            it.putExtra("marker", mAddBankInfo.getMarker());
            startActivity(it);
            finish();
        }

    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only packets whose exact class is AddBankInfo are taken; if there are several, the last
        // one wins.
        for (DataPacket dataPacket: dataLists){
            if (dataPacket.getClass().equals(AddBankInfo.class)){
                mAddBankInfo = (AddBankInfo)dataPacket;
                marker = mAddBankInfo.getMarker();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.next_btn:
                // This screen finishes after starting certification, so back from there does not
                // return here.
                startToNextActivity(CertificationActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Middle step of adding a card. It shows the holder's name and masked card number from the
 * incoming AddBankInfo, and lets the user pick bank and card type through SelectCardTypeActivity
 * for a result. The choice is then forwarded to AddBankCardSecondStepActivity. bankName and
 * cardType are held in fields until a navigation, and are copied into the shared AddBankInfo just
 * before each one.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;

/**
 * 描述：选择银行及卡类型后继续添加银行卡的页面
 */
public class UnFindCardTypeActivty extends BaseActivity{

    private TextView mNameTv;

    private TextView mBankCardTv;

    private TextView mSelectCardTypeTv;

    private Button mAddCardNextBtn;

    /**
     * Ties the request started from the select row to the matching case in onActivityResult.
     */
    private final int REQUESTCODE = 1001;

    private AddBankInfo mAddBankInfo;

    /**
     * Bank name returned by the selector; null until a RESULT_OK result comes back.
     */
    private String bankName;

    private String cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_unfind_card_type);
        setTopText(getString(R.string.input_bank_info));
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mBankCardTv = (TextView) findViewById(R.id.bank_card_tv);
        mSelectCardTypeTv = (TextView) findViewById(R.id.select_card_type_tv);
        mAddCardNextBtn = (Button) findViewById(R.id.add_card_next_btn);
       // If no AddBankInfo packet arrived, the labels stay empty, but the click handlers still
       // dereference mAddBankInfo.
       if(mAddBankInfo != null){
           mNameTv.setText(mAddBankInfo.getCardHolderName());
           mBankCardTv.setText(JudgmentLegal.toBankNumberStar(mAddBankInfo.getBankCard()));
       }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectCardTypeTv.setOnClickListener(this);
        mAddCardNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mSelectCardTypeTv){
           // Writing the current choice back before launching lets the selector preselect it. On
           // the first tap both values are null, so the selector starts on the deposit type.
           mAddBankInfo.setBankName(bankName);
           mAddBankInfo.setCardType(cardType);
            startToNextActivityForResult(SelectCardTypeActivity.class,REQUESTCODE, new DataPacket[] {mAddBankInfo});
        }

        if(v == mAddCardNextBtn){
            // Passes when either value is present; since the selector returns both together, a
            // single successful selection satisfies it.
            if(!JudgmentLegal.isNull(bankName) || !JudgmentLegal.isNull(cardType)){
                mAddBankInfo.setBankName(bankName);
                mAddBankInfo.setCardType(cardType);
                startToNextActivity(AddBankCardSecondStepActivity.class,new DataPacket[]{mAddBankInfo});
            }else{
                NewDialogUtil.showOneBtnDialog(this,"请选择银行卡类型!",null,getString(R.string.sure),true);
            }

        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for(DataPacket dataPacket:dataLists){
            if(dataPacket.getClass().equals(AddBankInfo.class)){
                mAddBankInfo = (AddBankInfo)dataPacket;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the previous bankName and cardType untouched.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUESTCODE:
                    bankName = data.getStringExtra("bankName");
                    cardType = data.getStringExtra("cardType");
                    // Shows bank and card-type label side by side, separated by two spaces.
                    mSelectCardTypeTv.setText(bankName+"  "+cardType);
                    break;
                default:
                    break;
            }
        }
    }

}

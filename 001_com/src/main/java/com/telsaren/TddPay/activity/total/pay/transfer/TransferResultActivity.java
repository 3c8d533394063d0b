/*
 * Shows the outcome of a transfer using a Transfer bean passed from the previous screen. initUI
 * reads the transfer field directly to fill in the result text, payee, amount, time, masked card
 * number, remark and payment way. It therefore depends on receiveDataFromPrevious having set that
 * field first.
 */
package com.telsaren.TddPay.activity.total.pay.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.Transfer;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 转账结果
 * 
 */
public class TransferResultActivity extends BaseActivity {

    private TextView tvResult, tvAccount, tvMoney, tvTime,tv_reasbak,tv_bankcode;
    private Transfer transfer;
    private InterData interData;

    private TextView tv_transferpaymentway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setBottomVisable(View.VISIBLE);
        setCenterView(R.layout.activity_total_transfer2sanweiduaccount3);
        setTopText(R.string.transfer2bankcard); // 转账
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tv_bankcode = (TextView) findViewById(R.id.tv_bankcode);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tv_transferpaymentway = (TextView)findViewById(R.id.tv_transferpaymentway);
        // The transsuccess2other format string is filled with the cardholder name.
        tvResult.setText(String.format(getString(R.string.transsuccess2other), transfer.getCardholder()));
        tvAccount.setText(transfer.getCardholder());
        // The amount goes to formatMoney with pattern 0.00 and factor 100.0. When
        // getStrTradeAmount is null, "0" is passed instead. Otherwise getCarryMoney must be an
        // integer string, or Integer.valueOf throws NumberFormatException.
        tvMoney.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(transfer.getStrTradeAmount() != null ? Integer.valueOf(transfer.getCarryMoney()) : "0"), 100.0));
        tvTime.setText(transfer.getResponseTime());
        tv_reasbak = (TextView) findViewById(R.id.tv_reasbak);

        // The collection account is reformatted for display before it is shown.
        String cardNumFomat=JudgmentLegal.showBankCardNumberOutput(transfer.getCollectionAccount());
        tv_bankcode.setText(cardNumFomat);
        tv_reasbak.setText(transfer.getRespBak());

        // The isRealPay flag is turned into display text by BaseUtil.realtimeTransfer.
        tv_transferpaymentway.setText(BaseUtil.realtimeTransfer(transfer.getIsRealPay()));
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Matching uses exact class equality, so subclasses of Transfer or InterData are skipped,
        // and if several packets match, the last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Transfer.class)) {
                transfer = (Transfer) dataPacket;
            }else if (dataPacket.getClass().equals(InterData.class)) {
                interData = (InterData) dataPacket;
            }
        }
    }
}

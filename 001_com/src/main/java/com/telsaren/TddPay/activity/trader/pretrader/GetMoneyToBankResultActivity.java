/*
 * Shows the result of a withdrawal to a bank card, filled from the PreTraderGetMoneyNew packet
 * passed on by the previous screen. receiveDataFromPrevious keeps that packet, and initUI copies
 * the cardholder, amount, masked card, order id, current time and arrival text from it into the
 * layout. The title-bar back button and the hardware back key both close every screen of the
 * withdrawal flow and open a new order list. The return button opens the home screen instead.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.PreTraderOutMoneyWayActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.pretraderBankList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Date;

/**
 * 返现-提现
 * 提现到银行卡结果页
 */
public class GetMoneyToBankResultActivity extends BaseActivity {
    private TextView mUserNameTv, mMoneyAccountTv, mMoneyToBankTv, mOrderIdTv, mTimeTv, result_tv;
    private Button mReturnBtn;
    private PreTraderGetMoneyNew preTraderGetMoneyNew;

    /**
     * Index into the packet's bank card list; initUI reads the cardholder, bank name and card
     * number from that one entry.
     */
    private int location;//上一页传过来的选择银行卡的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_get_money_to_bank_result);
        setTopText(getString(R.string.check_out_money_to_bank));
        mUserNameTv = (TextView) findViewById(R.id.user_name_tv);
        mMoneyAccountTv = (TextView) findViewById(R.id.money_account_tv);
        mMoneyToBankTv = (TextView) findViewById(R.id.money_to_bank_tv);
        mOrderIdTv = (TextView) findViewById(R.id.order_id_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mReturnBtn = (Button) findViewById(R.id.return_btn);
        result_tv = (TextView) findViewById(R.id.result_tv);
        // The packet is present only if receiveDataFromPrevious found a PreTraderGetMoneyNew;
        // without it every text view keeps its layout default.
        if (preTraderGetMoneyNew != null) {
            location = preTraderGetMoneyNew.getLocation();
            mUserNameTv.setText(preTraderGetMoneyNew.getmPretraderBankList().get(location).getCardholder());
            // Puts the fullwidth yuan sign in front of the amount from getRealityMoney, formatted
            // through formatMoney with the 0.00 pattern and the factor 100. The balance result
            // page shows the applied amount instead.
            mMoneyAccountTv.setText("\uffe5" + JudgmentLegal.formatMoney("0.00", preTraderGetMoneyNew.getRealityMoney(), 100));
            // Shows the bank name, an asterisk and the last four characters of the card number, so
            // card 6222021234567890 becomes BankName*7890. The card string must have at least four
            // characters for this substring to work.
            mMoneyToBankTv.setText(preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankName() + "*" + preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankCard().substring(preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankCard().length() - 4, preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankCard().length()));
            mOrderIdTv.setText(preTraderGetMoneyNew.getOrdersId());
            // The time shown is the device clock when the view is built, not a time carried by the
            // packet.
            mTimeTv.setText(DateUtil.getStringFromDateTwo(new Date()));
            // The arrival text is a fixed prefix followed by the packet's account-time string.
            result_tv.setText("款项将在" + preTraderGetMoneyNew.getAccountTimeStr());
        }
    }

    /*提现到银行卡成功后点击返回键，关闭提现流程页面并跳转至订单列表*/
    @Override
    protected void initListener() {
        super.initListener();
        mReturnBtn.setOnClickListener(this);
        // Replaces the base title-bar back behaviour so that it matches onKeyDown.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks AppManager to close each screen of the withdrawal flow, the existing order
                // list included. A new order list is then started, so the user lands on a fresh
                // copy after the withdrawal.
                AppManager.getAppManager().finishActivity(PreTraderOrderListActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderOderDetailActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderGetMoneyFirstAcitivty.class);
                AppManager.getAppManager().finishActivity(PreTraderOutMoneyWayActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderGetMoneyToBankActivity.class);
                AppManager.getAppManager().finishActivity(GetMoneyToBankResultActivity.class);
                startToNextActivity(PreTraderOrderListActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mReturnBtn) {
            // Builds the home-screen intent from its class name and the flavor's directory name;
            // this screen is not finished here.
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity",
                    null);
            startActivity(intent);
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Matches the exact class, so a subclass would be skipped; if several packets match,
            // the last one wins.
            if (dataPacket.getClass().equals(PreTraderGetMoneyNew.class)) {
                preTraderGetMoneyNew = (PreTraderGetMoneyNew) dataPacket;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = false;

        // Same teardown as the title-bar button. Returning true consumes the key, so the
        // framework's default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(PreTraderOrderListActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderOderDetailActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderGetMoneyFirstAcitivty.class);
            AppManager.getAppManager().finishActivity(PreTraderOutMoneyWayActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderGetMoneyToBankActivity.class);
            AppManager.getAppManager().finishActivity(GetMoneyToBankResultActivity.class);
            startToNextActivity(PreTraderOrderListActivity.class);
            is = true;
        } else {
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }
}

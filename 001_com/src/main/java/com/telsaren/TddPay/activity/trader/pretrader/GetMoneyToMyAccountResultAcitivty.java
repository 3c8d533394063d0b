/*
 * Shows the result of a withdrawal into the user's own balance, reached from
 * GetMoneyToMyAccountActivity with the same PreTraderGetMoneyNew packet. receiveDataFromPrevious
 * keeps the packet, and initUI fills the time, account, amount and order id from the packet and
 * the current user. The title-bar back button and the hardware back key both close every screen of
 * the withdrawal flow and start a new order list. The return button opens the home screen.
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
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Date;

/**
 * 返现-提现
 * 提现到余额结果页
 */
public class GetMoneyToMyAccountResultAcitivty extends BaseActivity {
    private TextView mUserNameTv, mMoneyAccountTv, mOrderIdTv, mTimeTv;//用户名,提现金额,订单编号,提现时间
    private Button mReturnBtn;
    private PreTraderGetMoneyNew preTraderGetMoneyNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_get_money_to_myaccount_result);
        setTopText(getString(R.string.get_money_to_my_account));
        mReturnBtn = (Button) findViewById(R.id.return_btn);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mUserNameTv = (TextView) findViewById(R.id.user_name_tv);
        mMoneyAccountTv = (TextView) findViewById(R.id.money_account_tv);
        mOrderIdTv = (TextView) findViewById(R.id.order_id_tv);
        // Filled only when receiveDataFromPrevious stored the packet. The time is the device clock
        // at this point, and the account comes from UserManager, not the packet.
        if (preTraderGetMoneyNew != null) {
            //提现时间
            mTimeTv.setText(DateUtil.getStringFromDateTwo(new Date()));
            mUserNameTv.setText(UserManager.getUser().getCurrentAccount());
            // Uses the applied amount from getAppleyMoney, the same value the confirm screen
            // showed. It is formatted through formatMoney with the 0.00 pattern and factor 100,
            // behind a fullwidth yuan sign.
            mMoneyAccountTv.setText("\uffe5" + JudgmentLegal.formatMoney("0.00", preTraderGetMoneyNew.getAppleyMoney(), 100));
            mOrderIdTv.setText(preTraderGetMoneyNew.getOrdersId());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mReturnBtn.setOnClickListener(this);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the balance-withdrawal chain, which differs from the bank result page by
                // closing GetMoneyToMyAccountActivity, then opens a new order list.
                AppManager.getAppManager().finishActivity(PreTraderOrderListActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderOderDetailActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderGetMoneyFirstAcitivty.class);
                AppManager.getAppManager().finishActivity(PreTraderOutMoneyWayActivity.class);
                AppManager.getAppManager().finishActivity(GetMoneyToMyAccountActivity.class);
                AppManager.getAppManager().finishActivity(GetMoneyToMyAccountResultAcitivty.class);
                startToNextActivity(PreTraderOrderListActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mReturnBtn) {
            // Starts the home screen from its class name and the flavor's directory name; this
            // page itself is not finished here.
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity",
                    null);
            startActivity(intent);
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Keeps the last packet whose class is exactly PreTraderGetMoneyNew; other packets are
            // ignored.
            if (dataPacket.getClass().equals(PreTraderGetMoneyNew.class)) {
                preTraderGetMoneyNew = (PreTraderGetMoneyNew) dataPacket;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = false;

        // Same teardown as the title-bar button. Returning true consumes the back key, so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(PreTraderOrderListActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderOderDetailActivity.class);
            AppManager.getAppManager().finishActivity(PreTraderGetMoneyFirstAcitivty.class);
            AppManager.getAppManager().finishActivity(PreTraderOutMoneyWayActivity.class);
            AppManager.getAppManager().finishActivity(GetMoneyToMyAccountActivity.class);
            AppManager.getAppManager().finishActivity(GetMoneyToMyAccountResultAcitivty.class);
            startToNextActivity(PreTraderOrderListActivity.class);
            is = true;
        } else {
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }
}

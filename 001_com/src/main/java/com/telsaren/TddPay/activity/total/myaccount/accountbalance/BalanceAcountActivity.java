/*
 * Shows the member's withdrawable balance and an optional expiring red-packet row, and sends taps
 * to recharge, withdrawal or the bill list. initData creates a BalanceAccountPresenter with this
 * activity as its view. Each onResume asks the presenter for fresh member data, and the reply
 * comes back through showBalanceAmount, which fills the views looked up in initUI. The withdrawal
 * screen gets the presenter's current member data as an intent extra.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewMyBillActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.IBalanceAccountView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMemberNoRedPack;
import com.telsaren.TddPay.presenter.pay.BalanceAccountPresenter;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.io.Serializable;

public class BalanceAcountActivity extends BaseActivity implements IBalanceAccountView{

    private RelativeLayout mRechargeAccountLayout,
            mGetAccountLayout;

    /**
     * Created in initData and dereferenced in onResume, so initData must have run before the first
     * onResume.
     */
    private BalanceAccountPresenter presenter;

    private TextView mCarryMoneyTv ;

    private RelativeLayout rl_balance_account_red_packet;
    private TextView tv_balance_account_red_packet_timeout;
    private TextView tv_balance_account_income_detail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new BalanceAccountPresenter(this,this);
        regPresenter(presenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.account_balance));
        setCenterView(R.layout.activity_balance_acount);
        mCarryMoneyTv = (TextView)findViewById(R.id.carry_money_tv);
        rl_balance_account_red_packet = (RelativeLayout)findViewById(R.id.rl_balance_account_red_packet);
        tv_balance_account_red_packet_timeout = (TextView)findViewById(R.id.tv_balance_account_red_packet_timeout);
        tv_balance_account_income_detail = (TextView)findViewById(R.id.tv_balance_account_income_detail);
        mRechargeAccountLayout = (RelativeLayout)findViewById(R.id.recharge_account_layout);
        mGetAccountLayout = (RelativeLayout)findViewById(R.id.get_account_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, not just once, refreshes the balance after the user comes
        // back from the recharge or withdrawal screens.
        presenter.requestMemberNoRedPack();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRechargeAccountLayout.setOnClickListener(this);
        mGetAccountLayout.setOnClickListener(this);
        rl_balance_account_red_packet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mRechargeAccountLayout){
            // Recharge is opened through navigate with a class-name string rather than an explicit
            // Intent.
            navigate("com.telsaren.TddPay.activity.pay.BalanceRechargeActivity");
        }else if( v == mGetAccountLayout){
            Intent intent = new Intent(this, BalanceCheckOutActivity.class);
            // The checkout screen gets the member data under the key "MemberNoRedPack". The value
            // is whatever the presenter returns at tap time, so it reflects only replies that
            // arrived before the tap.
            intent.putExtra("MemberNoRedPack", presenter.getGetMemberNoRedPack());
            startActivity(intent);
        }else if( v == rl_balance_account_red_packet){
            Intent it = new Intent(this,NewMyBillActivity.class);
            it.putExtra("type","1005");
            startActivity(it);
        }
    }

    @Override
    public void showBalanceAmount(RespGetMemberNoRedPack redPackBean) {
        mCarryMoneyTv.setText(MoneyFormatter.formatFenPlain(redPackBean.carryMoney));
        // The row is hidden only when redCount is null, empty or exactly "0"; other strings such
        // as "00" still show it. Example: redCount "3" shows the row with text saying 3 red
        // packets expire soon.
        if (TextUtils.isEmpty(redPackBean.redCount) || TextUtils.equals("0", redPackBean.redCount)) {
            rl_balance_account_red_packet.setVisibility(View.GONE);
        } else {
            rl_balance_account_red_packet.setVisibility(View.VISIBLE);
            tv_balance_account_red_packet_timeout.setText(String.format("您有%s个红包即将过期，请尽快使用", redPackBean.redCount));
            // The details label is wrapped in <u> so that Html.fromHtml renders it underlined.
            tv_balance_account_income_detail.setText(Html.fromHtml("<u>"+ApplicationContext.getString(R.string.checkdetails)+"</u>"));
        }
    }
}

/*
 * Third step of the bank-card withdrawal, showing the confirmed request. initData reads the
 * CashApply and the two bank labels that step 2 put into the intent, and initUI then fills the
 * labels from them. The fee row and the actual-amount row are always made visible, and the actual
 * amount is recomputed as cash amount minus fee.
 */
package com.telsaren.TddPay.activity.total.pay.extractmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/** 提现到银行卡成功第三步显示确认提现申请成功信息 */
public class Withdrawal2BankCardStep3Activity extends BaseActivity
{
    private TextView       tvAccount;
    private TextView       tvBankAccount;
    private TextView       tvMoney;
    private TextView       tvNum;
    private TextView       tvTime;
    String                 bank;
    String                 bankCard;
    private CashApply      confirmeCashApply;
    private LinearLayout linearlayoutActualAmount;
    private LinearLayout linearlayoutrealtimeAccount;
    private TextView actualAmount;
    private TextView tv_actualAmount;
    private TextView realtimeAccount;
    private TextView tv_realtimeAccount;
    private View view;
    private View viewreal;
    long handlingfee;
    long sum;
    long usable;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void initData()
    {
        super.initData();

        // The keys match those step 2 uses when it starts this screen, and bank and bankCard are
        // shown as received.
        bank = getIntent().getStringExtra("bank");
        bankCard = getIntent().getStringExtra("bankCard");
        // initUI dereferences this bean without a check, so initData must run first with the extra
        // present.
        confirmeCashApply = (CashApply) getIntent().getSerializableExtra("confirmeCashApply");

    }

    @Override
    protected void initUI()
    {
        super.initUI();
        setCenterView(R.layout.activity_total_withdrawal2bankcardstep3);
        setTopText(R.string.getmoney);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvBankAccount = (TextView) findViewById(R.id.tv_bankcardnum);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTime = (TextView) findViewById(R.id.tv_time);
        linearlayoutActualAmount=(LinearLayout) findViewById(R.id.linearlayoutActualAmount);
        linearlayoutrealtimeAccount=(LinearLayout) findViewById(R.id.linearlayoutrealtimeAccount);
        actualAmount=(TextView) findViewById(R.id.actualAmount);
        tv_actualAmount=(TextView) findViewById(R.id.tv_actualAmount);
        realtimeAccount=(TextView) findViewById(R.id.realtimeAccount);
        tv_realtimeAccount=(TextView) findViewById(R.id.tv_realtimeAccount);
        view=findViewById(R.id.view);
        viewreal=findViewById(R.id.viewreal);
        // 显示手续费与实际到账金额
        linearlayoutActualAmount.setVisibility(View.VISIBLE);
        linearlayoutrealtimeAccount.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        viewreal.setVisibility(View.VISIBLE);



        actualAmount.setText("手续费");

        realtimeAccount.setText("实际到账金额");
        tvAccount.setText(_global.GetCurrentAccount());
        // Same arithmetic as step 2: cash "10000" and fee "200" leave 9800 as the actual amount.
        // Both strings must be integers, or parseLong throws.
        usable=Long.parseLong(confirmeCashApply.getCashAmount());
        handlingfee=Long.parseLong(confirmeCashApply.getHandlingFee());
        sum=usable-handlingfee;
        tvMoney.setText("￥"+JudgmentLegal.formatMoneyForState(confirmeCashApply.getCashAmount()));
        tv_actualAmount.setText("￥"+ JudgmentLegal.formatMoneyForState(confirmeCashApply.getHandlingFee()));
        tv_realtimeAccount.setText("￥"+JudgmentLegal.formatMoneyForState(String.valueOf(sum)));
        tvBankAccount.setText(bank + bankCard);
        // The request id and the response time come straight from the server's reply bean.
        tvNum.setText(confirmeCashApply.getMemCashId());
        tvTime.setText(confirmeCashApply.getRespTime());
    }

    @Override
    protected void initListener()
    {
        super.initListener();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

}

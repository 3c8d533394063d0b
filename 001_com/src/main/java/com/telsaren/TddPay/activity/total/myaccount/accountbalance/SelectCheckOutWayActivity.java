/*
 * Lets the user pick the card a balance withdrawal is paid out to, and hands the choice back to
 * the caller. The card passed in as the "bankCard" extra is highlighted when the presenter's card
 * list arrives through queryCashCardInfo. Each onResume asks the presenter again, so a card added
 * through the plus menu shows up on return. Tapping a row stores that card's number and name in
 * the launching intent, sets RESULT_OK and finishes.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SelectBalanceCheckOutCardAdapter;
import com.telsaren.TddPay.iview.pay.ISelectCheckOutView;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.presenter.pay.SelectCheckOutPresenter;

import java.io.Serializable;
import java.util.List;

public class SelectCheckOutWayActivity extends BaseActivity implements ISelectCheckOutView {

    private ListView mSelectCheckOutList;
    private SelectBalanceCheckOutCardAdapter mAdapter;

    private SelectCheckOutPresenter presenter;
    private java.lang.String bankCard;
    private java.lang.String bankName;
    private List<CashCardInfo> mBankListInfo;
    private Context mContext;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The plus icon opens the add-card flow. Returning false leaves the click open to other
        // handlers.
        setMainMenuItem(getResources().getDrawable(R.drawable.plus_right_img), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                navigate("com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity");
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is created in initData, so initData must have run before this request.
        presenter.requestQueryCashCardInfo();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_select_check_out_way);
        setTopTitle(getString(R.string.select_out_way));

        mSelectCheckOutList = (ListView) findViewById(R.id.select_check_out_list);
        // The adapter is built with mContext, which is assigned only in initData, so its value
        // here depends on initData having run first.
        mAdapter = new SelectBalanceCheckOutCardAdapter(mContext);
        mSelectCheckOutList.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        mContext = this;
        // This is the currently chosen card. It is used only to preselect a row and is replaced by
        // the tapped card.
        bankCard = getIntent().getStringExtra("bankCard");
        presenter = new SelectCheckOutPresenter(this,this);
        regPresenter(presenter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectCheckOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                // The size check ignores taps before the list has loaded and positions past its
                // end.
                if (mBankListInfo != null && mBankListInfo.size() > position) {
                    bankCard = mBankListInfo.get(position).bankCard;
                    bankName = mBankListInfo.get(position).bankName;
                    if (mAdapter != null) {
                        mAdapter.setIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The result reuses the launching intent, so the caller gets back every
                    // original extra, with bankCard overwritten and bankName added.
                    Intent mIntent = getIntent();
                    mIntent.putExtra("bankCard",bankCard);
                    mIntent.putExtra("bankName", bankName);
                    setResult(RESULT_OK,mIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void queryCashCardInfo(RespQueryCashCardInfo cashCardInfo) {
        mSelectCheckOutList.setVisibility(View.VISIBLE);
        if (cashCardInfo != null) {
            if (cashCardInfo.cashCardList != null) {
                mBankListInfo = cashCardInfo.cashCardList;
                for (int i = 0; i < mBankListInfo.size(); i++) {
                    // Every matching card sets the index, so with duplicate numbers the last match
                    // is highlighted. Example: if bankCard matches the card at position 2,
                    // setIndex(2) marks it. A null bankCard matches nothing, so no index is set
                    // here.
                    if (mBankListInfo.get(i).bankCard.equals(bankCard)) {
                        mAdapter.setIndex(i);
                    }
                }
                // If the reply or its card list is null, the previous list and selection stay as
                // they were, though the list is still made visible above.
                mAdapter.setData(mBankListInfo);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Lists the user's bound bank cards and links to adding a card and to each card's detail screen.
 * MyBankCardListPresenter is created in initData and asked for the bound-card record on every
 * onResume, so the list refreshes when the user comes back from the add or detail screens. Results
 * arrive through setBankCardRecord or setEmptyBankCardView. Tapping an item passes its bankCard to
 * MyBankCardDetailActivity as "bankNum", and the add row opens AddCardFirstActivity with add type
 * 1001.
 */
package com.telsaren.TddPay.activity.pay.bankcard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.MyBankCardListRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.bankcard.IBankCardListView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBankCardListColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBindBankCardRecord;
import com.telsaren.TddPay.presenter.pay.bankcard.MyBankCardListPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

/**
 * 功能：银行卡列表
 */
public class MyBankCardListActivity extends BaseActivity implements IBankCardListView {

    private LinearLayout ll_my_bank_card_list_add_bank_card;
    private FrameLayout fl_my_bank_card_list_page_state;
    private RecyclerView rv_my_bank_card_list_content;
    private MyBankCardListRecyclerAdapter myNewBankListAdapter;
    private MyBankCardListPresenter myBankCardListPresenter;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        myBankCardListPresenter = new MyBankCardListPresenter(this,this);
        regPresenter(myBankCardListPresenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_my_bank_card_list);
        ll_my_bank_card_list_add_bank_card = (LinearLayout) findViewById(R.id.ll_my_bank_card_list_add_bank_card);
        fl_my_bank_card_list_page_state = (FrameLayout) findViewById(R.id.fl_my_bank_card_list_page_state);
        resetStatePageParent(fl_my_bank_card_list_page_state,0);
        rv_my_bank_card_list_content = (RecyclerView) findViewById(R.id.rv_my_bank_card_list_content);
        // A vertical, non-reversed linear layout shows one card per row in list order.
        rv_my_bank_card_list_content.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        myNewBankListAdapter = new MyBankCardListRecyclerAdapter(this);
        rv_my_bank_card_list_content.setAdapter(myNewBankListAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_my_bank_card_list_add_bank_card.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (view == ll_my_bank_card_list_add_bank_card) {
                    Intent intent = new Intent();
                    // Add type 1001 is also AddCardFirstActivity's default, and with this type
                    // that screen requests the certificate status when it is created.
                    intent.putExtra("add_card_type", 1001);
                    // Targets are named by fully qualified class-name strings, so moving or
                    // renaming AddCardFirstActivity or MyBankCardDetailActivity is not caught by
                    // the compiler.
                    navigate("com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity", intent);
                }
            }
        });

        myNewBankListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // The item object is cast to RespBankCardListColumn; a null item is ignored rather
                // than opening a detail screen with no card number.
                RespBankCardListColumn bankCard = (RespBankCardListColumn) o;
                if (bankCard != null) {
                    Intent intent = new Intent();
                    // The key must match the "bankNum" extra that MyBankCardDetailActivity reads
                    // in its initData.
                    intent.putExtra("bankNum", bankCard.bankCard);
                    navigate("com.telsaren.TddPay.activity.pay.bankcard.MyBankCardDetailActivity", intent);
                }

            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTopTitle(getApplicationContext().getString(R.string.wallet_bank_card));
    }

    @Override
    protected void onResume() {
        super.onResume();
        myBankCardListPresenter.queryBindBankCardRecord();
    }

    @Override
    public void setBankCardRecord(RespQueryBindBankCardRecord queryBindBankCardRecord) {
        // A null or empty list changes nothing here, so the previous adapter contents and menu
        // visibility remain.
        if (queryBindBankCardRecord.list != null && queryBindBankCardRecord.list.size() > 0) {
            getSubMenuItem().setVisible(true);
            myNewBankListAdapter.set(queryBindBankCardRecord.list);
        }
    }

    @Override
    public void setEmptyBankCardView() {
        // Hides the sub-menu item and shows the empty page with the go_to_add_bank_card text.
        getSubMenuItem().setVisible(false);
        setPageEmpty(ApplicationContext.getString(R.string.go_to_add_bank_card));
    }
}

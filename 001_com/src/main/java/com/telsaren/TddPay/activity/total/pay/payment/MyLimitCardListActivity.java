/*
 * Lists the user's bank cards that have quota data and opens MyLimitActivity for the one tapped.
 * onCreate asks MyLimitCardListPresenter for the cards. The presenter answers either through
 * setData, which fills the list adapter, or through setNoDataView, which swaps in an empty-state
 * layout with a button back to MoneyReceiptActivity.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyLimitCardListAdapter;
import com.telsaren.TddPay.bean.QuotaBankCard;
import com.telsaren.TddPay.iview.pay.IMyLimitCardListView;
import com.telsaren.TddPay.presenter.pay.MyLimitCardListPresenter;

import java.util.List;

/**
 * 银行额度列表页面
 */
public class MyLimitCardListActivity extends BaseActivity implements IMyLimitCardListView {

    /***
     * 列表视图
     */
    private ListView lv_my_limit_cardlist_view;

    /**
     * 控制器
     */
    private MyLimitCardListPresenter mPresenter;

    /**
     * 上下文环境
     */
    private Activity mContext;


    /**
     * 数据适配器
     */
    private MyLimitCardListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化控制器 并查询用户所有的银行卡列表
        mPresenter = new MyLimitCardListPresenter(this, this);
        mPresenter.queryUserQuotaBank();
    }

    @Override
    protected void initUI() {
        super.initUI();

        mContext = this;
        setTopText("选择银行卡");
        setLeftButton(View.VISIBLE);
        setCenterView(R.layout.activity_my_limit_cardlist);

        lv_my_limit_cardlist_view = (ListView) findViewById(R.id.lv_my_limit_cardlist_view);

        // The adapter starts empty; rows appear only once setData passes it the presenter's list.
        mAdapter = new MyLimitCardListAdapter();
        lv_my_limit_cardlist_view.setAdapter(mAdapter);


    }



    @Override
    protected void initListener() {
        super.initListener();

        lv_my_limit_cardlist_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The card number is sent under MyLimitActivity.CARD, so a non-empty value there
                // opens the single-card quota view.
                final QuotaBankCard item = mAdapter.getItem(position);
                final Intent intent = new Intent(MyLimitCardListActivity.this, MyLimitActivity.class);
                intent.putExtra(MyLimitActivity.CARD, item.getCardNo());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setData(List<QuotaBankCard> list) {
        mAdapter.updateDataSet(list);
    }

    @Override
    public void setNoDataView() {
        // Replaces the centre content, so the list from initUI is no longer shown. The back button
        // is looked up only after this, because it lives in this layout.
        setCenterView(R.layout.layout_my_limit_cardlist_nodata);

        //返回首页
        final View view = findViewById(R.id.btn_my_limit_card_list_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to MoneyReceiptActivity and finishes this screen, so going back does not
                // return to the empty list.
                Intent intent = new Intent(mContext, MoneyReceiptActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}

/*
 * Shows the list of banks supported for quick payment. initData creates ShortcutPayPresenter with
 * this activity as both context and view. Every onResume asks the presenter to fetch the list, and
 * the presenter answers through setDatas, which puts the result into the ListView.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.ShortcutPayAdapter;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;
import com.telsaren.TddPay.iview.pay.IShortcutPayView;
import com.telsaren.TddPay.presenter.pay.ShortcutPayPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 更多银行
 */
public class ShortcutPayActivity extends BaseActivity implements IShortcutPayView  {

    /**
     * 全局
     */
    private Context mContext;

    /**
     * 控制
     */
    private ListView listView ;

    /**
     * Presenter
     */
    private ShortcutPayPresenter shortcutPayPresenter ;
    /**
     * 适配器
     */
    private ShortcutPayAdapter shortcutPayAdapter ;


    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.quick_pay_support_bank_list);
        listView = (ListView) findViewById(R.id.listview);
        setTopTitle(getString(R.string.moreBank));
    }

    @Override
    protected void initData(Intent intent, Serializable datas) {
        super.initData(intent, datas);
        // mContext is this activity, kept for the presenter and for the adapter built in setDatas.
        mContext = this ;
        shortcutPayPresenter = new ShortcutPayPresenter(mContext,this);
        regPresenter(shortcutPayPresenter);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running in onResume rather than once in initData refetches the list each time the screen
        // comes back to the foreground.
        shortcutPayPresenter.requestMangerCashDetetails();
    }

    /**
     * IShortcutPayView：用银行列表数据设置适配器
     */
    @Override
    public void setDatas(List<RespFindUnionPayBankColumn> sendCardBankBeanList) {
        // A new adapter is built on each call, replacing the previous one instead of updating it.
        shortcutPayAdapter = new ShortcutPayAdapter(mContext, sendCardBankBeanList);
        listView.setAdapter(shortcutPayAdapter);
    }
}

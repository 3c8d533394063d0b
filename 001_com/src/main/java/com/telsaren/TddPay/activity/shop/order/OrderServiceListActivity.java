/*
 * Lists the user's after-sales orders in a pull-to-load list and opens the details screen for a
 * tapped order. The presenter, built in initData, is asked for data on every resume and on every
 * pull-up, and results come back through setList, which replaces rows, or addList, which appends
 * them; each passes the list to the base pullable class before the adapter. The toolbar's message
 * icon switches between a plain and a badged drawable, and tapping it opens the message screen.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.order.service.OrderServiceListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceListView;
import com.telsaren.TddPay.mobile.bean.xml.response.AfterSaleBean;
import com.telsaren.TddPay.presenter.shop.order.service.OrderServiceListPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 售后订单
 */
public class OrderServiceListActivity extends BasePullableActivity<AfterSaleBean> implements IOrderServiceListView {

    private PullableLayout pl_orders_service_list;

    private RecyclerView rv_orders_service_list;

    private OrderServiceListAdapter adapter;

    private OrderServiceListPresenter presenter;

    /**
     * Assigned in initListener; any onMessageAlertChanged call made before that hands
     * setMainMenuItem a null listener.
     */
    private MenuItem.OnMenuItemClickListener messageClickListener;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new OrderServiceListPresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void onMessageAlertChanged(boolean isNew) {
        super.onMessageAlertChanged(isNew);
        Drawable drawable;
        // The badged icon means new messages exist; both branches register the same click listener
        // again with the new drawable.
        if (isNew) {
            drawable = ApplicationContext.getDrawable(R.drawable.ic_message_with_badge);
        } else {
            drawable = ApplicationContext.getDrawable(R.drawable.ic_message);
        }
        setMainMenuItem(drawable, messageClickListener);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.refund_after));
        setCenterView(R.layout.activity_orders_service_list);
        pl_orders_service_list = (PullableLayout) findViewById(R.id.pl_orders_service_list);
        rv_orders_service_list = (RecyclerView) findViewById(R.id.rv_orders_service_list);
        rv_orders_service_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderServiceListAdapter(this);
        rv_orders_service_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        messageClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                navigateToMessage();
                return true;
            }
        };

        // Binding the layout to the base class and setting this activity as its pull listener is
        // what routes pull-ups to onPullUp below.
        bindPullable(pl_orders_service_list);
        pl_orders_service_list.setOnPullListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                AfterSaleBean bean = (AfterSaleBean) data;

                Intent intent = new Intent();
                // Maps businessType to the extras the details screen reads: business_id is the
                // same in every branch and postalPayType repeats the type code, for example 1002
                // for a return. Any other type still navigates, with no extras, so the details
                // screen reads null for both.
                if (TextUtils.equals("1001", bean.businessType)) {
                    //退款订单详情
                    intent.putExtra("business_id", bean.businessId);
                    intent.putExtra("postalPayType", "1001");
                } else if (TextUtils.equals("1002", bean.businessType)) {
                    /*退货*/
                    intent.putExtra("business_id", bean.businessId);
                    intent.putExtra("postalPayType", "1002");
                } else if (TextUtils.equals("1003", bean.businessType)) {
                    /*换货*/
                    intent.putExtra("business_id", bean.businessId);
                    intent.putExtra("postalPayType", "1003");
                }
                navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the plain icon until a message alert says otherwise.
        onMessageAlertChanged(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list when the user comes back from the details
        // screen.
        presenter.requestAfterSaleInfo();
    }

    @Override
    public void setList(List<AfterSaleBean> dataSet) {
        // The base class receives the list first, then the adapter's contents are replaced.
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List<AfterSaleBean> dataSet) {
        super.addList(dataSet);
        // The adapter appends this page after the rows it already holds.
        adapter.add(dataSet);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Pull-up makes the same presenter call as onResume; whether its result replaces or
        // extends the list depends on whether it returns through setList or addList.
        presenter.requestAfterSaleInfo();
    }
}

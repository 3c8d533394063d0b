/*
 * Shows the after-sales records linked to one order as a pull-to-load list, each row opening the
 * details screen for that record. The serializable payload this activity receives is handed to the
 * presenter, which is asked for records once at creation and again on each pull-up; results come
 * back through setList or addList. The toolbar message icon is set both during toolbar setup and
 * after creation.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.order.service.OrderServiceRecordAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceRecordView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailIdStr;
import com.telsaren.TddPay.presenter.shop.order.service.OrderServiceRecordPresenter;

import java.io.Serializable;
import java.util.List;

public class OrderServiceRecordActivity extends BasePullableActivity<OrdersDetailIdStr> implements IOrderServiceRecordView {

    private PullableLayout pl_order_service_record;
    private RecyclerView rv_order_service_record;
    private OrderServiceRecordAdapter adapter;
    private OrderServiceRecordPresenter presenter;
    /**
     * Assigned in initListener; until then any icon set through onMessageAlertChanged carries a
     * null listener.
     */
    private MenuItem.OnMenuItemClickListener messageClickListener;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // If initListener has not run yet, this sets the icon with a null listener, and the call
        // in onCreate sets it again.
        onMessageAlertChanged(false);
    }

    @Override
    protected void onMessageAlertChanged(boolean isNew) {
        super.onMessageAlertChanged(isNew);
        Drawable drawable;
        if (isNew) {
            drawable = ApplicationContext.getDrawable(R.drawable.ic_message_with_badge);
        } else {
            drawable = ApplicationContext.getDrawable(R.drawable.ic_message);
        }
        // Both icons re-register the same listener, so only the drawable changes with isNew.
        setMainMenuItem(drawable, messageClickListener);


    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new OrderServiceRecordPresenter(this, this);
        regPresenter(presenter);
        // With no payload the presenter is given no bean and requests run without it.
        if (data != null){
            presenter.setServiceBean(data);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.shop_order_service_record));

        setCenterView(R.layout.activity_order_service_record);

        pl_order_service_record = (PullableLayout)findViewById(R.id.pl_order_service_record);
        rv_order_service_record = (RecyclerView)findViewById(R.id.rv_order_service_record);
        rv_order_service_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderServiceRecordAdapter(this);
        rv_order_service_record.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Hooks the pull layout into the base pullable class, which drives onPullUp.
        bindPullable(pl_order_service_record);
        messageClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                navigateToMessage();
                return true;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                OrdersDetailIdStr bean = (OrdersDetailIdStr)(data);

                Intent intent = new Intent();
                // The record's returnId becomes the request id and its aftersType the service type
                // code, which the details screen uses for its title and edit behaviour; no order
                // ids are passed.
                intent.putExtra("business_id", bean.returnId);
                intent.putExtra("postalPayType", bean.aftersType);
                navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records are fetched once here rather than in onResume, so returning from the details
        // screen does not reload the list.
        presenter.requestOrdersDetailIdStr();
        onMessageAlertChanged(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setList(List<OrdersDetailIdStr> dataSet) {
        super.setList(dataSet);
        // The base class gets the list first, then the adapter replaces its rows.
        adapter.set(dataSet);
    }

    @Override
    public void addList(List<OrdersDetailIdStr> dataSet) {
        super.addList(dataSet);
        // The adapter appends the new page after its existing rows.
        adapter.add(dataSet);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Pull-up repeats the same presenter request used at creation.
        presenter.requestOrdersDetailIdStr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null if called before initData has built the presenter.
     */
    public OrderServiceRecordPresenter getPresenter() {
        return presenter;
    }
}

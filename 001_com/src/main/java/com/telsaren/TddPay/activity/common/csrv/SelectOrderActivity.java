/*
 * Order picker: one second after creation it asks the presenter for orders and shows them in a
 * pull-to-refresh list. setList replaces the rows, addList appends to them, and each pull-up
 * repeats the same request. Tapping an order puts its ordersID into the result intent under
 * "ordersOrdersID" and closes the screen.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.common.csrv.SelectOrderAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.common.csrv.ISelectOrderView;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;
import com.telsaren.TddPay.presenter.common.csrv.SelectOrderPresenter;

import java.util.List;

public class SelectOrderActivity extends BasePullableActivity<NewOrderDetail> implements ISelectOrderView {
    //列表
    private RecyclerView rv_select_order_list;
    //适配器
    private SelectOrderAdapter adapter;
    //presenter
    private SelectOrderPresenter presenter;

    private PullableLayout pl_select_order_refresh;

    /**
     * Kept as a field so onDestroy can cancel exactly this Runnable.
     */
    private Runnable firstLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectOrderPresenter(this, this);
        regPresenter(presenter);
        setPageLoading();
        firstLoadTask = new Runnable() {
            @Override
            public void run() {
                presenter.requestFindOrdersInformationByState();
            }
        };
        // The first load runs 1000 ms after creation on the UI handler instead of at once.
        ApplicationContext.getUIHandler().postDelayed(firstLoadTask, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending first load before teardown, so it cannot fire on a destroyed screen
        // if the user leaves within that second.
        ApplicationContext.getUIHandler().removeCallbacks(firstLoadTask);
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.common_csrv_select_order));
        setCenterView(R.layout.activity_select_order);
        pl_select_order_refresh = (PullableLayout) findViewById(R.id.pl_select_order_refresh);
        rv_select_order_list = (RecyclerView) findViewById(R.id.rv_select_order_list);
        rv_select_order_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Spacing between rows is built from 0 and 10dp, converted to pixels for the screen
        // density.
        rv_select_order_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(10)));
        adapter = new SelectOrderAdapter(this);
        rv_select_order_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bindPullable(pl_select_order_refresh);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                NewOrderDetail model = (NewOrderDetail) data;
                Intent intent = new Intent();
                intent.putExtra("ordersOrdersID", model.ordersID);
                // 0 is the value of RESULT_CANCELED, so the caller has to look for the
                // "ordersOrdersID" extra rather than test for RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Same call as the delayed first load.
        presenter.requestFindOrdersInformationByState();
    }

    @Override
    public void setList(List<NewOrderDetail> dataSet) {
        super.setList(dataSet);
        // Replaces all rows; addList below appends instead.
        adapter.set(dataSet);
    }

    @Override
    public void addList(List<NewOrderDetail> dataSet) {
        super.addList(dataSet);
        adapter.add(dataSet);
    }
}

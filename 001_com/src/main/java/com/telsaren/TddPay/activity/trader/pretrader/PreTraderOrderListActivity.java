/*
 * Lists pre-trader orders in a RecyclerView that can be pulled to load more. initData creates and
 * registers the presenter, initUI sets up the layout manager and adapter, and onCreate makes the
 * first request; onPullUp makes the same request again to load more. Results come back through
 * setList and addList, showNoMoreView tells the adapter that loading is finished, and
 * bindExtraInfo shows a total converted from fen to yuan. Tapping an item opens
 * PreTraderOderDetailActivity with that order's id.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.order.PreTraderOrderListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.shop.order.IPreTraderOrderListView;
import com.telsaren.TddPay.mobile.bean.xml.response.RedOrdersList;
import com.telsaren.TddPay.presenter.shop.order.PreTraderOrderListPresenter;
import com.telsaren.TddPay.util.FenAndYuan;

import java.io.Serializable;
import java.util.List;

public class PreTraderOrderListActivity extends BasePullableActivity implements IPreTraderOrderListView {
    /** 数据请求presenter */
    private PreTraderOrderListPresenter preTraderOrderListPresenter;
    /** 布局控件 */
    private TextView tv_new_pretrader_mylist_total_num;
    private PullableLayout pl_new_pretrader_mylist_pretrader_list;
    private RecyclerView rv_new_pretrader_mylist_pretrader_list;
    private FrameLayout fl_new_pretrader_mylist_pretrader_list_state;
    private LinearLayoutManager layoutManager;



    /** 适配器 */
    private PreTraderOrderListAdapter preTraderOrderListAdapter;

    @Override
    protected void initData(Intent intent, Serializable data){
        super.initData(intent, data);
        preTraderOrderListPresenter = new PreTraderOrderListPresenter(this, this);
        regPresenter(preTraderOrderListPresenter);
    }

    @Override
    protected void initUI(){
        super.initUI();
        setCenterView(R.layout.activity_new_pretrader_order_list);
        // The total amount view is looked up by the id tv_02, and bindExtraInfo writes into it.
        tv_new_pretrader_mylist_total_num = (TextView) findViewById(R.id.tv_02);
        pl_new_pretrader_mylist_pretrader_list = (PullableLayout) findViewById(R.id.pl_new_pretrader_mylist_pretrader_list);
        rv_new_pretrader_mylist_pretrader_list = (RecyclerView) findViewById(R.id.rv_new_pretrader_mylist_pretrader_list);
        fl_new_pretrader_mylist_pretrader_list_state = (FrameLayout) findViewById(R.id.fl_new_pretrader_mylist_pretrader_list_state);

        // 设置标题
        setTopTitle(ApplicationContext.getString(R.string.pretrader_list));

        //设置状态页(错误、没有数据、正在加载)的父布局
        resetStatePageParent(fl_new_pretrader_mylist_pretrader_list_state, 0);

        layoutManager = new LinearLayoutManager(this);
        rv_new_pretrader_mylist_pretrader_list.setLayoutManager(layoutManager);

        // The adapter is created here so that initListener can attach its item click listener,
        // which relies on initUI having run first.
        preTraderOrderListAdapter = new PreTraderOrderListAdapter(this);
        rv_new_pretrader_mylist_pretrader_list.setAdapter(preTraderOrderListAdapter);

    }

    @Override
    protected void initListener(){
        super.initListener();
        // 绑定上拉加载布局
        bindPullable(pl_new_pretrader_mylist_pretrader_list);
        preTraderOrderListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The item data is cast to RedOrdersList, so the adapter must supply items of that
                // type.
                RedOrdersList redOrdersList = (RedOrdersList) data;
                Intent intent = new Intent();
                // The key ordersId matches the one PreTraderOderDetailActivity.initData reads with
                // getStringExtra.
                intent.putExtra("ordersId",redOrdersList.ordersId);
                navigate("com.telsaren.TddPay.activity.trader.pretrader.PreTraderOderDetailActivity",intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The first request needs the presenter from initData, so it comes after super.onCreate.
        super.onCreate(savedInstanceState);
        // 初始化加载列表
        preTraderOrderListPresenter.requestRedOrdersList();
     }




    @Override
    public void onPullUp(){
        //上拉加载
        super.onPullUp();
        // This uses the same request call as the initial load in onCreate.
        preTraderOrderListPresenter.requestRedOrdersList();
    }

    /**
     * 展示网络拿到的数据
     */
    @Override
    public void setList(List data){
        super.setList(data);
        // super.setList runs first, then the adapter receives the same list through set.
        preTraderOrderListAdapter.set(data);
    }

    /**
     * 加载更多数据时使用的方法
     */
    @Override
    public void addList(List data){
        super.addList(data);
        // super.addList runs first, then the adapter receives the new items through add.
        preTraderOrderListAdapter.add(data);
    }

    @Override
    public void showNoMoreView(){
        // Only the adapter is told that loading has finished; this override does not call super.
        preTraderOrderListAdapter.setLoadFinish(true);
    }

    @Override
    public void bindExtraInfo(String extraInfo){
        try {
            // extraInfo is an amount in fen that changeF2Y turns into yuan; a null value or a
            // failed conversion is printed and leaves the earlier text in place.
            tv_new_pretrader_mylist_total_num.setText(FenAndYuan.changeF2Y(extraInfo.trim()));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}

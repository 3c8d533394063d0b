/*
 * Shows a pageable, pull-to-refresh list of consumption records, loaded through OtherDealPresenter
 * and displayed by TransactionListAdapter. The consumption type and order id must be set before
 * onCreate, which passes them to the newly created presenter. onActivityCreated shows the loading
 * state and requests the first page, and the setList and addList callbacks replace or extend the
 * adapter's data. Tapping a row opens the transaction details screen with that row's identifiers.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.account.TransactionListAdapter;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableFragment;
import com.telsaren.TddPay.iview.common.account.IOtherDealView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindAllConsumeByTypeNewColumn;
import com.telsaren.TddPay.presenter.common.accout.OtherDealPresenter;

import java.util.List;

public class OtherDealFragment extends BasePullableFragment<FindAllConsumeByTypeNewColumn> implements IOtherDealView {

    private OtherDealPresenter presenter;
    private View rootView;
    private FrameLayout fl_deal_list_page_state;
    private PullableLayout pl_deal_list_refresh;
    private RecyclerView rv_deal_list;
    private TransactionListAdapter adapter;
    /**
     * orderId and type are read only once, in onCreate, where they are passed to the presenter.
     * Changing them later does not reach the presenter.
     */
    private String orderId;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OtherDealPresenter(this);
        regPresenter(presenter);
        presenter.setConsumType(type);
        presenter.setOrdId(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrdId(String ordId) {
        // Unlike setOrderId, this writes straight to the presenter, so it works only after
        // onCreate has created it; before that, presenter is null.
        presenter.setOrdId(ordId);
    }

    /**
     * 请求账户数据
     */
    public void requestFindAllConsume() {
        // Starts again from page 1, unlike onPullUp, which requests without resetting the page
        // number.
        setPageNo(1);
        presenter.requestFindAllConsume();
    }

    /**
     * 设置消费类型
     *
     * @param type
     */
    public void setConsumType(String type) {
        this.type = type;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deal_list, container, false);
        pl_deal_list_refresh = (PullableLayout) rootView.findViewById(R.id.pl_deal_list_refresh);
        rv_deal_list = (RecyclerView) rootView.findViewById(R.id.rv_deal_list);
        fl_deal_list_page_state = (FrameLayout) rootView.findViewById(R.id.fl_deal_list_page_state);
        //创建适配器
        adapter = new TransactionListAdapter(activity);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatePageParent(fl_deal_list_page_state, 0);
        rv_deal_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_deal_list.setAdapter(adapter);
        //进入界面时就加载数据
        setPageLoading();
        presenter.requestFindAllConsume();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bindPullable(pl_deal_list_refresh);
        //设置item点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The detail screen gets consumType, ordId, consumTypeStr and orderStateStr as
                // string extras and is started by its class name through navigate.
                FindAllConsumeByTypeNewColumn resp = (FindAllConsumeByTypeNewColumn) data;
                Intent intent = new Intent();
                intent.putExtra("consumType", resp.consumType);
                intent.putExtra("ordId", resp.ordId);
                intent.putExtra("consumTypeStr", resp.consumTypeStr);
                intent.putExtra("orderStateStr", resp.orderStateStr);
                navigate("com.telsaren.TddPay.activity.common.account.TransactionDetailsActivity", intent);

            }
        });

    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // The page number is not reset here, so the request uses whatever page number the base
        // class holds.
        presenter.requestFindAllConsume();
    }

    @Override
    public void setList(List dataSet) {
        // The base class is updated first, then the adapter's data is replaced; addList below
        // appends instead.
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List dataSet) {
        super.addList(dataSet);
        adapter.add(dataSet);
    }
}

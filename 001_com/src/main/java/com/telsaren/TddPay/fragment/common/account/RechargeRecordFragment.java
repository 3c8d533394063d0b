/*
 * Lists recharge records in a pull-to-refresh RecyclerView and opens the transaction detail screen
 * for a tapped record. RechargeRecordPresenter, created in onCreate, does the loading and hands
 * each page back through setList or addList into the adapter. The fragment starts the first load,
 * requests more on pull-up, and restarts from page one through request. setOrderLogo and request
 * both use the presenter, so onCreate must have run before either is called.
 */
package com.telsaren.TddPay.fragment.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.account.RechargeRecordAdapter;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableFragment;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.common.account.IRechargeRecordView;
import com.telsaren.TddPay.presenter.common.accout.RechargeRecordPresenter;

import java.util.List;

public class RechargeRecordFragment extends BasePullableFragment<RechargeRecordBean> implements IRechargeRecordView {

    private View rootView;
    private FrameLayout fl_deal_list_page_state;
    private PullableLayout pl_deal_list_refresh;
    private RecyclerView rv_deal_list;

    private RechargeRecordAdapter adapter;

    private RechargeRecordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and registered with the base class before any view exists.
        // initView then builds the adapter that setList and addList fill.
        presenter = new RechargeRecordPresenter(this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deal_list, container, false);

        pl_deal_list_refresh = (PullableLayout) rootView.findViewById(R.id.pl_deal_list_refresh);
        rv_deal_list = (RecyclerView) rootView.findViewById(R.id.rv_deal_list);
        fl_deal_list_page_state = (FrameLayout) rootView.findViewById(R.id.fl_deal_list_page_state);
        adapter = new RechargeRecordAdapter(activity);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatePageParent(fl_deal_list_page_state, 0);
        rv_deal_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager
                .VERTICAL, false));
        rv_deal_list.setAdapter(adapter);
        setPageLoading();
        // The first load starts only after the layout manager, the adapter and the loading state
        // are in place, so results arriving from the presenter have a list to go into.
        presenter.turnIntoRecharge();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bindPullable(pl_deal_list_refresh);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The detail screen receives the record's rechargeId as ordId, the presenter's
                // current order logo, and a fixed consumType of "0000". Fund name and annual rate
                // are added only when the order logo is "1001".
                RechargeRecordBean resp = (RechargeRecordBean) data;
                Intent mIntent = new Intent();
                mIntent.putExtra("ordId", resp.rechargeId);//充值订单号
                mIntent.putExtra("order_logo", presenter.getOrderLogo());
                mIntent.putExtra("consumType", "0000");
                //充值宝订单附带基金名称和年化收益率
                if (TextUtils.equals("1001", presenter.getOrderLogo())) {
                    mIntent.putExtra("deal_fundname", resp.fundName);
                    mIntent.putExtra("deal_annual_rate", resp.annualRate);
                }
                navigate("com.telsaren.TddPay.activity.common.account.TransactionDetailsActivity", mIntent);
            }
        });

    }

    @Override
    public void onPullUp() {
        // Asks the presenter for data without resetting the page number, unlike request below.
        super.onPullUp();
        presenter.request();
    }


    /**
     * setList replaces the adapter's data while addList appends to it; each first passes the list
     * to the base class.
     */
    @Override
    public void setList(List dataSet) {
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List dataSet) {
        super.addList(dataSet);
        adapter.add(dataSet);
    }

    /**
     * 设置订单类型
     */
    public void setOrderLogo(String orderLogo) {
        presenter.setOrderLogo(orderLogo);
    }

    /**
     * Resets the page number to 1 before asking the presenter, so the fetch starts again from the
     * first page.
     */
    public void request() {
        setPageNo(1);
        presenter.request();
    }

}

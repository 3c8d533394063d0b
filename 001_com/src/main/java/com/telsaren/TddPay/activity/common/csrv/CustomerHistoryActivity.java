/*
 * Chat-history screen: lists work orders in a pull-to-refresh list whose paging belongs to the
 * base activity. setList replaces the adapter's rows, addList appends to them, and each pull-up
 * asks the presenter for work orders again. Every resume and every "ChatMsg" broadcast resets
 * paging to page 1 and asks for the unread state. Tapping an order asks the presenter to update
 * its stored message record and opens the contact screen with the order's status and id. A long
 * press asks for confirmation, then deletes that order's message history and the work order and
 * removes its row.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.csrv.CustomerHistoryAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.common.csrv.ICustomerHistoryView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWorkOrderAllBean;
import com.telsaren.TddPay.presenter.common.csrv.CustomerHistoryPresener;

import java.util.List;

/**
 * 聊天记录页
 */

public class CustomerHistoryActivity extends BasePullableActivity<FindWorkOrderAllBean> implements ICustomerHistoryView {
    private RecyclerView rv_customer_history_list;
    private PullableLayout pl_customer_history_refresh;
    private CustomerHistoryAdapter adapter;
    private CustomerHistoryPresener presenter;
    private CustomerHistoryReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CustomerHistoryPresener(this, this);
        regPresenter(presenter);
        setPageLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Goes back to page 1 so the reload starts over instead of continuing after the pages
        // already loaded, for example after returning from a chat opened from this list.
        setPageNo(1);
        presenter.getCsrvUnreadMsg();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.common_csrv_talk_history));
        setCenterView(R.layout.activity_customer_history);
        pl_customer_history_refresh = (PullableLayout) findViewById(R.id.pl_customer_history_refresh);
        rv_customer_history_list = (RecyclerView) findViewById(R.id.rv_customer_history_list);
        rv_customer_history_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CustomerHistoryAdapter(this);
        rv_customer_history_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Hands the pull layout to the base class's paging; onPullUp below is where the load
        // request is made.
        bindPullable(pl_customer_history_refresh);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                FindWorkOrderAllBean model = (FindWorkOrderAllBean) data;
                // 数据库更新该条消息未读数
                presenter.updateMsgDB(model.workOrderId);
                Intent intent = new Intent();
                intent.putExtra("workOrder_status", model.workOrderStaste);
                intent.putExtra("workOrder_id", model.workOrderId);
                navigate("com.telsaren.TddPay.activity.common.csrv.ContactCsrvActivity", intent);
            }
        });

        adapter.setOnLongClickListener(new CustomerHistoryAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(View root, final Object data, final int position) {

                // Only the confirm button gets a listener; the cancel button is passed null.
                DialogManager.get(CustomerHistoryActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.common_csrv_delete_this_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // data and position are final so this listener, which runs later, can use
                        // the values captured at the long press.
                        FindWorkOrderAllBean model = (FindWorkOrderAllBean) data;
                        //删除该条消息历史记录
                        presenter.deleteMsg(model.workOrderId);
                        //删除该条工单
                        presenter.delWorkOrderbyWorkId(model.workOrderId);
                        // Both deletions use the same workOrderId; the row is removed at the
                        // captured position straight away, without waiting on the presenter.
                        adapter.removeItem(position);
                        DialogManager.dismiss(CustomerHistoryActivity.this);
                    }
                }, ApplicationContext.getString(R.string.sure), null, ApplicationContext.getString(R.string.cancel));
            }
        });
    }


    @Override
    protected void initReceiver() {
        super.initReceiver();
        IntentFilter intentFilter = new IntentFilter("ChatMsg");
        receiver = new CustomerHistoryReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void setList(List<FindWorkOrderAllBean> dataSet) {
        // Replaces all rows; addList below appends instead.
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List<FindWorkOrderAllBean> dataSet) {
        super.addList(dataSet);
        adapter.add(dataSet);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Each pull-up repeats the same request; which page comes back depends on the presenter
        // and the base class's page number.
        presenter.findWorkOrderAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    class CustomerHistoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals("ChatMsg", intent.getAction())) {
                // Same reset as onResume, so a new chat message reloads the list from page 1 while
                // the screen is open.
                setPageNo(1);
                presenter.getCsrvUnreadMsg();
            }
        }
    }
}

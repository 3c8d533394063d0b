/*
 * Lists the messages of one sender and lets the user open or delete them. The sender account from
 * the intent goes to the presenter, whose getFrom value sets both the page title and which adapter
 * subclass renders the list. getAdapter builds a single adapter lazily, so every caller shares it
 * and its click handlers are attached only once. Messages are requested on every onResume and
 * delivered back through setList. A deletion goes from a long press through a confirm dialog to
 * the presenter, and the activity then gets removeItem.
 */
package com.telsaren.TddPay.activity.common.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseUIActivity;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.message.BaseMsgAdapter;
import com.telsaren.TddPay.adapter.common.message.EventMessageAdapter;
import com.telsaren.TddPay.adapter.common.message.ShipmentMessageAdapter;
import com.telsaren.TddPay.adapter.common.message.SystemMessageAdapter;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.common.view.dialog.MiniLoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.common.message.IBaseMessageView;
import com.telsaren.TddPay.presenter.common.message.BaseMessagePresenter;
import com.telsaren.TddPay.router.DynamicRedirectManager;

import java.io.Serializable;
import java.util.List;

public class BaseMessageActivity extends BaseUIActivity implements IBaseMessageView{

    private BaseMessagePresenter messagePresenter;
    private RecyclerView rv_base_message_content;
    private BaseMsgAdapter adapter;

    @Override
    protected void initData(Intent intent, Serializable serializableExtra) {
        super.initData(intent, serializableExtra);
        // Passed to the presenter as is; getStringExtra gives null when the extra is absent.
        String sendAccount = intent.getStringExtra("sendAccount");
        messagePresenter = new BaseMessagePresenter(this, this);
        regPresenter(messagePresenter);
        messagePresenter.setSendAccount(sendAccount);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(messagePresenter.getFrom());
        setCenterView(R.layout.activity_base_message);
        rv_base_message_content = (RecyclerView) findViewById(R.id.rv_base_message_content);
        rv_base_message_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_base_message_content.setAdapter(getAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeat calls return the existing adapter, so this call creates one only if none exists
        // yet.
        getAdapter();
        setPageLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on each resume, so the list reloads every time the page becomes visible
        // again.
        messagePresenter.requestMessagesByType();
    }

    /**
     * Chooses the adapter from the presenter's from label: "交易物流" gives the shipment adapter,
     * "精选活动" the event adapter, and any other value, including null, the system adapter. It is
     * protected, so a subclass can supply its own adapter.
     */
    protected BaseMsgAdapter initAdapter(){
        String from = messagePresenter.getFrom();
        if("交易物流".equals(from)) return new ShipmentMessageAdapter(this);
        if("精选活动".equals(from)) return new EventMessageAdapter(this);
        else return new SystemMessageAdapter(this);
    }

    private BaseMsgAdapter getAdapter(){
        if(adapter == null){
            adapter = initAdapter();

            // 设置item的点击事件
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SystemMsgResource>() {
                @Override
                public void onItemClick(View root, SystemMsgResource data, int position) {
                    // Each tapped item is handed to the redirect manager together with the
                    // TddPayRedirectParser class.
                    DynamicRedirectManager.getInstance().redirect(BaseMessageActivity.this,data,TddPayRedirectParser.class);
                }
            });

            // 设置长按删除
            adapter.setOnLongClickListener(new BaseMsgAdapter.OnLongClickListener<SystemMsgModel>() {
                @Override
                public void onLongClick(View root, final SystemMsgModel data, final int position) {
                    DialogManager.get(BaseMessageActivity.this,TwoOptionDialog.class).showInfo("是否删除此消息", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at the long press is sent along with the item;
                            // removeItem dismisses this loading dialog once the presenter reports
                            // the deletion.
                            DialogManager.get(BaseMessageActivity.this,MiniLoadingDialog.class).showLoadingOnly();
                            messagePresenter.deleteMessage(position,data);
                        }
                    },"确定",null, "取消");
                }
            });
        }
        return adapter;
    }

    @Override
    public void setList(List<SysMsgList> dataSet) {
        getAdapter().set(dataSet);
    }

    @Override
    public void removeItem(int position) {
        // Dismisses the loading dialog opened for the delete before the row at position is removed
        // from the adapter.
        DialogManager.dismiss(this);
        getAdapter().remove(position);
    }
}

/*
 * Shows the user's message list and routes each tap to the matching screen. MessagePresenter loads
 * the data and hands it back through setList, the IMessageView callback. A load starts on every
 * onResume and whenever a "ChatMsg" broadcast arrives. A customer-service entry opens the customer
 * history screen. Any other entry is marked read by its sender account and then opens the message
 * screen with that account. The back button appears only when setReturnable(true) was called
 * before the activity is created.
 */
package com.telsaren.TddPay.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.MessageRvAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.iview.IMessageView;
import com.telsaren.TddPay.presenter.common.message.MessagePresenter;

import java.util.List;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment implements IMessageView {
    private Button btn_message_back;
    private RecyclerView rv_message_data;
    private MessageRvAdapter messageRvAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Read only in onActivityCreated; changing it afterwards does not update the button.
     */
    private boolean returnable = false;
    private View rootView;

    /**
     * Registered on the host activity in initReceiver and removed in onDestroyView. It uses the
     * presenter created in onCreate, so a broadcast simply triggers a fresh load.
     */
    BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            messagePresenter.showMessage();
        }
    };

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before onResume and before the receiver can fire.
        messagePresenter=new MessagePresenter(getActivity(),this);
        regPresenter(messagePresenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // btn_message_back is assigned in initView, so that must have run before this point.
        if (returnable) {
            btn_message_back.setVisibility(View.VISIBLE);
        }else{
            btn_message_back.setVisibility(View.GONE);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        FrameLayout flm = (FrameLayout) rootView.findViewById(R.id.fl_message_state);
        setStatePageParent(flm, 0);

        btn_message_back = (Button) rootView.findViewById(R.id.btn_message_back);
        rv_message_data = (RecyclerView) rootView.findViewById(R.id.rv_message_data);
        rv_message_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_message_data.addItemDecoration(new SpaceItemDecoration(0, 1, SpaceItemDecoration.TYPE_FOOT));
        messageRvAdapter = new MessageRvAdapter(getActivity());
        rv_message_data.setAdapter(messageRvAdapter);
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        messageRvAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MessageListBean>() {
            @Override
            public void onItemClick(View root, MessageListBean data, int position) {
                // The literal type check sends only customer-service messages to the history
                // screen. A null type fails equals and takes the else branch.
                if("客户服务".equals(data.getMsgType())){
                    navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHistoryActivity");
                }else{
                    // The read flag is set before leaving. It is keyed by the same sendAccount
                    // that the next screen receives as the "sendAccount" extra.
                    messagePresenter.setMessageRead(data.getSendAccount());
                    navigate("com.telsaren.TddPay.activity.common.message.BaseMessageActivity", new Intent().putExtra("sendAccount", data.getSendAccount()));
                }
            }
        });
        btn_message_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Identity check against the cached button; clicks on other views get only the base class
        // handling called above.
        if(v==btn_message_back){
            getActivity().finish();
        }
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        // Only intents whose action is "ChatMsg" reach msgReceiver.
        IntentFilter filter = new IntentFilter("ChatMsg");
        getActivity().registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, for example after returning from a
        // message screen.
        messagePresenter.showMessage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in initReceiver. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        getActivity().unregisterReceiver(msgReceiver);
    }

    @Override
    public void setList(List<MessageListBean> dataSet) {
        // Called by the presenter with the loaded messages; the list is handed to the adapter as
        // given.
        messageRvAdapter.set(dataSet);
    }
}

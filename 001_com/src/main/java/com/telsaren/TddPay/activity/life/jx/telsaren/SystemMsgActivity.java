/*
 * Shows the system messages for one sender and reloads them from a local message store every time
 * the screen resumes. getAllSysMsg starts a thread running runnable, which fetches the stored
 * records for sendAccount and the current account into getAllMsg and then signals handler. handler
 * parses each record's JSON into a row, fills in fields from the record, reverses the order and
 * gives the rows to the adapter. initData reads sendAccount from the launching intent, and initUI
 * uses it for the title.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.adapter.SystemMsgAdapter;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity {

    private String sendAccount;
    private Context mContext;
    private ListView msgList;
    private SystemMsgAdapter mAdapter;
    private List<SysMsgList> msg_list;
    private List<MessageModel> getAllMsg;

    Runnable runnable = new Runnable() {
        public void run() {
            // Runs off the main thread; getAllMsg is assigned before the empty message is sent, so
            // handler reads the finished list.
            getAllMsg = MessageDBManager.GetAllMsg(mContext, sendAccount, "ALL",  _global.GetCurrentAccount());
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage and its
     * list and adapter updates run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int i, j;
            Gson gson = new Gson();
            SysMsgList bean = null;
            List<SysMsgList> msg_listTemp = new ArrayList<SysMsgList>();
            msg_list = new ArrayList<SysMsgList>();
            for (i = 0; i < getAllMsg.size(); i++) {
                String res = getAllMsg.get(i).getimage();
                bean = new SysMsgList();
                // Each stored record's image text is parsed as JSON into a SysMsgList.
                bean = gson.fromJson(res, SysMsgList.class);
                // Creation time and message id are taken from the stored record rather than the
                // JSON, and the first resource's member is set to the current account; this
                // requires at least one resource in each message.
                bean.getMessageList().setMsgCreateTime(getAllMsg.get(i).getmsgCreateTime());
                bean.getMessageList().getResource().get(0).setMemberNo(_global.GetCurrentAccount());
                bean.getMessageList().getResource().get(0).setMessageId(getAllMsg.get(i).getmsgId());
                try {
                    // The message type, passed through JudgmentLegal.encryptBase64, becomes the
                    // row's send account; initUI applies decodeBase64 to the sendAccount extra for
                    // its title.
                    bean.getMessageList().setSendAccount(JudgmentLegal.encryptBase64(bean.getMessageList().getMessageType()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                msg_list.add(bean);
            }

            // Copies in reverse order, e.g. stored records A, B, C become rows C, B, A.
            for (j = msg_list.size() - 1; j >= 0; j--) {
                msg_listTemp.add(msg_list.get(j));
            }
            // An existing adapter gets the new rows in place; otherwise one is built from them and
            // attached to the list.
            if (mAdapter!=null){
                mAdapter.setData(msg_listTemp);
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter = new SystemMsgAdapter(mContext, msg_listTemp);
                msgList.setAdapter(mAdapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new SystemMsgAdapter(mContext);
        msgList.setAdapter(mAdapter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_system_msg);
        msgList = (ListView) findViewById(R.id.sys_msg_list);
        // With a sendAccount extra, the title is that extra run through decodeBase64; otherwise
        // the fixed system-messages title is used.
        if (!JudgmentLegal.isNull(sendAccount)) {
            try {
                setTopText(JudgmentLegal.decodeBase64(sendAccount));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else
            setTopText("系统消息");
    }

    @Override
    protected void initData() {
        super.initData();
        sendAccount = getIntent().getStringExtra("sendAccount");
        mContext = SystemMsgActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, including the first, lets a return to this screen show records
        // stored in the meantime.
        getAllSysMsg();
    }

    /**
     * Reloads on each resume; the handler builds each load's rows into a new list, so a reload
     * replaces the rows instead of appending to the old ones, also when two loads overlap.
     */
    private void getAllSysMsg() {
        msg_list = new ArrayList<SysMsgList>();
        getAllMsg = new ArrayList<MessageModel>();
        new Thread(runnable).start();
    }
}

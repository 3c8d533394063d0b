/*
 * Shows comment and reply messages passed in by the caller, and lets the user load earlier
 * messages from the local tables. onCreate parses the "replyList" intent extra into rList, shows
 * it through the adapter, then marks the current account's messages as read. Tapping the footer
 * runs verifyMsgs on a new thread, which rebuilds newReplys from the message table; the handler
 * then hides the footer and swaps the adapter's list. Tapping an item opens the detail screen with
 * that entry's comment as JSON, taken from newReplys once it holds data, else from rList.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.EvalReplyMessageAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复的数据显示
 */
public class EvalReplyMessageActivity extends BaseActivity {
    protected RelativeLayout act_buyprops_back;
    /**
     * 数据库
     */
    protected EvalReplyShareList evalDb;
    protected NewsMsgList msgDb;
    /**
     * 控件
     */
    ListView listView;
    View view;
    RelativeLayout rel;

    EvalReplyMessageAdapter adapter;
    List<ReplyModel> rList;
    ReplyModel replyModel;
    protected List<ReplyModel> newReplys = new ArrayList<ReplyModel>();

    /**
     * Runs off the UI thread; the empty message hands control back to the handler, so the views
     * are updated from the handler's thread.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            verifyMsgs();
            handler.sendEmptyMessage(0);

        }
    };
    /**
     * Hides the earlier-messages footer after a load; if the load found nothing, the adapter keeps
     * its current list and is only refreshed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rel.setVisibility(View.GONE);

            if (newReplys.size() > 0) {
                adapter.rList = newReplys;
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterView(R.layout.act_eval_reply);
        setTopText(getString(R.string.msg));
        btn_left.setText(getString(R.string.friend_circle));
        // 数据库
        evalDb = new EvalReplyShareList(this);
        msgDb = new NewsMsgList(this);
        // 控件
        listView = (ListView) findViewById(R.id.eval_reply_list);
        view = LayoutInflater.from(this).inflate(
                R.layout.foorlistview, null);
        listView.addFooterView(view);
        // Must run before the adapter is built, because it creates rList.
        ReplyData();
        adapter = new EvalReplyMessageAdapter(this, rList);
        listView.setAdapter(adapter);
        // 更新消息
        updateNews();
        // rel lives inside the footer inflated above, so it is looked up from view, not from the
        // activity layout.
        rel = (RelativeLayout) view.findViewById(R.id.earlier_msg_rel);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread(runnable).start();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(EvalReplyMessageActivity.this, CommendDetailsActivity.class);
                // Indexes whichever list the adapter is showing: newReplys after a non-empty load,
                // otherwise rList; an entry without a comment opens nothing.
                if (newReplys.size() > 0) {
                    if (newReplys.get(position).getEvalModel() != null) {
                        intent.putExtra("eval", JsonHelper
                                .toJsonString(newReplys.get(position)
                                        .getEvalModel()));
                        startActivity(intent);
                    }
                } else {
                    if (rList.size() > 0) {
                        if (rList.get(position).getEvalModel() != null) {
                            intent.putExtra("eval", JsonHelper
                                    .toJsonString(rList.get(position)
                                            .getEvalModel()));
                            startActivity(intent);
                        }
                    }

                }

            }
        });

    }

    /**
     * Converts each JSON string from the "replyList" extra to a ReplyModel; conversion stops at
     * the first string that yields null, so entries after it are not shown.
     */
    public void ReplyData() {
        List<String> replyList = getIntent().getStringArrayListExtra(
                "replyList");

        rList = new ArrayList<ReplyModel>();
        for (String s : replyList) {
            replyModel = new ReplyModel();
            replyModel = JsonHelper.toObject(s, ReplyModel.class);
            if (replyModel == null) {
                break;
            }
            rList.add(replyModel);
        }

    }

    /**
     * A message without a replyId becomes a ReplyModel that only wraps its comment; one with a
     * replyId is loaded as a full reply with its comment attached. Messages whose rows are no
     * longer in the local tables are skipped.
     */
    private void verifyMsgs() {
        newReplys.clear();
        List<NewsMsgModel> newsList = msgDb
                .getReadedMsgByMemberNo(_global.GetCurrentAccount());
        for (NewsMsgModel news : newsList) {
            String replyId = news.getReplyId();
            String evalId = news.getEvalId();
            ReplyModel newReply = null;
            // 评论或者回复
            if (TextUtils.isEmpty(replyId)) {
                EvalModel eval = evalDb.getEvalInfoByEvalId(evalId);
                if (eval != null) {
                    newReply = new ReplyModel();
                    newReply.setEvalModel(eval);
                }
            } else {
                newReply = evalDb.getReplyById(replyId);
            }

            if (newReply != null) {

                newReplys.add(newReply);
            }
        }
    }

    /**
     * Called from onCreate, so it runs before any footer tap lets verifyMsgs query the account's
     * messages.
     */
    public void updateNews() {
        msgDb.setAllReaded(_global.GetCurrentAccount());
    }

}

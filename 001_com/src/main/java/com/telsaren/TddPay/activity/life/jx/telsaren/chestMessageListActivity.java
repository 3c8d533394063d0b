package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;

import java.util.ArrayList;

/**
 * 宝箱消息: every chest invite, one row each, opened from the single chest row of the message
 * list. An unread invite shows "走起" and enters its chest the way the message list does; a read
 * one shows "已失效". The rows are read from the local messages again on each refresh.
 */
public class chestMessageListActivity extends MessageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopText("宝箱消息");
		btn_right.setVisibility(View.GONE);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Rows are single invites here: a tap opens nothing, "走起" enters the chest.
		((ListView) findViewById(R.id.message_list)).setOnItemClickListener(null);
	}

	@Override
	public synchronized void chatOffline() {
		messageListTemp.clear();
		for (MessageModel model : MessageDBManager.GetInviteMsg(this, "inviteMessage", "ALL",
				GlobalVariable.getInstance().GetCurrentAccount())) {
			MessageListBean listbean = new MessageListBean();
			listbean.setSystemMsgType("CHESTS");
			listbean.setCount("NO".equals(model.getisread()) ? 1 : 0);
			listbean.setSendAccount(model.getsendAccount());
			listbean.setName(model.getremark() != null && !"".equals(model.getremark()) && !"无".equals(model.getremark()) ? model.getremark() : model.getname());
			listbean.setMsgCreateTime(formatDateTime(model.getmsgCreateTime()));
			messageListTemp.add(0, listbean);
		}
		handler.sendMessage(handler.obtainMessage(-1, new ArrayList<MessageListBean>(messageListTemp)));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}

/*
 * Binds SysMsgList messages to the system_msg_one_item layout and hides that layout's detail, more
 * and image parts, so only time, title and text remain. The list comes through the second
 * constructor or setData, and neither redraws. Each row reads its title and text from the first
 * resource of the message.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SysMsgList;

import java.util.List;

/**
 * 系统消息 list: each message's time (to the second), title and text, on the rows of
 * SystemMsgRvAdapter without their pictures.
 */
public class SystemMsgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SysMsgList> list;

	public SystemMsgAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public SystemMsgAdapter(Context context, List<SysMsgList> list) {
		this(context);
		this.list = list;
	}

	public void setData(List<SysMsgList> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the layout's own size params
			// without adding the row to the list yet.
			convertView = inflater.inflate(R.layout.system_msg_one_item, parent, false);
			holder = new ViewHolder();
			holder.msg_time_tv = (TextView) convertView.findViewById(R.id.msg_time_tv);
			holder.msg_title_tv = (TextView) convertView.findViewById(R.id.msg_title_tv);
			holder.msg_content_tv = (TextView) convertView.findViewById(R.id.msg_content_tv);
			// The hidden parts are set only once, when the row is made; they stay hidden because
			// recycled rows come back from this same adapter.
			convertView.findViewById(R.id.msg_item_ll_detail).setVisibility(View.GONE);
			convertView.findViewById(R.id.msg_rl_more).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_big_img).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_small_img).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SysMsgList msg = list.get(position);
		String time = msg.getMessageList().getMsgCreateTime();
		// Cuts the time at the first dot, so "12:30:45.0" shows as "12:30:45". A time without a
		// dot shows whole, and a null time shows empty.
		holder.msg_time_tv.setText(time == null ? "" : time.split("\\.")[0]);
		// Requires at least one resource per message, since get(0) on an empty resource list
		// throws.
		holder.msg_title_tv.setText(msg.getMessageList().getResource().get(0).getResourceTitle());
		holder.msg_content_tv.setText(msg.getMessageList().getResource().get(0).getResourceContent());
		return convertView;
	}

	private final class ViewHolder {
		TextView msg_time_tv, msg_title_tv, msg_content_tv;
	}
}

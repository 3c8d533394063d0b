/*
 * Adapter for a grid of ChatBg entries. Each item shows a drawable looked up by its img1 name, a
 * mark when it is in use and a note when it is not yet downloaded; item views are reused through a
 * view holder.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ChatBg;

import java.util.List;

/**
 * 聊天背景 grid: each background's picture (a drawable named by img1), a check mark on the one in
 * use and a note on those not yet downloaded.
 */
public class ChatBgAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null, in which case getCount reports no items.
	 */
	private List<ChatBg> list;

	public ChatBgAdapter(Context context, List<ChatBg> list) {
		this.mContext = context;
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
			// Inflated without a parent, so the item root's layout attributes from the XML are
			// dropped.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_bg_item, null);
			holder = new ViewHolder();
			holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.iv_cur_use = (ImageView) convertView.findViewById(R.id.iv_cur_use);
			holder.tv_not_load = (TextView) convertView.findViewById(R.id.tv_not_load);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatBg chatBg = list.get(position);
		// Resolves the name to a drawable id in this app's package on every bind; a name with no
		// matching drawable gives id 0.
		holder.iv_bg.setImageResource(mContext.getResources().getIdentifier(chatBg.getImg1(), "drawable",
				mContext.getPackageName()));
		// GONE removes the mark and its space entirely when the background is not in use.
		holder.iv_cur_use.setVisibility(chatBg.isCurUse() ? View.VISIBLE : View.GONE);
		// Inverted: the note shows only when isLoad is false.
		holder.tv_not_load.setVisibility(chatBg.isLoad() ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_bg, iv_cur_use;
		TextView tv_not_load;
	}
}

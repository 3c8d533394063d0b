/*
 * Feeds a list view one text row per string in the given list. Recycled rows keep their TextView
 * in the view's tag, so a later bind skips the lookup.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;

/**
 * 我的群组: one group name per row.
 */
public class MyGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held as passed in. A null list counts as zero rows.
	 */
	private List<String> groups;

	public MyGroupAdapter(Context context, List<String> groups) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_group_name;
		// A row is inflated only when the list view has none to recycle. The tag then stores the
		// TextView, and the else branch reads it back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_group_item, null);
			tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(tv_group_name);
		} else {
			tv_group_name = (TextView) convertView.getTag();
		}
		tv_group_name.setText(groups.get(position));
		return convertView;
	}
}

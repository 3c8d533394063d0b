/*
 * Binds a list of SpecialZoneInfo to rows of one TextView each, filled with the item's member
 * number. The caller passes the list in with setData and triggers the redraw itself. Rows are
 * recycled through the view's tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SpecialZoneInfo;

import java.util.List;

/**
 * 专区店铺列表: one row per shop, showing the shop's account (the shop screen opens by it).
 */
public class SpecialZoneListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SpecialZoneInfo> mDataSet;

	public SpecialZoneListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, and does not redraw, so call
	 * notifyDataSetChanged after it. A null list shows no rows.
	 */
	public void setData(List<SpecialZoneInfo> list) {
		this.mDataSet = list;
	}

	@Override
	public int getCount() {
		return mDataSet == null ? 0 : mDataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_shop;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.special_zone_list_item, null);
			tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			// The tag holds the TextView itself, so a recycled row skips the findViewById lookup.
			convertView.setTag(tv_shop);
		} else {
			tv_shop = (TextView) convertView.getTag();
		}
		tv_shop.setText(mDataSet.get(position).getMemberNo());
		return convertView;
	}
}

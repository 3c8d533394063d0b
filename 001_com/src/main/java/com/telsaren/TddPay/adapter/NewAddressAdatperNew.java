/*
 * Lists Area records as text rows, each showing either its province or its city name. setData
 * swaps the list and the mode together and then redraws, so one draw shows a single kind of name.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Area;

import java.util.List;

/**
 * 地区选择: province names (type 1) or city names (type 2) of the areas given.
 */
public class NewAddressAdatperNew extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Area> areas;
	/**
	 * Only 2 selects city names; 1 or any other value shows province names. It defaults to 1 until
	 * setData is called.
	 */
	private int type = 1;

	public NewAddressAdatperNew(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows areas as provinces (type 1) or cities (type 2) and redraws.
	 */
	public void setData(List<Area> areas, int type) {
		this.areas = areas;
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_address_item, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		Area area = areas.get(position);
		// Example: with type 2 an area shows getCityName, while with type 1 or 3 it shows
		// getProvinceName.
		tv_name.setText(type == 2 ? area.getCityName() : area.getProvinceName());
		return convertView;
	}
}

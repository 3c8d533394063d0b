/*
 * Adapter with one row per Area that shows the province name in the shared name-and-check-box row
 * layout, with the check box hidden.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表 before any area is loaded: province rows of the area list, empty until the screen
 * sets the adapter of the loaded level.
 */
public class AreaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so a new adapter reports zero rows.
	 */
	private List<Area> areas = new ArrayList<Area>();

	public AreaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return areas.size();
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
		if (convertView == null) {
			// Inflated with no parent, so the root's layout attributes from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.brand_list_item, null);
			// INVISIBLE rather than GONE keeps the box's space, so names line up the same way as
			// in the checkable lists that use this layout; this runs once per new view, since
			// recycled views keep the setting.
			convertView.findViewById(R.id.cb).setVisibility(View.INVISIBLE);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(areas.get(position).getProvinceName());
		return convertView;
	}
}

/*
 * Adapts a list of string-keyed maps for a list widget. Each map becomes one inflated row whose
 * three text views show the values under changeName, keyCount and changeTime. A null list counts
 * as empty.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;
import java.util.Map;

/**
 * The use record of keys or freeze props (rows of Parse.getBuyProps): what happened, how many,
 * when.
 */
public class KeyAndFrpzenAdapter extends BaseAdapter {

	private final Context context;
	private final List<Map<String, Object>> list;

	public KeyAndFrpzenAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never called with a position.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change when rows are inserted or removed.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflates only when no recycled row is passed in; a recycled row keeps its layout and
			// has all three texts overwritten below.
			view = LayoutInflater.from(context).inflate(R.layout.item_prop_history, parent, false);
		}
		Map<String, Object> row = list.get(position);
		((TextView) view.findViewById(R.id.prop_history_name)).setText(String.valueOf(row.get("changeName")));
		((TextView) view.findViewById(R.id.prop_history_count)).setText(String.valueOf(row.get("keyCount")));
		((TextView) view.findViewById(R.id.prop_history_time)).setText(String.valueOf(row.get("changeTime")));
		return view;
	}
}

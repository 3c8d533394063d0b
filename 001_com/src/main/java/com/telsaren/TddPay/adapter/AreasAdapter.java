/*
 * Binds Area names to rows of the shared name-and-check-box layout and records which row positions
 * are checked. setData swaps the list and clears that record, checkAll fills or empties it, and
 * each check-box change updates it. getView therefore restores a recycled row's box from the
 * record rather than from the reused view.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Area;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 热门地区: rows of an area name and a check box. The screen toggles a row's check box itself;
 * the adapter follows it so recycled rows redraw right, and checkAll sets every row.
 */
public class AreasAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Area> areas;
	/**
	 * Row positions, not Area objects; they stay valid only while the list keeps its order, which
	 * is why setData clears them.
	 */
	private Set<Integer> checked = new HashSet<Integer>();

	public AreasAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * New rows start unchecked.
	 */
	public void setData(List<Area> areas) {
		this.areas = areas;
		checked.clear();
	}

	public void checkAll(boolean isChecked) {
		checked.clear();
		if (isChecked) {
			// getCount is 0 while no list is set, so checking all with no data leaves the set
			// empty.
			for (int i = 0; i < getCount(); i++) {
				checked.add(i);
			}
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(areas.get(position).getAreaName());
		// The old listener must be removed first; otherwise setChecked on a recycled box would
		// fire it and record the state under the position the row showed before.
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(checked.contains(position));
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checked.add(position);
				} else {
					// The int is boxed here, so this removes the position value from the set.
					checked.remove(position);
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_name;
		CheckBox cb;
	}
}

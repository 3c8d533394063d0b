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
import com.telsaren.TddPay.bean.Brand;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a name and a check box (brands, or reasons to pick from). The adapter keeps which rows
 * are checked, so recycled rows redraw right; a screen that toggles a row's check box directly
 * is followed too.
 */
public class BrandAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Brand> brands;
	private Set<Integer> checked = new HashSet<Integer>();

	public BrandAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * New rows start unchecked.
	 */
	public void setData(List<Brand> brands) {
		this.brands = brands;
		checked.clear();
	}

	public void checkSelect(boolean isChecked, int position) {
		if (isChecked) {
			checked.add(position);
		} else {
			checked.remove(position);
		}
	}

	/**
	 * Sets every row to isChecked but the one at position, which gets the opposite, and redraws.
	 */
	public void onlyCheckOne(boolean isChecked, int position) {
		for (int i = 0; i < getCount(); i++) {
			checkSelect(i == position ? !isChecked : isChecked, i);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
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
		holder.tv_name.setText(brands.get(position).getGbName());
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(checked.contains(position));
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkSelect(isChecked, position);
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_name;
		CheckBox cb;
	}
}

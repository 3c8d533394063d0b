/*
 * Shows one level of address names as rows in item_select_other_address and marks the row at
 * lastAddressPosition with a text color and a check image. setData stores names and redraws, but
 * setLastAddressPosition only stores, so set it before setData or call notifyDataSetChanged after
 * it. Rows are reused through a ViewHolder tag.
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

import java.util.List;

/**
 * The names of one address level (provinces, cities, districts or towns). The name chosen last at
 * this level (setLastAddressPosition; -1: none) is shown in red with a check mark.
 */
public class addressAdatper extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<String> names;
	/**
	 * Row index of the mark; -1 or any index past the list marks nothing.
	 */
	private int lastAddressPosition = -1;

	public addressAdatper(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows names and redraws.
	 */
	public void setData(List<String> names) {
		this.names = names;
		notifyDataSetChanged();
	}

	public void setLastAddressPosition(int lastAddressPosition) {
		this.lastAddressPosition = lastAddressPosition;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_other_address, null);
			holder = new ViewHolder();
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.img_selected = (ImageView) convertView.findViewById(R.id.img_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Color and check image are both set on every bind, so a recycled row that was marked is
		// cleared again. With lastAddressPosition 3, only the fourth row takes d82828 and the
		// image; the rest take a262626 and GONE, which frees the image's space.
		boolean selected = position == lastAddressPosition;
		holder.tv_address.setText(names.get(position));
		holder.tv_address.setTextColor(mContext.getResources().getColor(selected ? R.color.d82828 : R.color.a262626));
		holder.img_selected.setVisibility(selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_address;
		ImageView img_selected;
	}
}

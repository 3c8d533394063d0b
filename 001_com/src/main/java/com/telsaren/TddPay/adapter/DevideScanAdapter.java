/*
 * Feeds a list of Bluetooth device names, one row each, and marks at most one row as chosen by
 * showing its check image. The screen hands over names with setDate, which clears any choice, then
 * calls setSelectPosition when a row is picked; both redraw at once. Rows are recycled through a
 * ViewHolder kept in each view's tag.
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
 * 蓝牙设备 found or paired: one device per row, the chosen one marked.
 */
public class DevideScanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> devices;
	/**
	 * -1 means no row is chosen; a value at or past getCount also marks nothing, since no row's
	 * position matches it.
	 */
	private int selectPosition = -1;

	public DevideScanAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows devices, none of them chosen, and redraws.
	 */
	public void setDate(List<String> devices) {
		this.devices = devices;
		// The old index would point at a different device in the new list, so it is dropped.
		selectPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Marks the device at position as chosen and redraws.
	 */
	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_scan_item, null);
			holder = new ViewHolder();
			holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_device_name.setText(devices.get(position));
		// INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or not
		// a row is chosen.
		holder.iv_select.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_device_name;
		ImageView iv_select;
	}
}

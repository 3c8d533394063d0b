package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 我的订单 menu: one row per order kind, its icon, title and the number of orders of that kind
 * (none shown where the count is missing).
 */
public class MyOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] images;
	private int[] titles;
	private String[] counts;

	/**
	 * images[i], titles[i] and counts[i] describe row i; there is one row per title.
	 */
	public MyOrderAdapter(Context context, int[] images, int[] titles, String[] counts) {
		inflater = LayoutInflater.from(context);
		this.images = images;
		this.titles = titles;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_order_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_icon.setImageResource(images[position]);
		holder.tv_title.setText(titles[position]);
		String count = counts != null && position < counts.length ? counts[position] : null;
		holder.tv_count.setText(count == null ? "" : count);
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_icon;
		TextView tv_title, tv_count;
	}
}

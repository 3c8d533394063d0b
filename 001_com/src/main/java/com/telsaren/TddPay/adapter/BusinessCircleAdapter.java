/*
 * Adapter that binds ContactsBean entries to rows of name, message and date, reusing rows through
 * a view holder.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.List;

/**
 * 商圈动态: each friend's name, message and time.
 */
public class BusinessCircleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<ContactsBean> list;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public BusinessCircleAdapter(Context context, List<ContactsBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With no parent passed, the root's layout attributes from the XML are not applied.
			convertView = inflater.inflate(R.layout.business_circle_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its holder, so findViewById runs only once per row
			// view.
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsBean bean = list.get(position);
		holder.tv_name.setText(bean.getName());
		holder.tv_msg.setText(bean.getMsg());
		// All three values are set on every bind, so a recycled row keeps nothing of its former
		// entry.
		holder.tv_date.setText(bean.getDate());
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_name;
		TextView tv_msg;
		TextView tv_date;
	}
}

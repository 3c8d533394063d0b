/*
 * Shows contacts as text rows of name, shop name and introduction, with no images. Rows are
 * recycled through a ViewHolder kept in the view's tag. The list comes only from the constructor
 * and is kept as given, so the caller changes it and notifies the adapter to redraw.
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
 * 特别关注: each contact's name, shop and introduction.
 */
public class SpecialAttentionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContactsBean> list;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public SpecialAttentionAdapter(Context context, List<ContactsBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so no row is requested.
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
			convertView = inflater.inflate(R.layout.special_attention_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind overwrites all three texts, so a recycled row keeps nothing of the contact it
		// showed before.
		ContactsBean bean = list.get(position);
		holder.tv_name.setText(bean.getName());
		holder.tv_shop_name.setText(bean.getShopName());
		holder.tv_intro.setText(bean.getIntro());
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_name;
		TextView tv_shop_name;
		TextView tv_intro;
	}
}

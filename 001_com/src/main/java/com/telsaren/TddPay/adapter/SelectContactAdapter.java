/*
 * Adapts a contact list to rows of photo, name and shop name. Photos load from getPhoto through
 * Universal Image Loader, and rows are recycled through a ViewHolder kept in the view's tag. The
 * list is fixed at construction with no setter, so new contents reach the view only by changing
 * that same list and notifying the adapter.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.List;

/**
 * 选择联系人: each contact's photo, name and shop.
 */
public class SelectContactAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContactsBean> list;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public SelectContactAdapter(Context context, List<ContactsBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is shown as no rows.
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
			convertView = inflater.inflate(R.layout.select_contact_item, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsBean bean = list.get(position);
		// Each bind asks for the photo again, so a reused row gets its new contact's address.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.iv_photo);
		holder.tv_name.setText(bean.getName());
		holder.tv_shop_name.setText(bean.getShopName());
		return convertView;
	}

	/**
	 * These views are found once per inflated row and reused across binds.
	 */
	private final class ViewHolder {
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_shop_name;
	}
}

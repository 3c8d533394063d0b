/*
 * Shows contacts found by a search as rows of photo, name and signature. The photo is loaded by
 * Universal Image Loader from getPhoto. The list is shared with the caller: setData swaps it
 * without a redraw, and clear empties the caller's list in place before redrawing.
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
 * 查找好友 results: each account's photo, name and signature.
 */
public class SearchNumberAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContactsBean> list;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public SearchNumberAdapter(Context context, List<ContactsBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Shows another list; the caller redraws.
	 */
	public void setData(List<ContactsBean> list) {
		this.list = list;
	}

	/**
	 * Empties the list (the caller's own) and redraws.
	 */
	public void clear() {
		// With no list there is nothing to empty, but the redraw still runs so the view shows zero
		// rows.
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.search_number_item, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsBean bean = list.get(position);
		// displayImage is called on every bind, so a recycled row is pointed at the photo address
		// of its new position.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.iv_photo);
		holder.tv_name.setText(bean.getName());
		holder.tv_signature.setText(bean.getSignature());
		return convertView;
	}

	/**
	 * Caches the photo view and the two text views found when a row is first inflated.
	 */
	private final class ViewHolder {
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_signature;
	}
}

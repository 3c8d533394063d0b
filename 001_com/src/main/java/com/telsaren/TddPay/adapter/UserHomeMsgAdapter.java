/*
 * Shows ContactsBean entries in business_circle_item rows with name, message and date. The list
 * field is created with the adapter, so getCount needs no null check. Rows are reused, but the
 * three texts are looked up by id on each bind.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的留言: each message's sender, text and time; the page gives it none yet, so it starts
 * empty.
 */
public class UserHomeMsgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Never null: it is created here and no member replaces it.
	 */
	private List<ContactsBean> list = new ArrayList<ContactsBean>();

	public UserHomeMsgAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_circle_item, null);
		}
		// No holder is kept, so each bind calls findViewById three times. All three texts are
		// reset, so recycled rows keep no old values.
		ContactsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(bean.getMsg());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getDate());
		return convertView;
	}
}

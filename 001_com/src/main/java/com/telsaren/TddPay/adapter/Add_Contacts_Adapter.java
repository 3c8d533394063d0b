/*
 * Shows one head image per contact, inflating a fresh view for every row and loading each
 * ContactsBean's photo through ImageLoader. getClear empties the list that is held.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class Add_Contacts_Adapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, and a null argument would
	 * break getCount.
	 */
	private List<ContactsBean> list = new ArrayList<ContactsBean>();
	private Context context;
	
	public Add_Contacts_Adapter(Context context, List<ContactsBean> list) {
		this.context = context;
		this.list = list;
	}

	public void getClear() {
		// Removing the list from itself empties the list object the caller passed in, and no
		// refresh is triggered.
		list.removeAll(list);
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
			ContactsBean cont = list.get(position);
			// convertView is ignored, so every call inflates a new row view.
			View view = LayoutInflater.from(context).
					inflate(R.layout.addcontacts_item, null);
			ImageView imghead = (ImageView) view.findViewById(R.id.img_friend_head);
			ImageLoader.getInstance().displayImage(cont.getPhoto(), imghead);
			return view;
	}

}

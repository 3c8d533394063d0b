/*
 * Feeds a contacts list that mixes two kinds of rows in one flat list of objects: String entries
 * are section tags and ContactsBean entries are people. getItemViewType picks the kind from the
 * runtime type of each element, getView inflates the matching layout and keeps its views in a
 * ViewHolder, and a bind method fills it. Tag rows are disabled so they are not clickable.
 * getPositionForTag lets a caller find the row of a section name, for example to jump to it.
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

import java.util.ArrayList;
import java.util.List;

public class ConfidantAdapter extends BaseAdapter{

	@Override
	public boolean areAllItemsEnabled() {
		// False because tag rows are disabled, so the list must ask isEnabled for each position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only section tags are disabled; people and other rows stay clickable.
		return getItemViewType(position) != DATA_TYPE_TAG;
	}

	/**
	 * The four view types run from 0 to 3, matching the count returned by getViewTypeCount, which
	 * the list requires to be larger than every type value.
	 */
	public static final int DATA_TYPE_UNKNOWN = 0;
	public static final int DATA_TYPE_MENU = 1;	
	public static final int DATA_TYPE_TAG = 2;	
	public static final int DATA_TYPE_PERSON = 3;	

	@Override
	public int getItemViewType(int position) {
		// Negative positions are treated as menu rows; with menuCount at 0, every position the
		// list asks for is 0 or more and is classified by the type of its element.
		if (position < 0){
			return DATA_TYPE_MENU;
		}
		Object obj = getItem(position);
		if (obj instanceof String){
			return DATA_TYPE_TAG;
		}else if (obj instanceof ContactsBean){
			return DATA_TYPE_PERSON;
		}else{
			return DATA_TYPE_UNKNOWN;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Number of menu rows placed before the data; because it is 0, list positions map directly to
	 * list indexes.
	 */
	private final int menuCount = 0;
	
	private List<Object> list = new ArrayList<Object>();

	private Context mContext;

	// 有参构造函数
	public ConfidantAdapter(Context context){
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return menuCount + list.size();
	}

	@Override
	public Object getItem(int position) {
		// Shifts by menuCount into the backing list; a position past the end throws instead of
		// returning null.
		return list.get(position + menuCount);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case DATA_TYPE_TAG:
				// Each view type has its own layout, and since the list recycles views only within
				// the same type, the holder fetched from the tag always matches it.
				convertView = inflater.inflate(R.layout.confidant_list_tag, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
				break;
			case DATA_TYPE_PERSON:
				convertView = inflater.inflate(R.layout.confidant_list_person, null);
				holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvShop = (TextView) convertView.findViewById(R.id.tv_shop);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				break;

			case DATA_TYPE_MENU:
				convertView = inflater.inflate(R.layout.confidant_list_menu, null);
				holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		switch (type) {
		case DATA_TYPE_MENU:
			bindMenuView(position, obj, holder);
			break;
		case DATA_TYPE_TAG:
			bindTagView(obj, holder);
			break;
		case DATA_TYPE_PERSON:
			bindPersonView(obj, holder);
			break;
		}

		return convertView;

	}

	private void bindMenuView(int position, Object obj, ViewHolder holder) {
		holder.tvName.setText((String) obj);
		// The icon depends on the row's position: 0, 1 and 2 get the group, special-focus and
		// marketplace icons, and any later row keeps whatever icon it had.
		if (position == 0) {
			holder.ivImg
					.setImageResource(R.drawable.bosom_friend_list_icon_group);
		} else if (position == 1) {
			holder.ivImg
					.setImageResource(R.drawable.bosom_friend_list_icon_special_focus);
		} else if (position == 2) {
			holder.ivImg
					.setImageResource(R.drawable.bosom_friend_list_icon_marketplace);
		}
	}

	private void bindTagView(Object obj, ViewHolder holder) {
		holder.tvName.setText((String) obj);
	}

	private void bindPersonView(Object obj, ViewHolder holder) {
		ContactsBean bean = (ContactsBean) obj;
		// The photo is loaded asynchronously by the shared ImageLoader, while the text fields are
		// set at once.
		ImageLoader.getInstance().displayImage(bean.getPhoto(),holder.ivImg);
		holder.tvName.setText(bean.getName());
		holder.tvShop.setText(bean.getShopName());
		holder.tvTitle.setText(bean.getIntro());
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setData(List<Object> list) {
		// Replaces the backing list and redraws; the list is held by reference rather than copied.
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 列表项
	 * 
	 */
	private final class ViewHolder {
		TextView tvName;
		ImageView ivImg;
		TextView tvShop;
		TextView tvTitle;
	}

	/**
	 * Linear search for the first element equal to the tag name; it returns that index plus
	 * menuCount plus one, for example 4 for a tag at index 3, and -1 when no element matches.
	 */
	public int getPositionForTag(String tagName) {
		int position = -1;
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			if (tagName.equals(list.get(i))) {
				position = i + menuCount + 1;
				break;
			}
		}
		return position;
	}
}

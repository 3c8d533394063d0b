/*
 * Row builder for the bank-branch search list, the same as the alphabetical bank adapter except
 * that item rows also show the bank's area. It fills rows in one of two ways. setData(list) sorts
 * by first spell, adds letter headers and places a hot section on top. setData(list, hotbank) puts
 * the given title first, followed by the banks in their given order, with no sorting or letter
 * headers. Rows are told apart by runtime type, and header rows are disabled.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Bank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 找银行分行搜索适配器
 * 
 */
public class BankAdapter1 extends BaseAdapter
{
	/* 数据类型 */
	public static final int DATA_TYPE_UNKNOWN = 0; // 未知
	public static final int DATA_TYPE_TAG = 1; // 标签
	public static final int DATA_TYPE_ITEM = 2; // Item项
	public static final int DATA_BARANCH_TYPE_ITEM = 3; // Barach Item项

	private Context mContext;
	private List<Object> list = new ArrayList<Object>();
	private LayoutInflater inflater;
	private AQuery aQuery;

	public BankAdapter1(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		aQuery = new AQuery(mContext);
	}

	public BankAdapter1(Context context, List<Bank> list) {
		this(context);
		initItem(list);
	}

	private void initItem(List<Bank> list) {
		this.list.clear();
		int count = list == null ? 0 : list.size();
		if (count > 0) {
			List<Bank> hots = new ArrayList<Bank>();
			// Sorts the caller's list in place, so banks with the same first spell sit together
			// and each letter header is added once.
			Collections.sort(list, comparator);
			Bank bean;
			List<String> tags = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				bean = list.get(i);
				if (bean.isHot()) {
					hots.add(bean);
				}
				if (!tags.contains(bean.getFirstSpell())) {
					this.list.add(bean.getFirstSpell());
					tags.add(bean.getFirstSpell());
				}
				this.list.add(bean);
			}
			if (hots.size() > 0) {
				// Inserting the title at 0 and the hot banks from 1 onward keeps the title
				// directly above them; hot banks also stay in their letter groups.
				this.list.add(0, mContext.getString(R.string.hotbank));
				this.list.addAll(1, hots);
			}
		}
	}

	/**
	 * Leaves the caller's list unsorted and unchanged; banks [X, Y] with title T give rows T, X,
	 * Y, and an empty or null list gives no rows at all, not even the title.
	 */
	private void initItem(List<Bank> list, String hotbank) {
		this.list.clear();
		int count = list == null ? 0 : list.size();
		if (count > 0) {
			this.list.add(0, hotbank);
			this.list.addAll(1, list);
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		if (object instanceof String) {
			return DATA_TYPE_TAG;
		} else if (object instanceof Bank) {
			return DATA_TYPE_ITEM;
		}
		return DATA_TYPE_UNKNOWN;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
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
		ViewHolder holder;
		int dataType = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			switch (dataType) {
			case DATA_TYPE_TAG:
				convertView = inflater.inflate(R.layout.confidant_list_tag,
						null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_tag);
				// The 3-pixel top and bottom padding is specific to this adapter's headers.
				holder.tvName.setPadding(0, 3, 0, 3);
				holder.tvName.setGravity(Gravity.CENTER);
				break;
			case DATA_TYPE_ITEM:
				convertView = inflater.inflate(R.layout.list_bank_item, null);
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				// The address field exists only in the list_bank_item layout, so only item rows
				// fill it.
				holder.tvAddress = (TextView) convertView
						.findViewById(R.id.tv_address);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		switch (dataType) {
		case DATA_TYPE_TAG:
			bindTagView(object, holder);
			break;
		case DATA_TYPE_ITEM:
			bindItemView(object, holder);
			break;
		}
		return convertView;
	}

	private void bindTagView(Object object, ViewHolder holder) {
		String tag = (String) object;
		holder.tvName.setText(tag);
	}

	private void bindItemView(Object object, ViewHolder holder) {
		Bank bean = (Bank) object;
		aQuery.id(holder.ivIcon).image(bean.getIcon(), true, true, 0,
				R.drawable.rec_agr_icon);
		holder.tvName.setText(bean.getType());
		// The address line shows the bank's area next to its type name.
		holder.tvAddress.setText(bean.getArea());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		if (type == DATA_TYPE_TAG) {
			return false;
		}
		return true;
	}

	private final class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvAddress;
	}

	private final Comparator<Bank> comparator = new Comparator<Bank>() {

		@Override
		public int compare(Bank bean1, Bank bean2) {
			return bean1.getFirstSpell().compareTo(bean2.getFirstSpell());
		}
	};

	public int getPositionForTag(String tag) {
		int tmpIndex = -1;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (tag.equals(list.get(i))) {
				// Returns the row after the matching header; with rows T, X, Y the tag T gives 1,
				// and an unmatched tag gives -1.
				tmpIndex = i + 1;
				break;
			}
		}
		return tmpIndex;
	}

	/**
	 * The title-first layout; use the overload below for the grouped alphabetical layout.
	 */
	public void setData(List<Bank> list, String hotbank)
	{
		initItem(list, hotbank);
	}

	public void setData(List<Bank> list) {
		initItem(list);
	}
}

/*
 * Flattens a bank list into a sectioned list. initItem sorts the banks by search word and inserts
 * each distinct search word as a String header before its banks, so the backing list mixes String
 * and Bank objects. getItemViewType tells the two apart, getView inflates and binds either a
 * header layout or a bank layout, and isEnabled makes headers unclickable. getPositionForTag
 * returns the row just below a header so a caller can jump to that section.
 */
package com.telsaren.TddPay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**免密可管理银行适配器
 */
public class FreeBankRootAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The list holds String headers and Bank rows in display order.
	 */
	private List<Object> list = new ArrayList<>();
	private LayoutInflater inflater;

	public FreeBankRootAdapter(Context context, List<Bank> list) {
		this(context);
		// The sort inside initItem reorders the caller's list in place.
		initItem(list);
	}

	private FreeBankRootAdapter(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 数据类型-标签
	 */
	public final static int DATA_TYPE_TAG = 1;
	/**
	 * 数据类型-银行
	 */
	public final static int DATA_TYPE_ITEM = 2;
	public final static int DATA_BARANCH_TYPE_ITEM = 3;

	/**
	 * 数据类型-未知
	 */
	public final static int DATA_TYPE_UNKNOWN = 0;

	private void initItem(List<Bank> list) {
		this.list.clear();

		int size = list == null ? 0 : list.size();
		if (size > 0) {
			List<Bank> hots = new ArrayList<>();

			// Sorting keeps each search word's banks together, so each header is emitted once
			// before its group. For example, words "Z","A","A" become "A", bank, bank, "Z", bank.
			Collections.sort(list, comparator);
			List<String> tags = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				Bank bean = list.get(i);

				if (!tags.contains(bean.getSearchWord())) {
					this.list.add(bean.getSearchWord());
					tags.add(bean.getSearchWord());
				}
				this.list.add(bean);
			}

			if (hots.size() > 0) {
				this.list.add(0, mContext.getString(R.string.hotbank));
				this.list.addAll(1, hots);
			}
		}
	}

	/**
	 * This variant starts with a "province-city" header and seeds tags with province+city (no
	 * dash). A bank whose search word equals that concatenation therefore gets no header of its
	 * own. For example, "X","Y" gives the first row "X-Y" and the seeded tag "XY".
	 */
	private void initItem(List<Bank> list, String province, String city) {
		this.list.clear();
		List<String> tags = new ArrayList<>();
		tags.add(province + city);
		int size = list == null ? 0 : list.size();
		if (size > 0) {
			Collections.sort(list, comparator);
			this.list.add(province + "-" + city);
			for (int i = 0; i < size; i++) {
				Bank bean = list.get(i);
				if (!tags.contains(bean.getSearchWord())) {
					this.list.add(bean.getSearchWord());
					tags.add(bean.getSearchWord());
				}
				this.list.add(bean);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		// A String is a header (1), a Bank is a bank row (2), and anything else is unknown (0).
		return (obj instanceof String ? DATA_TYPE_TAG
				: (obj instanceof Bank ? DATA_TYPE_ITEM : DATA_TYPE_UNKNOWN));
	}

	@Override
	public int getViewTypeCount() {
		// Three view types, matching the values 0 to 2 returned above, as the platform requires
		// each type to be below this count.
		return 3;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private final class ViewHolder {
		TextView tvName;
		ImageView ivIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int dataType = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (dataType) {
			case DATA_TYPE_TAG:
				convertView = inflater.inflate(R.layout.confidant_list_tag,
						null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.tvName.setGravity(Gravity.CENTER);
				break;
			case DATA_TYPE_ITEM:
				convertView = inflater.inflate(R.layout.branch_item, null);
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bindView
		Object item = getItem(position);
		switch (dataType) {
		case DATA_TYPE_TAG:// 标签布局
			bindTagView(item, holder);
			break;
		case DATA_TYPE_ITEM:// 银行布局
			bindPersonView(item, holder);
			break;
		}
		return convertView;
	}

	private void bindTagView(Object item, ViewHolder holder) {
		holder.tvName.setText((String) item);
	}

	/**
	 * 数据绑定视图-银行
	 * 
	 * @param item
	 * @param holder
	 */
	private void bindPersonView(Object item, ViewHolder holder) {
		Bank bean = (Bank) item;
		// With a logo URL the image loads through ImageLoader using MyApplication.option. Without
		// one, any pending load on the recycled view is cancelled so an earlier bank's logo cannot
		// arrive later, and the default bank drawable is shown.
		if (!JudgmentLegal.isNull(bean.getBankLogo())) {
			holder.ivIcon.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(bean.getBankLogo(),
					holder.ivIcon, MyApplication.option);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.ivIcon);
			holder.ivIcon.setImageDrawable(null);
			holder.ivIcon.setBackgroundResource(R.drawable.bank);
		}
		holder.tvName.setText(bean.getBankName());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		// Header rows cannot be clicked or selected.
		return (type == DATA_TYPE_TAG ? false : true);
	}

	private final Comparator<Bank> comparator = new Comparator<Bank>() {

		@Override
		public int compare(Bank bean1, Bank bean2) {

			// A null search word on the first bean throws NullPointerException during sorting.
			return bean1.getSearchWord().compareTo(bean2.getSearchWord());
		}

	};

	@SuppressLint({ "DefaultLocale", "DefaultLocale" })
	public int getPositionForTag(String tag) {
		int pos = -1;
		String s = tag.toUpperCase();
		for (int i = 0, size = this.list.size(); i < size; i++) {
			if (s.equals(this.list.get(i).toString().trim())) {
				pos = i + 1;
				break;
			}
		}
		return pos;
	}

	/**
	 * This rebuilds the rows without calling notifyDataSetChanged, so the caller must refresh the
	 * list.
	 */
	public void setData(List<Bank> list) {
		initItem(list);

	}

	public void setData(List<Bank> list, String province, String city) {
		initItem(list, province, city);

	}

}

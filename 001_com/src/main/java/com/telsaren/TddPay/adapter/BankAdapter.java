/*
 * Turns a list of banks into one flat row list for a ListView: letter header strings interleaved
 * with Bank items, with a hot-bank section placed first. Rows are told apart by runtime type,
 * where String rows are disabled headers and Bank rows are enabled items, and getView inflates and
 * binds a separate layout for each. getPositionForTag maps a header string to the row just after
 * it. setData rebuilds the rows but does not itself notify the list.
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
 * 银行列表的ListView适配器
 * 
 */
public class BankAdapter extends BaseAdapter
{
	/* 数据类型 */
	public static final int DATA_TYPE_UNKNOWN = 0; // 未知
	public static final int DATA_TYPE_TAG = 1; // 标签
	public static final int DATA_TYPE_ITEM = 2; // Item项
	public static final int DATA_BARANCH_TYPE_ITEM = 3; // Barach Item项

	private Context mContext;
	/**
	 * Holds String headers and Bank items together; position in this list is the ListView row
	 * index.
	 */
	private List<Object> list = new ArrayList<Object>();
	private LayoutInflater inflater;
	private AQuery aQuery;
	
	public BankAdapter(Context context)
	{
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		aQuery = new AQuery(mContext);
	}
	
	public BankAdapter(Context context, List<Bank> list)
	{
		this(context);
		initItem(list);
	}
	
	private void initItem(List<Bank> list)
	{
		this.list.clear();
		int count = list == null ? 0 : list.size();
		if (count > 0)
		{
			List<Bank> hots = new ArrayList<Bank>();
			// Sorts the caller's list in place by first spell, so banks with the same first spell
			// end up next to each other and each letter header is added once.
			Collections.sort(list, comparator);
			Bank bean;
			List<String> tags = new ArrayList<String>();
			for (int i = 0; i < count; i++)
			{
				bean = list.get(i);
				if (bean.isHot())
				{
					hots.add(bean);
				}
				// Banks with first spells B, A and A (one of them hot) produce rows: hot title,
				// hot A, "A", A, A, "B", B. Hot banks therefore appear twice.
				if (!tags.contains(bean.getFirstSpell()))
				{
					this.list.add(bean.getFirstSpell());
					tags.add(bean.getFirstSpell());
				}
				this.list.add(bean);
			}
			if (hots.size() > 0)
			{
				// The title goes in at index 0 and the hot banks at index 1 onward, so the title
				// sits directly above them.
				this.list.add(0, mContext.getString(R.string.hotbank));
				this.list.addAll(1, hots);
			}
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		Object object = getItem(position);
		if (object instanceof String)
		{
			return DATA_TYPE_TAG;
		}
		else if (object instanceof Bank)
		{
			return DATA_TYPE_ITEM;
		}
		return DATA_TYPE_UNKNOWN;
	}

	@Override
	public int getViewTypeCount()
	{
		// Three types cover every value getItemViewType returns, 0 through 2.
		return 3;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		int dataType = getItemViewType(position);
		// A recycled view always matches this row's type, because ListView reuses views by
		// getItemViewType, so the tag cast below fits the layout.
		if (convertView == null)
		{
			holder = new ViewHolder();
			switch (dataType)
			{
			case DATA_TYPE_TAG:
				convertView = inflater.inflate(R.layout.confidant_list_tag, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.tvName.setGravity(Gravity.CENTER);
				break;
			case DATA_TYPE_ITEM:
				convertView = inflater.inflate(R.layout.confidant_list_menu, null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.findViewById(R.id.iv_go).setVisibility(View.GONE);
				break;
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		switch (dataType)
		{
		case DATA_TYPE_TAG:
			bindTagView(object, holder);
			break;
		case DATA_TYPE_ITEM:
			bindPersonView(object, holder);
			break;
		}
		return convertView;
	}

	private void bindTagView(Object object, ViewHolder holder)
	{
		String tag = (String) object;
		holder.tvName.setText(tag);
	}

	private void bindPersonView(Object object, ViewHolder holder)
	{
		Bank bean = (Bank) object;
		// AQuery loads the icon URL with memory and file caching, no target width, and shows
		// rec_agr_icon as the fallback image.
		aQuery.id(holder.ivIcon).image(bean.getIcon(), true, true , 0, R.drawable.rec_agr_icon);
		holder.tvName.setText(bean.getType());
	}
	
	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		int type = getItemViewType(position);
		// Header rows return false, so taps on them are ignored; this is also why
		// areAllItemsEnabled returns false.
		if (type == DATA_TYPE_TAG)
		{
			return false;
		}
		return true;
	}

	private final class ViewHolder
	{
		ImageView ivIcon;
		TextView tvName;
	}
	
	private final Comparator<Bank> comparator = new Comparator<Bank>()
	{
		
		@Override
		public int compare(Bank bean1, Bank bean2)
		{
			return bean1.getFirstSpell().compareTo(bean2.getFirstSpell());
		}
	};
	
	public int getPositionForTag(String tag)
	{
		int tmpIndex = -1;
		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			// A Bank row never equals a String, so only header rows match. For rows "A", A1, "B",
			// B1, the tag "B" returns 3. An unknown tag returns -1, and tag must not be null.
			if (tag.equals(list.get(i)))
			{
				tmpIndex = i + 1;
				break;
			}
		}
		return tmpIndex;
	}
	
	public void setData(List<Bank> list)
	{
		initItem(list);
	}
}

package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.FeedBack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 反馈问题类型: rows of a type name and a check box, one of which is picked. The adapter keeps
 * which rows are checked, so recycled rows redraw right; the screen toggles a row's check box
 * directly and the adapter follows.
 */
public class FeedbackProblemsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeedBack> feedBacks;
	private Set<Integer> checked = new HashSet<Integer>();

	public FeedbackProblemsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * New rows start unchecked.
	 */
	public void setData(List<FeedBack> feedBacks) {
		this.feedBacks = feedBacks;
		checked.clear();
	}

	private void checkSelect(boolean isChecked, int position) {
		if (isChecked) {
			checked.add(position);
		} else {
			checked.remove(position);
		}
	}

	/**
	 * Sets every row to isChecked but the one at position, which gets the opposite, and redraws.
	 */
	public void onlyCheckOne(boolean isChecked, int position) {
		for (int i = 0; i < getCount(); i++) {
			checkSelect(i == position ? !isChecked : isChecked, i);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return feedBacks == null ? 0 : feedBacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedBacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(feedBacks.get(position).getWorkOrderTypeName());
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(checked.contains(position));
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkSelect(isChecked, position);
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_name;
		CheckBox cb;
	}
}

/*
 * Shows the term list given by setData as cells of income_time_item, caching the single TextView
 * as the view's tag in place of a holder class. Each bind sets the text, text colour and
 * background from whether the position equals selectPosition, so the selected cell inverts to
 * white text on red.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;

/**
 * 存入期限 grid: the terms of the chosen plan, the selected one shown in red.
 */
public class IncomeTimeAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> times;
	/**
	 * Defaults to 0, so the first term shows as selected until setData sets another index; an
	 * out-of-range index selects no cell.
	 */
	private int selectPosition;

	public IncomeTimeAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * The terms to show and the one selected; the caller redraws.
	 */
	public void setData(List<String> times, int selectPosition) {
		this.times = times;
		this.selectPosition = selectPosition;
	}

	@Override
	public int getCount() {
		return times == null ? 0 : times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_time;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.income_time_item, null);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(tv_time);
		} else {
			tv_time = (TextView) convertView.getTag();
		}
		boolean selected = position == selectPosition;
		tv_time.setText(times.get(position));
		tv_time.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.a262626));
		tv_time.setBackgroundResource(selected ? R.color.d82828 : R.color.white);
		return convertView;
	}
}

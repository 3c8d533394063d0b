/*
 * Binds IncomeYearDetail records into list rows that show a date and a percentage rate. Callers
 * pass the list through setIncomes, and getCount and getView read that same reference. Recycled
 * rows keep their TextView lookups in a ViewHolder stored as the view's tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.IncomeYearDetail;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class IncomeYearAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IncomeYearDetail> incomeYearDetails;

	public IncomeYearAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only stores the reference, and null makes getCount return zero. The list view shows new data
	 * only after notifyDataSetChanged is called.
	 */
	public void setIncomes(List<IncomeYearDetail> incomes) {
		incomeYearDetails = incomes;
	}

	@Override
	public int getCount() {
		return incomeYearDetails == null ? 0 : incomeYearDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.manage_incomeyear_item, null);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_yearRate = (TextView) convertView.findViewById(R.id.tv_yearRate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 显示日期和年化收益率
		if (!JudgmentLegal.isNull(incomeYearDetails.get(position).getCreateTime())) {
			viewHolder.tv_date.setText(incomeYearDetails.get(position).getCreateTime().substring(0, 10));
		} else {
			viewHolder.tv_date.setText("");
		}
		// The rate string is parsed as a float, divided by 100 and printed with two decimals and a
		// percent sign. For example, "1234" becomes 12.34 and shows as "12.34%". A non-numeric
		// value throws NumberFormatException.
		if (!JudgmentLegal.isNull(incomeYearDetails.get(position).getRate())) {
			viewHolder.tv_yearRate.setText(String.format("%.2f",
					Float.parseFloat(incomeYearDetails.get(position).getRate()) / 100) + "%");
		}
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_date;
		TextView tv_yearRate;

	}

}

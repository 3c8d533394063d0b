/*
 * Keeps the income list set by setIncomes and builds each row from manage_income_item, caching the
 * row's two TextViews in a ViewHolder tag so recycled rows skip the lookups. setIncomes only swaps
 * the reference, so the rows change only after notifyDataSetChanged.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.IncomeDetail;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 收益明细: one row per income record, its date and the amount (sent in fen, shown in yuan).
 * The list is set through setIncomes and may be null, which shows no rows.
 */
public class IncomeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IncomeDetail> incomes;

	public IncomeAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
	}

	public void setIncomes(List<IncomeDetail> incomes) {
		this.incomes = incomes;
	}

	@Override
	public int getCount() {
		return incomes == null ? 0 : incomes.size();
	}

	@Override
	public Object getItem(int position) {
		return incomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.manage_income_item, null);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_income = (TextView) convertView.findViewById(R.id.tv_income);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IncomeDetail income = incomes.get(position);
		String time = income.getIncomeTime();
		// 只显示日期部分
		viewHolder.tv_date.setText(time != null && time.length() > 10 ? time.substring(0, 10) : time);
		// formatMoney gets the pattern 0.00 and the divisor 100, so the amount is shown in yuan
		// with two decimals after a leading plus sign.
		viewHolder.tv_income.setText("+" + JudgmentLegal.formatMoney("0.00", income.getIncomeMoney(), 100));
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_date;
		TextView tv_income;
	}
}

/*
 * Shows ReturnedMoneyDetail entries as rows with a date, a period label and a value. The list
 * comes from the constructor and can be replaced through setFunds, and a null list gives no rows.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ReturnedMoneyDetail;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * Each row is filled from the entry at its position, with views cached in a ViewHolder on the tag.
 */
public class ReturnListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReturnedMoneyDetail> IncomeDetails;

	public ReturnListAdapter(Context contex, List<ReturnedMoneyDetail> IncomeDetails) {
		this.inflater = LayoutInflater.from(contex);
		this.IncomeDetails = IncomeDetails;

	}

	@Override
	public int getCount() {
		return IncomeDetails == null ? 0 : IncomeDetails.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry, so callers must read the entry from
		// their own list.
		return position;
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
			convertView = inflater.inflate(R.layout.returnlist_detail_item, null);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);//时间
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);//金额价格
			viewHolder.tv_pdate = (TextView) convertView.findViewById(R.id.tv_pdate);//期数
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each field is written only when its value is non-empty, otherwise a recycled row keeps
		// its old text; a period of "3" becomes 第3期.
		if (!JudgmentLegal.isNull(IncomeDetails.get(position).getPdate())) {
			//时间
			viewHolder.tv_date.setText(IncomeDetails.get(position).getPdate());
		}
		if (!JudgmentLegal.isNull(IncomeDetails.get(position).getCper())) {
			//第几期
			viewHolder.tv_pdate.setText("第" + IncomeDetails.get(position).getCper() + "期");
		}
		//返现价格
		if (!JudgmentLegal.isNull(IncomeDetails.get(position).getPvalue())) {
			viewHolder.tv_money.setText(IncomeDetails.get(position).getPvalue());
		}

		return convertView;
	}

	/**
	 * Swaps the list reference without notifying the ListView; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setFunds(List<ReturnedMoneyDetail> funds) {
		this.IncomeDetails = funds;
	}

	/**
	 * Holds the three text views found at inflation.
	 */
	private final class ViewHolder {
		TextView tv_date;
		TextView tv_money;
		TextView tv_pdate;
	}
}

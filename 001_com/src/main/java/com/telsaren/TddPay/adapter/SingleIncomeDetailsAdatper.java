/*
 * Shows a list of income entries; each row has a date and an amount formatted from the entry's
 * income value, with "元" appended. Data arrives through setData, which swaps in the caller's list.
 * getView reads that list by position and recycles rows through a ViewHolder kept in the row's
 * tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.RechargeIntoDetailItemBean;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

public class SingleIncomeDetailsAdatper extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<RechargeIntoDetailItemBean> mRechargeIntoDetailItemBeans = new ArrayList<RechargeIntoDetailItemBean>();

	public SingleIncomeDetailsAdatper(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only replaces the reference and does not notify the list, so the caller must call
	 * notifyDataSetChanged for the new data to appear. Passing null makes getCount return 0.
	 */
	public void setData(List<RechargeIntoDetailItemBean> list) {
		mRechargeIntoDetailItemBeans = list;
	}

	@Override
	public int getCount() {
		return mRechargeIntoDetailItemBeans == null ? 0
				: mRechargeIntoDetailItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mRechargeIntoDetailItemBeans.get(position);
	}

	@Override
	public long getItemId(int itemId) {
		return itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder mHolder = null;
		if (null == convertView) {
			mHolder = new viewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_single_income_details, null);
			mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.tv_income = (TextView) convertView
					.findViewById(R.id.tv_income);
			convertView.setTag(mHolder);
		} else {
			mHolder = (viewHolder) convertView.getTag();
		}
		// A null entry is skipped, so a reused row keeps the date and amount of the entry it last
		// showed.
		if ((null != mRechargeIntoDetailItemBeans.get(position))) {
			mHolder.tv_date.setText(mRechargeIntoDetailItemBeans.get(position)
					.getDate());

			// 将单位为分的换算为单位为元的金额
			String amt = JudgmentLegal.formatMoney("0.00",
					mRechargeIntoDetailItemBeans.get(position).getIncome(), 100.0)
					+ "元";
			mHolder.tv_income.setText(amt);
		}
		return convertView;
	}

	class viewHolder {
		// 日期
		private TextView tv_date;
		// 金额
		private TextView tv_income;
	}

}

/*
 * Lists monthly bill summaries from OrderTitle items, one row per month with its income and
 * expense amounts. setTitles swaps the list reference. Because getCount treats a null list as
 * empty, the adapter reports no rows until setTitles is called, so getView is never reached with a
 * null list.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderTitle;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * @describe 账单月份适配器类
 */
public class BillMonthAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<OrderTitle> titles;
	
	public BillMonthAdapter(Context context) {
			super();
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the OrderTitle.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already holds its ViewHolder in its tag, so the layout is inflated only
		// once per row view.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bill_month_item, null);
			viewHolder.tv_month = (TextView) convertView
					.findViewById(R.id.bill_month_id);
			viewHolder.tv_income=(TextView)convertView.findViewById(R.id.bill_income);
			viewHolder.tv_descome=(TextView)convertView.findViewById(R.id.bill_descome);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each field is written only when its value passes JudgmentLegal.isNull. A skipped field
		// clears the TextView.
		if(!JudgmentLegal.isNull(titles.get(position).getMonth())){
			viewHolder.tv_month.setText(titles.get(position).getMonth());
		}else{
			viewHolder.tv_month.setText("");
		}
		if(!JudgmentLegal.isNull(titles.get(position).getIncome())){
			// The income gets a label prefix and is formatted by formatMoney with pattern "0.00"
			// and factor 100; the expense below follows the same scheme.
			viewHolder.tv_income.setText("收入:"+JudgmentLegal.formatMoney("0.00", titles.get(position).getIncome(), 100));
		}else{
			viewHolder.tv_income.setText("");
		}
		if(!JudgmentLegal.isNull(titles.get(position).getExpend())){
			viewHolder.tv_descome.setText("支出:"+JudgmentLegal.formatMoney("0.00", titles.get(position).getExpend(), 100));
		}else{
			viewHolder.tv_descome.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * 给titles赋值
	 * @param orderTitles
	 */
	public void setTitles(List<OrderTitle> orderTitles){
		// Keeps the caller's list itself and does not call notifyDataSetChanged.
		this.titles = orderTitles;
	}
	
	private final class ViewHolder{
		TextView tv_month, tv_income,tv_descome;
	}

}

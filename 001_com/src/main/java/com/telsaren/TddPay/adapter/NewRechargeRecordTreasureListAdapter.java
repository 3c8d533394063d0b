/*
 * Lists transfer-out order items for a bill detail. setTreasureData stores the list without
 * notifying the view; getCount and getItem treat a null list as empty and guard against positions
 * past the end. getView inflates each row once, keeps its views in a ViewHolder tag, and binds the
 * consumption-type label, state, creation time and formatted amount.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 新的账单详情，有转出到宝明细list适配器
 */
public class NewRechargeRecordTreasureListAdapter extends BaseAdapter{
	private List<OrderItem> ordersAll;
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param mContext 上下文
	 */
	public NewRechargeRecordTreasureListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 设置数据源
	 * @param ordersAll 接口返回的数据源
	 */
	public void setTreasureData(List<OrderItem> ordersAll) {
		this.ordersAll = ordersAll;
	}
	
	@Override
	public int getCount() {
		return (ordersAll != null && ordersAll.size() > 0) ? ordersAll.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (ordersAll != null && ordersAll.size() > position) ? ordersAll.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView == null) {
			// Inflated only when no recycled view is offered; the holder is recovered from the tag
			// otherwise.
			convertView = mInflater.inflate(R.layout.new_recharge_record_income_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_trade_name);
			viewHolder.tv_bill_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
			viewHolder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_trade_money);
			viewHolder.tv_bill_state = (TextView) convertView.findViewById(R.id.tv_trade_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the list is null or too short the row is returned unbound, so a recycled row keeps
		// its earlier text.
		if(ordersAll != null && ordersAll.size() > position) {
			viewHolder.tv_bill_name.setText(ordersAll.get(position).getConsumTypeStr());
			viewHolder.tv_bill_state.setText(ordersAll.get(position).getOrderStateStr());
			viewHolder.tv_bill_time.setText(ordersAll.get(position).getCreateTimeStr());
			// The amount is formatted by JudgmentLegal.formatMoney with the pattern "0.00" and
			// 100.00, then prefixed with the yuan sign.
			viewHolder.tv_bill_money.setText("¥" + JudgmentLegal.formatMoney("0.00", ordersAll.get(position).getTradeAmount(), 100.00));
		}
		return convertView;
	}
	class ViewHolder {
		private TextView tv_bill_name;
		private TextView tv_bill_state;
		private TextView tv_bill_time;
		private TextView tv_bill_money;
	}
}

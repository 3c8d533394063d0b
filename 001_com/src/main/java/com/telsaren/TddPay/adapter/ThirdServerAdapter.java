/*
 * Lists order records, showing for each row its consumption type, order state, creation time and
 * trade amount. `setTreasureData` swaps in a new list and redraws at once. The amount text is the
 * sign U+00A5 followed by the result of `JudgmentLegal.formatMoney`, which is given the pattern
 * "0.00", the raw amount and 100.0.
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
 * 充值与消费页面
 */
public class ThirdServerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderItem> ordersAll;

	/**
	 * 初始化数据
	 * @param mContext
	 */
	public ThirdServerAdapter(Context mContext) {
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Stores the reference and notifies immediately, so callers need no separate refresh.
	 */
	public void setTreasureData(List<OrderItem> ordersAll) {
		this.ordersAll = ordersAll;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return ordersAll != null && ordersAll.size() > 0 ? ordersAll.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		return ordersAll != null && ordersAll.size() > position ? ordersAll.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			// Inflated without a parent, so the root element's layout params are ignored.
			convertView = mInflater.inflate(R.layout.third_server_adapter_item,
					null);

			viewHolder = new ViewHolder();
			viewHolder.tv_bill_name = (TextView) convertView
					.findViewById(R.id.tv_trade_name);
			viewHolder.tv_bill_time = (TextView) convertView
					.findViewById(R.id.tv_trade_time);
			viewHolder.tv_bill_money = (TextView) convertView
					.findViewById(R.id.tv_trade_money);
			viewHolder.tv_bill_state = (TextView) convertView
					.findViewById(R.id.tv_trade_state);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When this guard fails, a recycled row keeps the text it showed before.
		if(ordersAll != null && ordersAll.size() > position){
			viewHolder.tv_bill_name.setText(ordersAll.get(position)
					.getConsumTypeStr());
			viewHolder.tv_bill_state.setText(ordersAll.get(position)
					.getOrderStateStr());
			viewHolder.tv_bill_time.setText(ordersAll.get(position)
					.getCreateTimeStr());
			// U+00A5 is the yen/yuan sign placed before the formatted amount.
			viewHolder.tv_bill_money.setText("\u00a5"
					+ JudgmentLegal.formatMoney("0.00", ordersAll.get(position)
					.getTradeAmount(), 100.0));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_bill_name;
		private TextView tv_bill_time;
		private TextView tv_bill_money;
		private TextView tv_bill_state;
	}
}

/*
 * Shows bill order items as rows with a name, state, amount and time. setOrders stores the list
 * and getCount reports its size, or 0 while it is null; getView reads the item at the position for
 * every field. The name comes from the remark for consumption types 1113 to 1116, otherwise from a
 * shortened goods title or the consumption-type string.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

//账单详情数据适配器
public class NewBillDetailsAdapter extends BaseAdapter {
	private List<OrderItem> lists;
	private LayoutInflater inflater;
	private Context mContext;
	
	public NewBillDetailsAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return lists==null?0:lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Kept as a field and overwritten on each getView call, so it always holds the holder of the
	 * row bound last.
	 */
	ViewHolder viewHolder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_recharge_record_item, null);
			viewHolder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_trade_name);
			viewHolder.tv_bill_state = (TextView)convertView.findViewById(R.id.tv_trade_state);
			viewHolder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_trade_money);
			viewHolder.tv_bill_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//这几种消费类型显示备注，其余显示商品名或消费类型
		if(lists.get(position).getConsumType().equals("1113")
				|| lists.get(position).getConsumType().equals("1114")
				|| lists.get(position).getConsumType().equals ("1115") 
				|| lists.get(position).getConsumType().equals("1116")) {
			viewHolder.tv_bill_name.setText(lists.get(position).getRemark ());
		} else {
			String goodsName = lists.get(position).getGoodsTitle();
			if (!TextUtils.isEmpty(goodsName)) {
				String title;
				// Titles over 12 characters keep their first 12 plus "...", e.g. a 15-character
				// title shows 12 characters and "..."; an empty title falls back to the
				// consumption-type string.
				if (goodsName.length() > 12) {
					title = goodsName.substring(0, 12) + "...";
				} else {
					title = goodsName;
				}
				viewHolder.tv_bill_name.setText(title);
			} else {
				viewHolder.tv_bill_name.setText(lists.get(position).getConsumTypeStr());
			}
		
		}
		// The trade amount goes through JudgmentLegal.formatMoney with the pattern "0.00" and
		// 100.00, then gets the yuan sign in front.
		viewHolder.tv_bill_money.setText("￥" + JudgmentLegal.formatMoney("0.00", lists.get(position).getTradeAmount(), 100.00));
		viewHolder.tv_bill_state.setText(lists.get(position).getOrderStateStr());
		viewHolder.tv_bill_time.setText(lists.get(position).getCreateTimeStr());
		return convertView;
	}
	
	/**
	 * Only stores the reference; it neither copies the list nor notifies the list view of the
	 * change.
	 */
	public void setOrders(List<OrderItem> orderlists) {
		this.lists = orderlists;
	}

	private class ViewHolder{
		TextView tv_bill_name;
		TextView tv_bill_money;
		TextView tv_bill_state;
		TextView tv_bill_time;
	}
}

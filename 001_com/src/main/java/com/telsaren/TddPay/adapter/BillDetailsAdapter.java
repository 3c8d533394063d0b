/*
 * Feeds a list with order records passed in through setOrders, one recharge_record_item row per
 * OrderItem. Rows are reused through a ViewHolder kept in the view's tag. getCount reports zero
 * until a list is set. Each row shows a title picked by consum type, the trade amount in red, the
 * order state, the creation time and a type image that ImageLoader loads.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class BillDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<OrderItem> lists;

	/**
	 * Shared across getView calls and reassigned on each one, so it only ever holds the holder of
	 * the row being bound right now.
	 */
	ViewHolder viewHolder = null;

	public BillDetailsAdapter(Context Context) {

		this.mContext = Context;
		inflater = LayoutInflater.from(Context);
	}

	public int getCount() {

		// A null list means no rows, so the list never calls getView before setOrders.
		return lists == null ? 0 : lists.size();
	}

	/**
	 * Returns the boxed position, not the OrderItem at that position.
	 */
	public Object getItem(int position) {
		return position;

	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// New row: cache the child views once, and set the money color and size here because they
		// are the same for every row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recharge_record_item, null);
			viewHolder.tv_bill_name = (TextView) convertView
					.findViewById(R.id.tv_bill_name);
			viewHolder.type_img = (ImageView) convertView
					.findViewById(R.id.type_img);
			viewHolder.tv_bill_state = (TextView) convertView
					.findViewById(R.id.tv_bill_state);
			viewHolder.tv_bill_money = (TextView) convertView
					.findViewById(R.id.tv_bill_money);
			viewHolder.tv_bill_time = (TextView) convertView
					.findViewById(R.id.tv_bill_time);
			viewHolder.tv_bill_money.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			viewHolder.tv_bill_money.setTextSize(14f);
			convertView.setTag(viewHolder);
		} else {
			// Recycled row: the holder stored by setTag gives back the cached child views without
			// another findViewById.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// For these four consum type codes the title comes from the remark, otherwise from the
		// consum type text; getConsumType must not be null, since equals is called on its result.
		if (lists.get(position).getConsumType().equals("1113")||lists.get(position).getConsumType().equals("1114")||
				lists.get(position).getConsumType().equals("1115")||lists.get(position).getConsumType().equals("1116")) {
			viewHolder.tv_bill_name.setText(lists.get(position).getRemark());//备注
		} else {
			viewHolder.tv_bill_name.setText(lists.get(position)
					.getConsumTypeStr());//交易类型
		}
		// The trade amount goes to JudgmentLegal.formatMoney with the pattern "0.00" and the
		// factor 100.00, and the result is prefixed with the yen sign.
		viewHolder
				.tv_bill_money
				.setText("￥"
						+ JudgmentLegal.formatMoney("0.00", lists.get(
								position).getTradeAmount(), 100.00));
		viewHolder.tv_bill_state.setText(lists.get(position).getOrderStateStr());
		viewHolder.tv_bill_time.setText(lists.get(position).getCreateTimeStr());
		// The load is asynchronous and replaces whatever image a recycled row showed before.
		ImageLoader.getInstance().displayImage(
				lists.get(position).getConsumTypeImg(), viewHolder.type_img);
		return convertView;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for visible rows to
	 * refresh.
	 */
	public void setOrders(List<OrderItem> orderlists) {
		this.lists = orderlists;

	}

	private class ViewHolder {
		TextView tv_bill_name, tv_bill_state, tv_bill_money, tv_bill_time;
		ImageView type_img;
	}

}

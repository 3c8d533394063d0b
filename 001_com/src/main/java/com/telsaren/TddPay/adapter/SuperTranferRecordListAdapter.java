/*
 * Binds SuperTranferRecordInfo items to rows whose one TextView shows the order id behind a 订单号
 * label. setData swaps in the caller's list without redrawing. getView reuses rows through a
 * ViewHolder kept as the view's tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SuperTranferRecordInfo;

import java.util.List;

/**
 * 转账记录列表: one row per transfer, showing its order number (the detail screen loads the rest
 * by it).
 */
public class SuperTranferRecordListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SuperTranferRecordInfo> mDataSet;

	public SuperTranferRecordListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given list itself, so changes to it, or a new list, show only after
	 * notifyDataSetChanged. A null list gives zero rows.
	 */
	public void setData(List<SuperTranferRecordInfo> list) {
		this.mDataSet = list;
	}

	@Override
	public int getCount() {
		return mDataSet == null ? 0 : mDataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.super_tranfer_record_list_item, null);
			holder = new ViewHolder();
			holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, for new and recycled rows alike, so a reused row never keeps an older
		// id; an order id of 42 shows as 订单号：42.
		holder.tv_order_id.setText("订单号：" + mDataSet.get(position).getOrderId());
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_order_id;
	}
}

/*
 * Lists QuerySupportBankListInfo bank names, each row with a check image shown only on the row
 * whose position equals index. setData and setIndex only store values, and the caller redraws with
 * notifyDataSetChanged. Rows are inflated from the parent's context and reused through a
 * ViewHolder tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.QuerySupportBankListInfo;

import java.util.List;

/**
 * 支持的银行列表: bank names with a check mark on the row at index (-1: none).
 */
public class SupportBankListAdapter extends BaseAdapter {

	private List<QuerySupportBankListInfo> mDataSet;
	/**
	 * Position of the checked row; -1, or any value outside 0 to count-1, checks no row.
	 */
	private int index = -1;

	/**
	 * Rows are inflated from the list's own context, so the context given may still be null.
	 */
	public SupportBankListAdapter(Context context) {
	}

	public void setData(List<QuerySupportBankListInfo> list) {
		this.mDataSet = list;
	}

	public void setIndex(int index) {
		this.index = index;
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_bank_list_item, null);
			holder = new ViewHolder();
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_bank_name.setText(mDataSet.get(position).getBankName());
		// INVISIBLE rather than GONE keeps the check image's space on every row, so the names line
		// up. It is reset each time because a recycled row may have been the checked one; with
		// index 2, only the third row shows the mark.
		holder.iv_select.setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_bank_name;
		ImageView iv_select;
	}
}

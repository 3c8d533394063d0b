/*
 * Shows tracking records in order_query_item rows, each with a description and time read from an
 * OrderQueryBean or a LogistStateBean, whichever the item is. setData stores the list without
 * redrawing. The first row's description takes the d82828 color and all others a262626, set on
 * every bind because rows are recycled.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.LogistStateBean;
import com.telsaren.TddPay.bean.OrderQueryBean;

import java.util.List;

/**
 * 物流跟踪: one row per tracking record, its description and time, newest first and marked.
 * Records come as OrderQueryBean (logistics query) or LogistStateBean (logistics details).
 */
public class newOrderQueryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The wildcard type lets either bean list fit without conversion.
	 */
	private List<?> records;

	public newOrderQueryAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * records holds OrderQueryBean or LogistStateBean items.
	 */
	public void setData(List<?> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_query_item, null);
			holder = new ViewHolder();
			holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object record = records.get(position);
		// instanceof picks the getters. Both beans give a context and a time, so the row looks the
		// same for either source; an item of another type sets neither text.
		if (record instanceof OrderQueryBean) {
			holder.tv_context.setText(((OrderQueryBean) record).getContext());
			holder.tv_time.setText(((OrderQueryBean) record).getTime());
		} else if (record instanceof LogistStateBean) {
			holder.tv_context.setText(((LogistStateBean) record).getContext());
			holder.tv_time.setText(((LogistStateBean) record).getTime());
		}
		// Only position 0 is marked: in a list of five records, row 0 is d82828 and rows 1 to 4
		// are a262626. The time text keeps its layout color.
		int color = mContext.getResources().getColor(position == 0 ? R.color.d82828 : R.color.a262626);
		holder.tv_context.setTextColor(color);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_context, tv_time;
	}
}

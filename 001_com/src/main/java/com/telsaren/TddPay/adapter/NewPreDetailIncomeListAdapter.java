/*
 * Lists daily income entries for a reservation detail: each row shows an entry's income time and
 * its income money converted by FenAndYuan.changeF2Y. The list given to the constructor is used as
 * is and must not be null, because getCount calls size on it. getItem and getItemId return null
 * and 0 for every position.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PreTraderOrdersIncomeInfo;
import com.telsaren.TddPay.util.FenAndYuan;

import java.util.List;

/**
 * 预订详情收益列表适配器
 */
public class NewPreDetailIncomeListAdapter extends BaseAdapter{
	
	private LayoutInflater listContainer;
	private List<PreTraderOrdersIncomeInfo> reTraderOrderIncomeInfo;
	private Context context;
	
	public NewPreDetailIncomeListAdapter(Context context,List<PreTraderOrdersIncomeInfo> reTraderOrderIncomeInfo	) {
		this.context=context;
		listContainer = LayoutInflater.from(context);
		this.reTraderOrderIncomeInfo = reTraderOrderIncomeInfo;
	}

	@Override
	public int getCount() {
		return reTraderOrderIncomeInfo.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		// Writes an error-level log entry on every row bind.
		Log.e("method", "getView");
		// A new row is inflated only when no recycled view is offered; the holder travels with the
		// view through its tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.new_pretrader_detail_list_dayshouyi_item, null);
			listItemView.tv_day_shouyi_time = (TextView) convertView.findViewById(R.id.tv_day_shouyi_time);
			listItemView.tv_shouyi = (TextView) convertView.findViewById(R.id.tv_shouyi);
			convertView .setTag(listItemView);
		}else{
			listItemView = (ListItemView) convertView.getTag();
		}
		// The income time is shown as stored, without formatting.
		listItemView.tv_day_shouyi_time.setText(reTraderOrderIncomeInfo.get(position).getIncomeTime());
		try {
			// A null amount or a failed conversion is caught and printed, and the amount text
			// is cleared for this row.
			listItemView.tv_shouyi.setText(FenAndYuan.changeF2Y(reTraderOrderIncomeInfo.get(position).getIncomeMoney().trim()));
		} catch (Exception e) {
			e.printStackTrace();
			listItemView.tv_shouyi.setText("");
		}
		return convertView;
	}
	/**
	 * Holds the two text views of one row so recycled rows skip findViewById.
	 */
	public final class ListItemView{
		public TextView tv_day_shouyi_time;
		public TextView tv_shouyi;
	}
}

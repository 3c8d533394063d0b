/*
 * Shows a list of PreTraderOrdersIncomeInfo records as daily income rows, each with the income
 * time and the day's income total passed through FenAndYuan.changeF2Y. getView reuses recycled
 * rows through a ListItemView kept in the row tag, so the two TextViews are looked up only when a
 * row is first inflated. The list reference from the constructor is used as given for both the row
 * count and the row contents.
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

public class NewPreTrderIncomeListAdapter extends BaseAdapter{
	
	private Context context;                        //运行上下文
	private List<PreTraderOrdersIncomeInfo> preTraderOrdersIncomeInfo;             //信息集合
	private LayoutInflater listContainer;           //视图容器
	
	public NewPreTrderIncomeListAdapter(Context context,List<PreTraderOrdersIncomeInfo> preTraderOrdersIncomeInfo) {
		super();
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.preTraderOrdersIncomeInfo = preTraderOrdersIncomeInfo;
	}
	

	@Override
	public int getCount() {
		return preTraderOrdersIncomeInfo.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("method", "getView");
		ListItemView  listItemView = null;
		// Without a recycled view, the row layout is inflated without a parent and its two
		// TextViews are cached in a new holder.
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.new_pretrader_list_dayshouyi_item, null);
			
			//获取控件对象
			listItemView.tv_day_shouyi_time = (TextView)convertView.findViewById(R.id.tv_day_shouyi_time);
			
			listItemView.tv_shouyi = (TextView)convertView.findViewById(R.id.tv_shouyi);
			
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			// Reusing the holder from the tag skips the view lookups for recycled rows.
			listItemView = (ListItemView)convertView.getTag();
		}
		// The income time is shown exactly as the record returns it, with no formatting.
		listItemView.tv_day_shouyi_time.setText(preTraderOrdersIncomeInfo.get(position).getIncomeTime());
		// Unlike the history adapter, this value is not trimmed before the conversion. If the
		// conversion fails, the row's amount is left blank.
		try {
			listItemView.tv_shouyi.setText(FenAndYuan.changeF2Y(preTraderOrdersIncomeInfo.get(position).getDayIncomeTotal()));
		} catch (Exception e1) {
			e1.printStackTrace();
			listItemView.tv_shouyi.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * View references for one row, kept as the row's tag between getView calls.
	 */
	public final class ListItemView{         //自定义控件集合
		
		public TextView tv_day_shouyi_time;
		//收益
		public TextView tv_shouyi;
		
	}
	
}

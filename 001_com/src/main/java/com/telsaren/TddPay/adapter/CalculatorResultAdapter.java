/*
 * Shows calculator result rows from a CalculatorBean list in one of two modes chosen at
 * construction. Day mode fills the day, interest and remaining columns and hides the tip. Period
 * mode labels each row with its period number and hides the day column.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.CalculatorBean;

import java.util.List;

public class CalculatorResultAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private boolean isDayManager;
	private List<CalculatorBean> data;
	
	public CalculatorResultAdapter(Context context,List<CalculatorBean> datas,boolean isDyaManager) {
		inflater = LayoutInflater.from(context);
		this.isDayManager = isDyaManager;
		this.data = datas;
	}
	
	@Override
	public int getCount() {
		// Reads the list passed to the constructor, so a null list throws here.
		return data.size();
	}

	@Override
	public CalculatorBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.activity_calculator_item, null);
			viewholder = new Viewholder();
			viewholder.tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);
			viewholder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			viewholder.tv_interests = (TextView) convertView.findViewById(R.id.tv_interests);
			viewholder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);

			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		CalculatorBean bean = getItem(position);
		// Visibility is only ever set to GONE, never back; because the mode is fixed per adapter,
		// every recycled row already has the same field hidden.
		if(isDayManager){
			// Uses the zero-based position, so the first row reads 第0天, although the tip is hidden
			// in this mode.
			viewholder.tv_tips.setText("第"+position+"天");
			viewholder.tv_tips.setVisibility(View.GONE);
			viewholder.tv_day.setText(bean.getSamout());
			viewholder.tv_interests.setText(bean.getOinvest());
			viewholder.tv_left.setText(bean.getPrerate());
		}else{
			viewholder.tv_tips.setText("第"+bean.getCper()+"期");
			viewholder.tv_day.setVisibility(View.GONE);
			viewholder.tv_interests.setText(bean.getPvalue());
			viewholder.tv_left.setText(bean.getLbase());
		}
		return convertView;
	}

	class Viewholder{		
		TextView tv_tips,tv_day,tv_interests,tv_left;
		
	}
	}

/*
 * Draws a grid of plans from two parallel lists, which setData replaces together with the selected
 * and recommended indexes; getCount follows the discounts list alone. Each bind recolours the
 * discount text, shows the sold count when that index has one, toggles the recommend tag and swaps
 * the background. Recycled cells therefore carry no state over from their earlier position.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;

/**
 * 方案 grid: each plan's discount and how many were sold; the selected plan is shown in red and
 * the recommended one (-1: none) carries a "荐" tag.
 */
public class IncomeDiscountAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> discounts;
	private List<String> sales;
	private int selectPosition;
	/**
	 * -1 matches no position, so no cell shows the tag until setData passes an index.
	 */
	private int recomPosition = -1;

	public IncomeDiscountAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * discounts[i] and sales[i] describe plan i; the caller redraws.
	 */
	public void setData(List<String> discounts, List<String> sales, int selectPosition, int recomPosition) {
		this.discounts = discounts;
		this.sales = sales;
		this.selectPosition = selectPosition;
		this.recomPosition = recomPosition;
	}

	@Override
	public int getCount() {
		return discounts == null ? 0 : discounts.size();
	}

	@Override
	public Object getItem(int position) {
		return discounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.income_discount_item, null);
			holder = new ViewHolder();
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);
			holder.tv_recom = (TextView) convertView.findViewById(R.id.tv_recom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean selected = position == selectPosition;
		holder.tv_discount.setText(discounts.get(position));
		holder.tv_discount.setTextColor(mContext.getResources().getColor(selected ? R.color.d82828 : R.color.a262626));
		// sales may be null or shorter than discounts; such cells get an empty sales line rather
		// than an index error. With 3 discounts and 2 sales, the third cell's sales line is blank.
		String sold = sales != null && position < sales.size() ? sales.get(position) : null;
		holder.tv_sales.setText(sold == null ? "" : "已售" + sold);
		holder.tv_recom.setVisibility(position == recomPosition ? View.VISIBLE : View.GONE);
		// The selected cell has red text on light gray; the others have dark text on white.
		convertView.setBackgroundResource(selected ? R.color.lightgray_color : R.color.white);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_discount, tv_sales, tv_recom;
	}
}

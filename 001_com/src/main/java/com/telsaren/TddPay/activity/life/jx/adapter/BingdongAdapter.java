/*
 * List adapter for Chests props. Each row shows the count prefixed with x and the formatted price.
 * Its buy button calls buyProp on the hosting BuyPropsActivity with the row index and the whole
 * list. Buy clicks are throttled to one per second across all rows, and each row's background is
 * chosen by position.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.telsaren.BuyPropsActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.Chests;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class BingdongAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<Chests> list;
	/**
	 * Time of the last accepted buy click. It is shared by every row, so an accepted click on any
	 * row blocks all rows for one second.
	 */
	private long lastClick = 0;

	public BingdongAdapter(Context context, List<Chests> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Chests item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder lh = null;
		if (convertView == null) {
			lh = new ViewHoder();
			convertView = layoutInflater.inflate(R.layout.act_buyprops_listview_item2, null);
			lh.tv1 = (TextView) convertView.findViewById(R.id.frozen_one_money);
			lh.tv2 = (TextView) convertView.findViewById(R.id.frozen_one_shuliang);
			lh.frozen_buy1 = (ImageButton) convertView.findViewById(R.id.frozen_buy1);
			lh.buy_frozen = (RelativeLayout) convertView.findViewById(R.id.buy_frozen_one);
			// The layout's original background is kept so that row 0 can restore it when its view
			// was recycled from a later row.
			lh.defaultBg = lh.buy_frozen.getBackground();
			convertView.setTag(lh);
		} else {
			lh = (ViewHoder) convertView.getTag();
		}
		final int index = position;
		lh.tv1.setText("x" + list.get(position).getPropCount());
		lh.tv2.setText("￥" + JudgmentLegal.formatMoney("0", list.get(position).getPropPrice(), 100d));
		lh.frozen_buy1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, with the last accepted click at 5000 ms, a click at 5800 is
				// ignored, while one at 6001 goes through and becomes the new reference.
				if (System.currentTimeMillis() - lastClick > 1000) {
					lastClick = System.currentTimeMillis();
					// The context given to the constructor must be a BuyPropsActivity, or this
					// cast fails.
					Activity activity = (Activity) context;
					((BuyPropsActivity) activity).buyProp(index, list);
				}
			}
		});
		// Rows after the first get a resource id computed from their position. Row 0 takes back
		// its saved drawable so it does not keep a recycled row's background.
		if (position > 0) {
			// background drawables for later rows follow the first one consecutively
			lh.buy_frozen.setBackgroundResource(2130838069 + position);
		} else {
			lh.buy_frozen.setBackgroundDrawable(lh.defaultBg);
		}
		return convertView;
	}

	public class ViewHoder {
		TextView tv1, tv2;
		ImageButton frozen_buy1;
		RelativeLayout buy_frozen;
		Drawable defaultBg;
	}

}

/*
 * Lists Chests offers, showing each offer's count and price, and gives each row a buy button that
 * calls BuyPropsActivity.buyKey with the row index. One click timestamp is shared by all buttons,
 * so any tap blocks every row for 1000 ms. The background of row 0 is the layout's own, and each
 * later row takes a drawable picked by position.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/** 鉴赏红包列表的 适配器
 * 
 * */
public class HongbaoAdapter extends BaseAdapter {

	private Context context;
	private List<Chests> list;
	private LayoutInflater layoutInflater;
	/**
	 * One timestamp for every row's button: a tap on row 2 also blocks a tap on row 0 for the next
	 * 1000 ms.
	 */
	private long lastClick = 0;

	public HongbaoAdapter(Context context,List<Chests> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		final int index = position;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = layoutInflater.inflate(
					R.layout.act_buyprops_listview_item1, null);
			viewHoder.tv1 = (TextView) convertView.findViewById(R.id.one_money);
			viewHoder.tv2 = (TextView) convertView.findViewById(R.id.one_shuliang);
			viewHoder.key_buy1 = (ImageButton) convertView.findViewById(R.id.key_buy1);
			viewHoder.buy_key = (RelativeLayout) convertView.findViewById(R.id.buy_key_one);
			// Saves the layout's original background once per inflated view, so a recycled view
			// shown at position 0 can restore it.
			viewHoder.defaultBg = viewHoder.buy_key.getBackground();
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		viewHoder.tv1.setText("x"+list.get(position).getPropCount());
		viewHoder.tv2.setText("￥"+JudgmentLegal.formatMoney("0",list.get(position).getPropPrice(),100));
		
		viewHoder.key_buy1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - lastClick > 1000){
					lastClick = System.currentTimeMillis();
					// The context must be a BuyPropsActivity; any other context makes the cast
					// throw ClassCastException.
					Activity activity = (Activity) context;
					((BuyPropsActivity) activity).buyKey(index);
				}
			}
		});
		if(position>0){
			// Takes the drawable whose resource id is position above R.drawable.buy_key, so
			// position 2 uses id buy_key + 2; this depends on the generated resource id order.
			viewHoder.buy_key.setBackgroundResource(R.drawable.buy_key+position);
		}else{
			viewHoder.buy_key.setBackgroundDrawable(viewHoder.defaultBg);
		}
		return convertView;
	}

	public class ViewHoder {
		TextView tv1;
		TextView tv2;
		ImageButton key_buy1;
		RelativeLayout buy_key;
		Drawable defaultBg;
	}

}

/*
 * Lists address records with one row marked by a different icon, showing each address as province,
 * city and area text followed by a Base64-decoded street part. The marked row is an index held by
 * the adapter; setSelectPosition moves it and redraws all rows. Taps are handed to the base
 * class's setOnItemClick with the row's model and position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

public class SelectAddressDefaultAdapter extends
		BaseRecyclerAdapter<AddressInfo, SelectAddressDefaultAdapter.ViewHolder> {

	/**
	 * Starts at 0, so the first row carries the default-address icon until another position is
	 * set.
	 */
	private int selectPosition = 0;

	public SelectAddressDefaultAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		return new ViewHolder(inflateRoot(parent,
				R.layout.item_select_address_default));
	}

	/** 设置选择时哪个item */
	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AddressInfo model = dataSet.get(position);
		ViewHolder vh = (ViewHolder) holder;
		// Both branches set an icon because a recycled row may still show the other one.
		if (selectPosition == position) {
			vh.iv_select_address_default_icon
					.setImageResource(R.drawable.icon_default_address);
		} else {
			vh.iv_select_address_default_icon
					.setImageResource(R.drawable.icon_address);
		}
		// Only the address part is Base64-decoded before joining, and the whole string goes
		// through StringConverter.toDBC; if decoding throws, the trace is printed and this bind
		// leaves the text as it was.
		try {
			vh.tv_select_address_default_text
					.setText(StringConverter.toDBC(model.makePro
							+ model.makeCity + model.makeArea
							+ StringConverter.decodeBase64(model.address)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		setOnItemClick(vh.itemView, model, position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_select_address_default_icon;
		private TextView tv_select_address_default_text;

		public ViewHolder(View itemView) {
			super(itemView);

			iv_select_address_default_icon = (ImageView) itemView
					.findViewById(R.id.iv_select_address_default_icon);
			tv_select_address_default_text = (TextView) itemView
					.findViewById(R.id.tv_select_address_default_text);
		}
	}
}

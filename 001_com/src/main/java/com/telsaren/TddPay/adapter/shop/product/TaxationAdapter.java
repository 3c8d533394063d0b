/*
 * Shows tariff explanation lines as plain text rows, one per RespProductTariffIllustration, each
 * showing only its guaDescribe text. Rows are TextViews built in code with fixed padding, size and
 * colour, and no click handler is set on them.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductTariffIllustration;

/**
 * 关税说明
 */
public class TaxationAdapter extends
		BaseRecyclerAdapter<RespProductTariffIllustration, TaxationAdapter.ViewHolder> {

	public TaxationAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Full width and height from the text, since no layout file supplies these.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		tv.setPadding(5, 30, 5, 30);
		tv.setTextSize(13);
		tv.setTextColor(ApplicationContext.getColor(R.color.newmyacount_name));
		tv.setLayoutParams(lp);
		
		return new ViewHolder(tv);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RespProductTariffIllustration model = dataSet.get(position);
		TextView tv = (TextView) holder.itemView;
		// Colour and padding are set once at creation and never change, so binding only needs to
		// set the text.
		tv.setText(model.guaDescribe);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}

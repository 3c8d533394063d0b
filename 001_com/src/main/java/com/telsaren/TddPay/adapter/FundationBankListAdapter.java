/*
 * Lists bank cards for a fund purchase, each row with the bank name and a tail of the card number.
 * The caller sets the list with setData and redraws it itself; a null list shows no rows.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.FundBankCardListInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 基金申购可选的银行卡: the bank of each card and its last four digits.
 */
public class FundationBankListAdapter extends BaseAdapter {

	/**
	 * Null until setData; getCount treats that as empty.
	 */
	private List<FundBankCardListInfo> mDataSet;

	/**
	 * The context may still be null here; rows are inflated from the list's own context.
	 */
	public FundationBankListAdapter(Context context) {
	}

	public void setData(List<FundBankCardListInfo> list) {
		this.mDataSet = list;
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
			// Inflated with the parent's context, so no context has to be kept from construction.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundation_bank_list_item, null);
			holder = new ViewHolder();
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FundBankCardListInfo info = mDataSet.get(position);
		holder.tv_bank_name.setText(info.getBankNode());
		String card = info.getBankCard();
		// A null card, or one as short as "123", gets empty text; the text is set in both cases so
		// a recycled row drops an older card's tail.
		holder.tv_card_num.setText(card != null && card.length() >= 4 ? "(尾号:" + JudgmentLegal.getLastFourNumber(card) + ")" : "");
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_bank_name, tv_card_num;
	}
}

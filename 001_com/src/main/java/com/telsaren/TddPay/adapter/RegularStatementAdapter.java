/*
 * Binds EquickDetails records into rows of time, amount and state text. The amount is turned into
 * display money by JudgmentLegal.formatMoneyForState. Rows are recycled through a ViewHolder kept
 * in the tag. setFunds stores the list without redrawing, so the caller must notify the adapter
 * after it.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.EquickDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 定期对账单: one row per purchase, its time, amount (fen, shown in yuan) and state.
 * The list is set through setFunds and may be null, which shows no rows.
 */
public class RegularStatementAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EquickDetails> funds;

	public RegularStatementAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Takes the caller's list itself, so later changes to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void setFunds(List<EquickDetails> funds) {
		this.funds = funds;
	}

	@Override
	public int getCount() {
		return funds == null ? 0 : funds.size();
	}

	@Override
	public Object getItem(int position) {
		return funds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.regular_statement_item, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EquickDetails fund = funds.get(position);
		viewHolder.tv_time.setText(fund.getCreateTime());
		// getBuyMoney is shown through the same money formatter that SellerGoodGalleryAdapter uses
		// for prices, not as the raw value.
		viewHolder.tv_money.setText(JudgmentLegal.formatMoneyForState(fund.getBuyMoney()));
		viewHolder.tv_state.setText(fund.getOrdIdStateStr());
		return convertView;
	}

	/**
	 * Holds the three text views, looked up once when a row is inflated.
	 */
	private final class ViewHolder {
		TextView tv_time;
		TextView tv_money;
		TextView tv_state;
	}
}

/*
 * Lists the user's payment cards, each row showing the bank name, the bank logo, a deposit or
 * credit label chosen by card type code, and a shortened card number in parentheses. The adapter
 * keeps the list reference given to its constructor, so changes made to that list appear after the
 * list is refreshed.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class ChangePayWayListAdapter extends BaseAdapter {

	private List<ChangePayWayInfo> mInfo;
	private Context mContext;
	private LayoutInflater mInflater;
	public ChangePayWayListAdapter(List<ChangePayWayInfo> Info, Context mContext) {
		this.mInfo = Info;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return mInfo != null && mInfo.size() > 0 ? mInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is past the end or the list is null.
		return mInfo != null && mInfo.size() > position ? mInfo.get(position) : null;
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
			convertView = mInflater.inflate(R.layout.change_pay_way_list_item, null);
			viewHolder.pay_bank_name_tv = (TextView) convertView.findViewById(R.id.pay_bank_name_tv);
			viewHolder.pay_bank_type_tv = (TextView) convertView.findViewById(R.id.pay_bank_type_tv);
			viewHolder.pay_bank_card_tv = (TextView) convertView.findViewById(R.id.pay_bank_card_tv);
			viewHolder.iv_selsct_balance_pay_list = (ImageView) convertView.findViewById(R.id.iv_selsct_balance_pay_list);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Binds data only for a valid position; otherwise the row keeps whatever it showed before.
		if (mInfo != null && mInfo.size() > position) {
			viewHolder.pay_bank_name_tv.setText(mInfo.get(position).getBankName());
			// The logo loads into the image view; no placeholder option is passed.
			ImageUtil.getInstance().setImage(mContext, mInfo.get(position).getBankLogo(),
					viewHolder.iv_selsct_balance_pay_list);

			// Card type "1001" maps to the deposit-card string and "1002" to the credit-card
			// string; any other code leaves the label's existing text unchanged.
			if ("1001".equals(mInfo.get(position).getCardType())) {
				viewHolder.pay_bank_type_tv.setText(mContext.getString(R.string.deposit_card));
			} else if ("1002".equals(mInfo.get(position).getCardType())) {
				viewHolder.pay_bank_type_tv.setText(mContext.getString(R.string.credit_card));
			}
			
			// The card number goes through getLastFourNumber and is wrapped in parentheses next to
			// the bank name.
			viewHolder.pay_bank_card_tv.setText("("
					+ JudgmentLegal.getLastFourNumber(mInfo.get(position).getCardNo()) + ")");
		}

		return convertView;
	}

	/**
	 * Holds the three text views and the logo view found at inflation, stored in each row's tag
	 * for reuse.
	 */
	class ViewHolder {
		private TextView pay_bank_name_tv;
		private TextView pay_bank_type_tv;
		private TextView pay_bank_card_tv;
		private ImageView iv_selsct_balance_pay_list;
	}
}

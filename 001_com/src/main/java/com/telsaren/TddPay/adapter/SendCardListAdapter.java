/*
 * Binds a list of bank entries to rows that each show a logo, the bank name and a card-support
 * label. getView reuses inflated rows through a ViewHolder kept in the row's tag, then fills that
 * holder from the entry at the given position. getCount treats a null list as empty.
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
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;

import java.util.List;

public class SendCardListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater Inflater;
	private List<RespFindUnionPayBankColumn> sendCardBankBeanList;
	/**
	 * Caches the three child views of one row, so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		ImageView logo;//icon
		TextView bankName;
		TextView type;
	}
	
	public SendCardListAdapter(Context context, List<RespFindUnionPayBankColumn> sendCardBankBeanList) {
		this.context = context;
		this.Inflater = LayoutInflater.from(context);
		this.sendCardBankBeanList = sendCardBankBeanList;
	}

	@Override
	public int getCount() {
		return sendCardBankBeanList == null ? 0 : sendCardBankBeanList.size();
	}

	@Override
	public Object getItem(int at) {
		return sendCardBankBeanList == null ? 0 : sendCardBankBeanList.get(at);
	}

	@Override
	public long getItemId(int at) {
		return at;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so layout attributes declared on the item's root element
			// are not applied.
			convertView = Inflater.inflate(R.layout.list_item_send_card_bank, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
			viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			viewHolder.type = (TextView) convertView.findViewById(R.id.tv_bank_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != sendCardBankBeanList && sendCardBankBeanList.size() > 0) {
			ImageUtil.getInstance().setImage(context,sendCardBankBeanList.get(position).bankLogo,viewHolder.logo,OptionsCompat.option_cost_fewer_memory(context));
			viewHolder.bankName.setText(sendCardBankBeanList.get(position).bankName);
			// Maps the support code to a label: "1001" gives the credit-card text, "1002" the
			// debit-card text and "1003" both. Any other code leaves the label untouched, so a
			// reused row keeps the text of the entry it last showed.
			if(sendCardBankBeanList.get(position).cardSupportType.equals("1001")){
				viewHolder.type.setText("支持信用卡");
			}else if(sendCardBankBeanList.get(position).cardSupportType.equals("1002")){
				viewHolder.type.setText("支付储蓄卡");
			}else if(sendCardBankBeanList.get(position).cardSupportType.equals("1003")){
				viewHolder.type.setText("支持信用卡/储蓄卡");
			}
		}
		return convertView;

	}

}

/*
 * Keeps the card list set by setData plus two pieces of selection state: isSetClearCard switches
 * on choosing mode and index names the checked row. getView reads both on every bind, so after
 * either setter the list has to be redrawn for the check mark to move. Rows are built from
 * my_bank_list_item, with their views cached in a ViewHolder tag.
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
import com.telsaren.TddPay.bean.MyBankDetailInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 我的银行卡列表: bank name, card type, holder and the last four digits. The clearing card
 * (isAuditCard "1002") carries a tag; while a clearing card is being chosen the row at index is
 * checked.
 */
public class MyBankListAdapter extends BaseAdapter {

	private List<MyBankDetailInfo> mDataSet;
	/**
	 * While this is false, no row shows the check mark, whatever index holds.
	 */
	private boolean isSetClearCard = false;
	/**
	 * -1 matches no position, so no row is checked until setIndex gives one.
	 */
	private int index = -1;

	/**
	 * The context may still be null here; rows are inflated from the list's own context.
	 */
	public MyBankListAdapter(Context context) {
	}

	public void setData(List<MyBankDetailInfo> list) {
		this.mDataSet = list;
	}

	public void setIsSetClearCard(boolean isSetClearCard) {
		this.isSetClearCard = isSetClearCard;
	}

	public void setIndex(int index) {
		this.index = index;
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_bank_list_item, null);
			holder = new ViewHolder();
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
			holder.tv_card_holder = (TextView) convertView.findViewById(R.id.tv_card_holder);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.tv_clear_card = (TextView) convertView.findViewById(R.id.tv_clear_card);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyBankDetailInfo info = mDataSet.get(position);
		holder.tv_bank_name.setText(info.getBankName());
		// Card type 1001 shows the deposit-card string; any other value, null included, shows the
		// credit-card string.
		holder.tv_card_type.setText("1001".equals(info.getCardType()) ? R.string.deposit_card : R.string.credit_card);
		holder.tv_card_holder.setText(info.getCardholder());
		// A null number by JudgmentLegal.isNull, or one under four characters, shows no tail; a
		// number ending 4321 shows (尾号:4321).
		if (!JudgmentLegal.isNull(info.getBankCard()) && info.getBankCard().length() >= 4) {
			holder.tv_card_num.setText("(尾号:" + JudgmentLegal.getLastFourNumber(info.getBankCard()) + ")");
		} else {
			holder.tv_card_num.setText("");
		}
		holder.tv_clear_card.setVisibility("1002".equals(info.getIsAuditCard()) ? View.VISIBLE : View.GONE);
		// The check shows only when both conditions hold; isSetClearCard true with index 2 checks
		// the third row alone.
		holder.iv_select.setVisibility(isSetClearCard && position == index ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_bank_name, tv_card_type, tv_card_holder, tv_card_num, tv_clear_card;
		ImageView iv_select;
	}
}

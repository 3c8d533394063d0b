/*
 * Lists SortModel countries by name and dialling code, grouped under letter headers. A row shows
 * its header only when its sort letter differs from the row before, so setData expects the list
 * already sorted by letter. Each row's click reports its position and the list it was drawn from
 * to the listener set by setOnClickItemListener.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortModel;
import com.telsaren.TddPay.activity.login.SelectPhoneAddressActivity;

import java.util.List;

/**
 * 国家和地区 for a phone number: countries sorted by letter, each with its dialling code; the first
 * country of a letter shows the letter above it. Tapping a country tells the listener its position
 * in the list shown.
 */
public class SelectPhoneAddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SortModel> list;
	private SelectPhoneAddressActivity.OnclickItemListener onClickItemListener;

	public SelectPhoneAddressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows the countries (already sorted) and redraws.
	 */
	public void setData(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setOnClickItemListener(SelectPhoneAddressActivity.OnclickItemListener onClickItemListener) {
		this.onClickItemListener = onClickItemListener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_phone_address_item, null);
			holder = new ViewHolder();
			holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tv_country = (TextView) convertView.findViewById(R.id.tv_country);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		String letter = model.getSortLetters();
		// Example: letters A, A, B give headers on rows 0 and 2 only, because row 1 matches row 0.
		// A null letter always shows its header row.
		boolean first = position == 0 || letter == null || !letter.equals(list.get(position - 1).getSortLetters());
		holder.tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
		holder.tv_letter.setText(letter);
		holder.tv_country.setText(model.getCountry());
		holder.tv_mobile.setText(model.getMobile());
		// Captures the list this row was drawn from, so a later setData does not change what this
		// click reports.
		final List<SortModel> shown = list;
		// The listener is replaced on every bind, so a recycled row reports its current position
		// rather than the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickItemListener != null) {
					onClickItemListener.onClickItem(position, shown);
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_letter, tv_country, tv_mobile;
	}
}

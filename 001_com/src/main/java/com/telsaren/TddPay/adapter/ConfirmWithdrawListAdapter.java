/*
 * Shows withdrawal items as rows, each with a product image, a formatted required amount, a note,
 * an optional check image and a money input field. Text typed in a row is copied into inputDataMap
 * under that row's position and into the caller's inputDataList. After each edit, the total of all
 * valid amounts is recomputed and written to sumTv. setData seeds inputDataMap from the non-blank
 * entries of inputDataList, and setSumTv has to be called before the first edit because the text
 * watcher writes to sumTv directly. setDeleteChoice switches rows to a selection mode in which the
 * check image follows selectMap and the input cannot take focus.
 */
package com.telsaren.TddPay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.WithdrawItemInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.RegularEditTextByFilters;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ConfirmWithdrawListAdapter extends BaseAdapter {
	private List<WithdrawItemInfo> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private Map<Integer, String> map = new HashMap<Integer, String>();
	private boolean isDelete;
	private Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	/**
	 * Scratch buffer reused by calculage for each entry in turn, so summing allocates no new
	 * buffer per row.
	 */
	private StringBuffer dataString = new StringBuffer();
	/**
	 * Row position to trimmed typed text. Only positions that have been given text get an entry,
	 * so a missing key means the row was never filled.
	 */
	private HashMap<Integer, StringBuffer> inputDataMap = new HashMap<Integer, StringBuffer>();
	/**
	 * Formats the total to exactly two decimals, for example 15.5 becomes "15.50".
	 */
	private DecimalFormat dcmFmt = new DecimalFormat("0.00");
	private TextView sumTv;
	/**
	 * The caller's list, one builder per row, indexed by position. The watcher edits these
	 * builders in place, so the caller sees typed amounts without asking for them.
	 */
	private ArrayList<StringBuilder> inputDataList = null;

	public ConfirmWithdrawListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setDeleteChoice(boolean isDelete,
			Map<Integer, Boolean> selectMap) {
		this.isDelete = isDelete;
		this.selectMap = selectMap;
	}

	/**
	 * The input list is read by position in getView, so it must hold an entry for every row of the
	 * item list.
	 */
	public void setData(List<WithdrawItemInfo> list,
			ArrayList<StringBuilder> inputDataList) {
		this.mList = list;
		this.inputDataList = inputDataList;
		// Cleared first so that amounts from a previous data set do not count toward the new
		// total.
		inputDataMap.clear();
		if (inputDataList != null) {
			for (int i = 0; i < inputDataList.size(); i++) {
				String text = inputDataList.get(i).toString().trim();
				if (!"".equals(text)) {
					inputDataMap.put(i, new StringBuffer(text));
				}
			}
		}
		// Refreshes the total at once so it matches the restored inputs before any typing.
		if (sumTv != null) {
			sumTv.setText("\uffe5" + dcmFmt.format(calculage()));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An absent or empty list both count as zero rows.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null && mList.size() > 0 ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates its layout and caches the child views in a holder kept as the view
		// tag. A recycled row gets them back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.confirm_withdraw_list_item,
					null);
			holder.mWithdrawGoodImg = (ImageView) convertView
					.findViewById(R.id.withdraw_good_img);
			holder.mWithdrawMoneyTv = (TextView) convertView
					.findViewById(R.id.withdraw_money_tv);
			holder.mWithdrawDetailTv = (TextView) convertView
					.findViewById(R.id.withdraw_detail_tv);
			holder.mCheckImg = (ImageView) convertView
					.findViewById(R.id.check_img);
			holder.mInputMoneyEt = (RegularEditTextByFilters) convertView
					.findViewById(R.id.input_money_et);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RegularEditTextByFilters editText = holder.mInputMoneyEt;
		
		mList.get(position).getCashMoneyNeed();
		
		if (mList != null && mList.size() > position) {

			if (mList.get(position).getHouImgUrl() != null) {
				String url[] = mList.get(position).getHouImgUrl().split(",");
				ImageLoader.getInstance().displayImage(url[0],
						holder.mWithdrawGoodImg);
			}
			holder.mWithdrawMoneyTv.setText(JudgmentLegal.formatMoney("0.00",mList.get(position)
					.getCashMoneyNeed(),100.00));

			holder.mWithdrawDetailTv.setText(mList.get(position).getNote());
			// The old watcher must come off before setText, or restoring this row's text into a
			// recycled view would fire the watcher of the row it showed before and overwrite that
			// row's stored amount.
			if (holder.mInputMoneyEt.getWatch() != null) {
				holder.mInputMoneyEt.removeTextWatcher(holder.mInputMoneyEt
						.getWatch());
			}
			// Filters come off before the stored text is restored and go back on afterwards with
			// this row's own limit.
			editText.removeRegularFilters();
			if (inputDataList.get(position).toString().trim() != null
					&& !"".equals(inputDataList.get(position)
							.toString())) {
				holder.mInputMoneyEt.setText(inputDataList.get(position)
						.toString().trim());
			} else {
				holder.mInputMoneyEt.setText(null);
			}
			// The pattern allows a leading nonzero digit, more digits, an optional point and up to
			// two decimals. The bound is this row's required amount, as formatted for display and
			// parsed back to a double.
			editText.setRegularFilters("^[1-9]+[0-9]*+\\.?[0-9]{0,2}",
					Double.parseDouble(JudgmentLegal.formatMoney("0.00", mList.get(position)
					.getCashMoneyNeed(), 100.0)));

			TextWatcher watch = holder.mInputMoneyEt.getWatch();
			// The new watcher captures this row's position, so edits land in the entries for the
			// row currently shown.
			watch = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// An existing buffer is overwritten in place. Otherwise a new entry is added,
					// even for empty text.
					if (inputDataMap.get(position) != null) {
						inputDataMap.get(position).replace(0,
								inputDataMap.get(position).length(),
								s.toString().trim());
					} else {
						inputDataMap.put(new Integer(position),
								new StringBuffer(s.toString().trim()));
					}
					sumTv.setText("\uffe5" + dcmFmt.format(calculage()));
					if (inputDataList != null && inputDataList.size() > position ) {
						inputDataList.get(position).replace(0,
								inputDataList.get(position).length(),
								s.toString().trim());
					}
				}
			};
			// Stored on the view so getWatch can return it when this view is bound to another row.
			holder.mInputMoneyEt.setWatch(watch);
		}

		// In selection mode, each position needs an entry in selectMap for its check image to be
		// chosen.
		if (isDelete) {
			holder.mCheckImg.setVisibility(View.VISIBLE);
			editText.setFocusable(false);
			if (selectMap.get(position)) {
				holder.mCheckImg.setImageResource(R.drawable.select);
			} else {
				holder.mCheckImg.setImageResource(R.drawable.select_default);
			}
		} else {
			holder.mCheckImg.setVisibility(View.GONE);
			editText.setFocusableInTouchMode(true);
		}

		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		return convertView;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Integer, StringBuffer> getMoneyData() {
		return inputDataMap;
	}

	/**
	 * Sums entries for positions below getCount. Text matching digits, an optional point and one
	 * or two final digits is added as-is. Text ending in a point is added without that point.
	 * Anything else, such as "1.234", is skipped. Example: "12.5" and "3." give 12.5 + 3 = 15.5.
	 */
	private double calculage() {
		double result = 0;
		for (int i = 0; i < getCount(); i++) {
			if (inputDataMap.get(i) != null) {
				dataString.replace(0, dataString.length(), inputDataMap.get(i)
						.toString().trim());
				if (dataString.toString().matches("^[0-9]*\\.{0,1}[0-9]{1,2}$")) {
					result += Double.parseDouble(dataString.toString());
				} else if (dataString.toString().endsWith(".")) {
					// drop a trailing decimal point before summing
					dataString.replace(0, dataString.length(), dataString
							.substring(0, dataString.length() - 1));
					result += Double.parseDouble(dataString.toString());
				}

			}
		}
		return result;
	}

	public void setSumTv(TextView sumTv) {
		this.sumTv = sumTv;
	}

	private static class ViewHolder {

		ImageView mWithdrawGoodImg;
		TextView mWithdrawMoneyTv;
		TextView mWithdrawDetailTv;
		ImageView mCheckImg;
		RegularEditTextByFilters mInputMoneyEt;

	}

	public Map<Integer, String> getMoney() {
		return map;

	}

}

/*
 * Shows the repayment items the user has chosen and lets the user enter an amount to repay for
 * each one, keeping a live total in a TextView given by setSumTv. Entered text is kept per
 * position in inputDataMap and, when supplied, also written back into the caller's inputDataList
 * so the caller sees edits. A text watcher on each row updates both stores and recalculates the
 * total through calculage. In delete mode, set by setDeleteChoice, rows show a check image based
 * on selectMap and the amount fields cannot take focus.
 */
package com.telsaren.TddPay.adapter;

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

public class ConfirmRepaymentListAdapter extends BaseAdapter {
	/**
	 * Position to selected flag, supplied by the caller in delete mode; it must hold an entry for
	 * every position shown while delete is true.
	 */
	private Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	private Map<Integer, Double> moeny = new HashMap<Integer, Double>();
	/**
	 * Scratch buffer reused by calculage for each entry, so it holds no state between calls.
	 */
	private StringBuffer dataString = new StringBuffer();
	/**
	 * Position to the text currently entered for that row; the buffers are changed in place on
	 * each edit and returned directly by getMoneyData.
	 */
	private HashMap<Integer,StringBuffer> inputDataMap = new HashMap<Integer, StringBuffer>();
	private DecimalFormat dcmFmt = new DecimalFormat("0.00");
	private String amount;
	private boolean delete;
	private TextView sumTv;
	private List<WithdrawItemInfo> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<StringBuilder> inputDataList = null;
	public ConfirmRepaymentListAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);

	}
	public List<WithdrawItemInfo> getAmountList() {

		return mList;
	}
	public void setDeleteChoice(boolean delete,
			Map<Integer, Boolean> selectMap) {
		this.delete = delete;
		this.selectMap = selectMap;
	}
	/**
	 * Copies each entry's trimmed text into a new buffer keyed by its index, so the running total
	 * starts from the amounts already entered, then redraws the list.
	 */
	public void setData(List<WithdrawItemInfo> mList,ArrayList<StringBuilder> inputDataList) {
		this.mList = mList;
		this.inputDataList=inputDataList;
		inputDataMap.clear();
		if (inputDataList != null) {
			for (int i = 0; i < inputDataList.size(); i++) {
				inputDataMap.put(i, new StringBuffer(inputDataList.get(i).toString().trim()));
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list.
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
		ViewHolder viewHolder;
		 
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.confirm_repayment_list_item, null);
			viewHolder.mRepaymentGoodImg = (ImageView) convertView.findViewById(R.id.repayment_good_img);
			viewHolder.mRepaymentMoneyTv = (TextView) convertView.findViewById(R.id.repayment_money_tv);
			viewHolder.mRepaymentDetailTv = (TextView) convertView.findViewById(R.id.repayment_detail_tv);
			viewHolder.mCheckImg = (ImageView) convertView.findViewById(R.id.check_img);
			viewHolder.mInputMoneyEt = (RegularEditTextByFilters) convertView.findViewById(R.id.input_money_et);
			viewHolder.mRepaymentDeadlineDateTv = (TextView) convertView.findViewById(R.id.repayment_deadline_date_tv);
			viewHolder.mEndType = (TextView) convertView.findViewById(R.id.endtype_tv);
			convertView.setTag(viewHolder);
		}  else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 需要加载的数据
		final RegularEditTextByFilters editText = viewHolder.mInputMoneyEt;
		// 赋值
		String maxMoneyStr = mList.get(position).getReimburseMoneyNeed();                                           
		if (mList != null && mList.size() > position) {
			//这里设置需要加载的View的相关属性
			
			if (mList.get(position).getHouImgUrl()!=null) {
				// The image field may hold several comma-separated URLs; only the first one is
				// displayed.
				String[] url = mList.get(position).getHouImgUrl().split(",");
				ImageLoader.getInstance().displayImage(url[0],
						viewHolder.mRepaymentGoodImg);
			}

			viewHolder.mRepaymentMoneyTv.setText(JudgmentLegal.formatMoney("0.00", mList
							.get(position).getReimburseMoneyNeed(), 100.0));
			viewHolder.mRepaymentDetailTv.setText(mList.get(position).getNote());
			viewHolder.mRepaymentDeadlineDateTv.setText("还款到期日："+mList.get(position).getPayDueDate());
			if (mList.get(position).getEndType()!=null&&!"".equals(mList.get(position).getEndType())) {
				// An end type of 1001 shows the end-type label; any other value, including null or
				// empty, hides it.
				if ("1001".equals(mList.get(position).getEndType())) {
					viewHolder.mEndType.setVisibility(View.VISIBLE);
				}else if("1002".equals(mList.get(position).getEndType())){
					viewHolder.mEndType.setVisibility(View.GONE);
				}else {
					viewHolder.mEndType.setVisibility(View.GONE);
				}	
			}else {
				viewHolder.mEndType.setVisibility(View.GONE);
			}
			// A recycled row still carries the watcher from the item it showed before; it is
			// removed before setText below so filling in this row's text does not write into the
			// previous item's entry or change the total.
			if (viewHolder.mInputMoneyEt.getWatch() != null) {
				viewHolder.mInputMoneyEt.removeTextWatcher(viewHolder.mInputMoneyEt
						.getWatch());
			}
			//正则判断金钱输入合法
			editText.setRegularFilters("^[0-9]+[0-9]*+\\.?[0-9]{0,2}", Double.parseDouble(JudgmentLegal.formatMoney("0.00",
							maxMoneyStr,
							100.0)));
			if (inputDataList!=null) {
				viewHolder.mInputMoneyEt.setText(inputDataList.get(position).toString().trim());
			}
			viewHolder.mInputMoneyEt.getWatch();

			TextWatcher watch = new TextWatcher() {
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
					// Edits the existing buffer in place when one exists, so references already
					// handed out through getMoneyData see the new text.
					if (inputDataMap.get(position)!=null) {
						inputDataMap.get(position).replace(0, inputDataMap.get(position).length(), s.toString().trim());
					}else {
						inputDataMap.put(new Integer(position), new StringBuffer(s.toString().trim()));
					}
					
					// sumTv must be set through setSumTv before the first text change; the total
					// is shown with two decimals after the currency sign.
					sumTv.setText("￥" + dcmFmt.format(calculage()));
					if (inputDataList!=null&&inputDataList.size()>position) {
						inputDataList.get(position).replace(0, inputDataList.get(position).length(), s.toString().trim());
					}
				}
			};

			// Keeps the new watcher on the view so the next bind of this row can find and remove
			// it through getWatch.
			viewHolder.mInputMoneyEt.setWatch(watch);

		}
		
		if (delete) {
			viewHolder.mCheckImg.setVisibility(View.VISIBLE);
			// In delete mode the amount field cannot take focus, so a tap selects the row rather
			// than opening the keyboard.
			editText.setFocusable(false);
			if (selectMap.get(position)) {
				viewHolder.mCheckImg.setImageResource(R.drawable.select);
			} else {
				viewHolder.mCheckImg.setImageResource(R.drawable.select_default);
			}
			

		} else {
			// Leaving delete mode makes the field focusable by touch again.
			editText.setFocusableInTouchMode(true);
			viewHolder.mCheckImg.setVisibility(View.GONE);
			
		}
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the EditText's normal handling.
				return false;
			}
		});
		

		return convertView;
	}
	
	/**
	 * Returns the live map, not a copy, so later edits appear in it.
	 */
	public Map<Integer,StringBuffer> getMoneyData(){
		return inputDataMap;
		
	}
	
	/**
	 * Sums the amounts entered for positions 0 to getCount()-1, skipping positions with no entry.
	 * Text that is a plain number with one or two decimals is added as is; text ending in a dot is
	 * added without the dot; anything else is ignored. For example "12.5" and "3." give 12.5 + 3 =
	 * 15.5, shown as "￥15.50".
	 */
	private double calculage() {
		double result = 0;
		for (int i = 0; i < this.getCount(); i++) {
			if (inputDataMap.get(i) != null) {
				dataString.replace(0, dataString.length(), inputDataMap.get(i)
						.toString().trim());
				//输入为合法金额时累加，末尾的小数点去掉后再累加
				if (dataString.toString().matches("^[0-9]*\\.{0,1}[0-9]{1,2}$")) {
					result += Double
							.parseDouble(dataString.toString());
				}else if (dataString.toString().endsWith(".")) {
					// Removes the trailing dot, so "3." is parsed as "3".
					dataString.replace(0, dataString.length(), dataString.substring(0, dataString.length()-1));
					result += Double
					.parseDouble(dataString.toString());
				}
			}
		}
		return result;
	}

	public void setSumTv(TextView mMoneyTv) {
		sumTv = mMoneyTv;
	}
	private final static class ViewHolder {
		/*商品图片*/
		ImageView mRepaymentGoodImg;
		/*应还金额*/
		TextView mRepaymentMoneyTv,mEndType;
		/*金额说明*/
		TextView mRepaymentDetailTv;
		/*选择框*/
		ImageView mCheckImg;
		/*输入还款金额*/
		RegularEditTextByFilters mInputMoneyEt;
		/*还款到期日*/
		TextView mRepaymentDeadlineDateTv;
		
	}

}

/*
 * Shows a list of promise business items, each with an image, a note, two money amounts and a
 * status icon chosen from its union state, end type and bill state. setData replaces the list.
 * getView recycles rows through a ViewHolder kept in the view tag, and leaves a row unfilled when
 * its position lies outside the current list.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PromiseBusinessListInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class PromiseMainListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setData is called; getCount and getItem treat a null or empty list as having no
	 * rows.
	 */
	private List<PromiseBusinessListInfo> mListInfo;
	private LayoutInflater mInflater;
	
	public PromiseMainListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<PromiseBusinessListInfo> promiseBusinessListInfo) {
		
		this.mListInfo = promiseBusinessListInfo;
	}
	@Override
	public int getCount() {
		
	return mListInfo != null && mListInfo.size()> 0 ? mListInfo.size() : 0;
	
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null instead of throwing when there is no list.
		return mListInfo != null && mListInfo.size()> 0 ? mListInfo.get(position) : null;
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
			// Inflated only for a new row; the holder kept with setTag lets recycled rows skip the
			// findViewById lookups.
			convertView = mInflater.inflate(R.layout.promise_main_list_item,
					null);
			viewHolder.mPromiseGoodImg = (ImageView) convertView.findViewById(R.id.promise_good_img);
			viewHolder.mPromiseDetailTv = (TextView) convertView.findViewById(R.id.promise_detail_tv);
			viewHolder.mWithdrawMoneyTv = (TextView) convertView.findViewById(R.id.withdraw_money_tv);
			viewHolder.mRepaymentMoneyTv = (TextView) convertView.findViewById(R.id.repayment_money_tv);
			viewHolder.mWithdrawTv = (TextView) convertView.findViewById(R.id.withdraw_tv);
			viewHolder.mRepaymentTv = (TextView) convertView.findViewById(R.id.repayment_tv);
			viewHolder.mPromptImg = (ImageView) convertView.findViewById(R.id.prompt_img);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against a position beyond the list. In range, the row gets the image URL, the
		// note, and the withdrawable and repayable amounts, each formatted by
		// JudgmentLegal.formatMoney with the "0.00" pattern and a 100.0 factor.
		if (mListInfo != null && mListInfo.size() > position ) {
			//设置图片
			ImageLoader.getInstance().displayImage(mListInfo.get(position).getHouImgUrl(), viewHolder.mPromiseGoodImg);
			//设置详情
			viewHolder.mPromiseDetailTv.setText(mListInfo.get(position).getNote());
			//计算金额
			//可提现金额
			viewHolder.mWithdrawMoneyTv.setText(JudgmentLegal.formatMoney("0.00", 
					mListInfo.get(position).getCashMoneyNeed(), 100.0));
			//可补还金额
			viewHolder.mRepaymentMoneyTv.setText(JudgmentLegal.formatMoney("0.00", 
					mListInfo.get(position).getReimburseMoneyNeed(), 100.0));
			//修改 未出账、 临近尾期、提前结清 图标
			if ("1001".equals(mListInfo.get(position).getUnionState())) {
				
				// With union state "1001", an end type of "1001" shows the near-due icon,
				// otherwise a bill state of "1" shows the not-out-bill icon, otherwise the icon is
				// hidden. Example: union "1001", end "1002", bill "1" gives not-out-bill.
				if ("1001".equals(mListInfo.get(position).getEndType())) {
					
					viewHolder.mPromptImg.setVisibility(View.VISIBLE);
					viewHolder.mPromptImg.setImageResource(R.drawable.near_due);
				} else if ("1".equals(mListInfo.get(position).getBillState())) {
					
					viewHolder.mPromptImg.setVisibility(View.VISIBLE);
					viewHolder.mPromptImg.setImageResource(R.drawable.not_out_bill);
				} else {
					
					// Every branch sets visibility, so a recycled row never keeps the previous
					// item's icon.
					viewHolder.mPromptImg.setVisibility(View.GONE);
				}
			} else if("1002".equals(mListInfo.get(position).getUnionState()) 
					|| "1003".equals(mListInfo.get(position).getUnionState())) {
			
				viewHolder.mPromptImg.setVisibility(View.VISIBLE);
				viewHolder.mPromptImg.setImageResource(R.drawable.contact_end);
			} else {
				
				viewHolder.mPromptImg.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	
     /**
      * Caches the row's child views, looked up once when the row is inflated.
      */
     class ViewHolder{
		 ImageView mPromiseGoodImg;
		 TextView mPromiseDetailTv;
		 TextView mWithdrawMoneyTv;
		 TextView mRepaymentMoneyTv;
		 TextView mWithdrawTv;
		 TextView mRepaymentTv;
		 ImageView mPromptImg;
		 TextView mPromiseEndTv;
	}
	
}

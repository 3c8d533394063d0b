/*
 * Shows a list of withdrawal items as list-view rows, each with an image loaded from a URL, a note
 * and a formatted money amount. setData supplies the list, and setMultiChoice turns on a check
 * mark for each row, whose state it reads from a caller-owned map keyed by row position. getView
 * inflates a row once, keeps its child views in a holder stored as the row's tag, and rebinds
 * every field on each call so that recycled rows show the current position.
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
import com.telsaren.TddPay.bean.WithdrawItemInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;
import java.util.Map;

public class WithdrawListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WithdrawItemInfo> mInfoList;
	private Context mContext;
	/**
	 * Stores the caller's map reference. getView reads it by position, so while multi-choice is on
	 * the map must hold a Boolean for every position shown.
	 */
	private Map<Integer, Boolean> selectMap;
	private boolean isMulti = false; // 多选是否开启
	
	public WithdrawListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<WithdrawItemInfo> infoList) {
		mInfoList = infoList;
	}
	
	/**
	 *  是否开启多选模式，true：开启，false:不开启
	 */
	public void setMultiChoice(boolean isMulti, Map<Integer, Boolean> selectMap) {
		this.isMulti = isMulti;
		this.selectMap = selectMap;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if(mInfoList != null && mInfoList.size() > 0) {
			return mInfoList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(mInfoList != null && mInfoList.size() > 0) {
			return mInfoList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.withdraw_list_item, null);
			viewHolder.mWithdrawGoodImg = (ImageView) convertView.findViewById(R.id.withdraw_good_img);
			viewHolder.mWithdrawMoneyTv = (TextView) convertView.findViewById(R.id.withdraw_money_tv);
			viewHolder.mWithdrawDetailTv = (TextView) convertView.findViewById(R.id.withdraw_detail_tv);
			viewHolder.mCheckImg = (ImageView) convertView.findViewById(R.id.check_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still show the check mark
		// from an earlier mode.
		if(isMulti) {
			viewHolder.mCheckImg.setVisibility(View.VISIBLE);
			if(selectMap.get(position)){
				viewHolder.mCheckImg.setImageResource(R.drawable.select);
			}else{
				viewHolder.mCheckImg.setImageResource(R.drawable.select_default);
			}
		} else {
			viewHolder.mCheckImg.setVisibility(View.GONE);
		}
		// Guards the list reads when the list is shorter than the position asked for.
		if(mInfoList != null && mInfoList.size() > position) {
			ImageLoader.getInstance().displayImage(mInfoList.get(position).getHouImgUrl(), viewHolder.mWithdrawGoodImg);
			viewHolder.mWithdrawDetailTv.setText(mInfoList.get(position).getNote());
			viewHolder.mWithdrawMoneyTv.setText(JudgmentLegal.formatMoney("0.00", mInfoList.get(position).getCashMoneyNeed(), 100.0));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mWithdrawGoodImg;
		TextView mWithdrawMoneyTv;
		TextView mWithdrawDetailTv;
		ImageView mCheckImg;
	}

}

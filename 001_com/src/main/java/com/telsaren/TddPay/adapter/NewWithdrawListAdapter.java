/*
 * Lists withdrawal items, each with an image, a note and a formatted amount. setData and
 * setMultiChoice only store their arguments, and the caller refreshes the list. In multi-choice
 * mode every row shows a check image, selected or default according to the caller's selectMap
 * keyed by row position; otherwise the check image is hidden.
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

public class NewWithdrawListAdapter extends BaseAdapter {
	private boolean isMulti = false; // 去掉非编辑状态的时候的选择状态
	private LayoutInflater mInflater;
	private List<WithdrawItemInfo> mInfoList;
	/**
	 * Owned by the caller. In multi-choice mode it needs an entry for every bound position, since
	 * the Boolean it returns is unboxed directly.
	 */
	private Map<Integer, Boolean> selectMap;
	
	private Context mContext;
	
	public NewWithdrawListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<WithdrawItemInfo> withdrawItemInfoList){
		this.mInfoList = withdrawItemInfoList;
	}
	
	/**
	 * The map is kept by reference, so later changes the caller makes show up on the next bind.
	 */
	public void setMultiChoice(boolean multi, Map<Integer, Boolean> selectMap) {
		this.isMulti = multi;
		this.selectMap = selectMap;
	}
	
	@Override
	public int getCount() {
		return mInfoList!=null&&mInfoList.size()>0?mInfoList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mInfoList!=null&&mInfoList.size()>0?mInfoList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Holder pattern: views are looked up once on inflation and reused through the tag when
		// the row is recycled.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_withdraw_list_item, null);
			
			viewHolder.mWithdrawGoodImg = (ImageView) convertView.findViewById(R.id.withdraw_good_img);
			viewHolder.mWithdrawMoneyTv = (TextView) convertView.findViewById(R.id.withdraw_money_tv);
			viewHolder.mWithdrawDetailTv = (TextView) convertView.findViewById(R.id.withdraw_detail_tv);
			
			viewHolder.mCheckImg = (ImageView)convertView.findViewById(R.id.check_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Visibility is set in both branches so a recycled row never keeps a check image from the
		// other mode.
		if(isMulti){
			viewHolder.mCheckImg.setVisibility(View.VISIBLE);
			if (selectMap.get(position)){
				viewHolder.mCheckImg.setImageResource(R.drawable.select);
			}else{
				viewHolder.mCheckImg.setImageResource(R.drawable.select_default);
			}
		}else{
			viewHolder.mCheckImg.setVisibility(View.GONE);
		}
		
		// The check state above is applied even when this guard skips the data, so the map covers
		// positions independently of the list.
		if(mInfoList!=null&&mInfoList.size()>position){
			ImageLoader.getInstance().displayImage(mInfoList.get(position).getHouImgUrl(),
					viewHolder.mWithdrawGoodImg);
			viewHolder.mWithdrawDetailTv.setText(mInfoList.get(position).getNote());
			// The amount string is formatted with pattern "0.00" and a factor of 100.0, matching
			// the other adapters' money display.
			viewHolder.mWithdrawMoneyTv.setText(JudgmentLegal.formatMoney("0.00", mInfoList.get(position).getCashMoneyNeed(), 100.0));
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView mWithdrawGoodImg; //商品图片
		TextView mWithdrawMoneyTv; //提现的金额
		TextView mWithdrawDetailTv; //提现的明细
		ImageView mCheckImg;
	}
}

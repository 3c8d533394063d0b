/*
 * Shows WithdrawItemInfo entries as rows with an image loaded through Universal Image Loader, a
 * formatted amount, a note, a due date and an end-type tag. setData and setMultiChoice only store
 * references, and getView reads them on each bind. In multi-choice mode every row shows a check
 * image whose state comes from a position-keyed map owned by the caller.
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

/**
 * 返现管理列表界面适配器
 */
public class RepaymentListAdapter extends BaseAdapter {
	private List<WithdrawItemInfo> mInfoList ;
	private LayoutInflater mInflater ;
	private Context mContext ;
	/**
	 * Off by default, so the check image stays hidden until setMultiChoice enables it.
	 */
	private boolean isMulti  = false ;

	public RepaymentListAdapter(Context mContext){
		this.mContext = mContext ;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<WithdrawItemInfo> mInfoList){
		this.mInfoList = mInfoList ;
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows.
		return mInfoList != null && mInfoList.size() > 0 ? mInfoList.size() : 0;
	}
	/**
	 * Keyed by row position and read only while isMulti is true; it must hold an entry for every
	 * shown position, because get returns null for a missing key and unboxing that null throws.
	 */
	private Map<Integer , Boolean> selectMap ;
	public void setMultiChoice(boolean isMulti , Map<Integer , Boolean> selectMap){
		this.isMulti = isMulti ;
		this.selectMap = selectMap ;
	}

	@Override
	public Object getItem(int pos) {
		// Returns null when there is no data instead of throwing.
		return mInfoList != null && mInfoList.size() > 0 ? mInfoList.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.repayment_list_item, null) ;
			viewHolder.mRepaymentGoodImg = (ImageView) convertView.findViewById(R.id.repayment_good_img) ;
			viewHolder.mRepaymentMoneyTv = (TextView) convertView.findViewById(R.id.repayment_money_tv) ;
			viewHolder.mRepaymentDetailTv = (TextView) convertView.findViewById(R.id.repayment_detail_tv) ;
			viewHolder.mCheckImg = (ImageView) convertView.findViewById(R.id.check_img) ;
			viewHolder.mRepaymentDeadlineDateTv = (TextView) convertView.findViewById(R.id.repayment_deadline_date_tv) ;
			viewHolder.mEndyType = (TextView) convertView.findViewById(R.id.endtype_tv) ;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag() ;
		}
		// Skips data binding when the position falls outside the current list, leaving the row's
		// previous content in place.
		if(mInfoList != null && mInfoList.size() > pos){
			ImageLoader.getInstance().displayImage(mInfoList.get(pos).getHouImgUrl() , viewHolder.mRepaymentGoodImg);
			viewHolder.mRepaymentMoneyTv.setText(JudgmentLegal.formatMoney("0.00",mInfoList.get(pos).getReimburseMoneyNeed(),100.0));
			viewHolder.mRepaymentDetailTv.setText(mInfoList.get(pos).getNote());
			viewHolder.mRepaymentDeadlineDateTv.setText("还款到期日: "+mInfoList.get(pos).getPayDueDate());
			// The tag is shown only for "1001"; "1002", any other value, null and empty all hide
			// it, and because every branch sets visibility, a recycled row never carries over the
			// previous state.
			if(mInfoList.get(pos).getEndType()!=null &&!"".equals(mInfoList.get(pos).getEndType())){
				if("1001".equals(mInfoList.get(pos).getEndType())){// 1001:有终身期限  1002:无期限
					viewHolder.mEndyType.setVisibility(View.VISIBLE);
				}else if("1002".equals(mInfoList.get(pos).getEndType())){// 1001:有终身期限  1002:无期限
					viewHolder.mEndyType.setVisibility(View.GONE);
				}else{
					viewHolder.mEndyType.setVisibility(View.GONE);
				}
			}else{
				viewHolder.mEndyType.setVisibility(View.GONE);
			}
			
		}
		
		// The check image's visibility and drawable are reset on each bind, so toggling the mode
		// or the map takes effect after a redraw.
		if(isMulti){
			viewHolder.mCheckImg.setVisibility(View.VISIBLE);
			if(selectMap.get(pos)){
				viewHolder.mCheckImg.setImageResource(R.drawable.select);
			}else{
				viewHolder.mCheckImg.setImageResource(R.drawable.select_default);
			}
		}else{
			viewHolder.mCheckImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found at inflation so recycled rows reuse them.
	 */
	class ViewHolder{
		ImageView mRepaymentGoodImg ;
		TextView mRepaymentMoneyTv ;
		TextView mRepaymentDetailTv ;
		TextView mRepaymentDeadlineDateTv ;
		ImageView mCheckImg ;
		TextView mEndyType;
	}

}

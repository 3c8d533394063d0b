/*
 * Lists bank cards as payment choices, each row showing a logo, the bank name, a fixed
 * deposit-card label and the card's last four digits. setData supplies the list by reference, and
 * setIndex marks one position as selected. getView draws the checked image only at that position,
 * so the caller refreshes the list after either call. Rows are recycled through a static
 * ViewHolder kept in the view's tag.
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
import com.telsaren.TddPay.bean.pretraderBankList;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class PreTraderCheckOutWayAdapter extends BaseAdapter{
	private Context mContext;
	
	private LayoutInflater mInflater ;
	
	private List<pretraderBankList> mPretraderBankList;
	
	/**
	 * -1 means no row is selected, since no list position equals it.
	 */
	private int index = -1;
	
	public PreTraderCheckOutWayAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Any int is accepted; a value outside the list simply leaves every row unchecked.
	 */
	public void setIndex(int i) {
		this.index = i;
		
	}
	
	public void setData(List<pretraderBankList> mPretraderInfo){
		this.mPretraderBankList = mPretraderInfo;
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return mPretraderBankList != null && mPretraderBankList.size() > 0 ? mPretraderBankList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null.
		return mPretraderBankList != null && mPretraderBankList.size() > position ? mPretraderBankList.get(position)  : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pretrader_check_out_way_item, null);
			
			viewHolder.mBankLogoImg = (ImageView) convertView.findViewById(R.id.bank_logo_img);
			viewHolder.mBankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
			viewHolder.mBankTypeTv = (TextView) convertView.findViewById(R.id.bank_type_tv);
			viewHolder.mLastNumTv = (TextView) convertView.findViewById(R.id.last_num_tv);
			viewHolder.mSelectStatusImg = (ImageView) convertView.findViewById(R.id.select_status_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// If this bounds guard fails, a recycled row keeps its earlier contents.
		if(mPretraderBankList !=null&&mPretraderBankList.size()>position){
		
			ImageUtil.getInstance().setImage(mContext, mPretraderBankList.get(position).getBankLogo(),viewHolder.mBankLogoImg);
        	viewHolder.mBankNameTv.setText(mPretraderBankList.get(position).getBankName());
        	
        	// Every row shows the same deposit-card string resource, whatever the card is.
        	viewHolder.mBankTypeTv.setText(mContext.getString(R.string.deposit_card));
        	
        	// The last four digits come from JudgmentLegal.getLastFourNumber and follow a fixed
        	// label.
        	viewHolder.mLastNumTv.setText("尾号"+JudgmentLegal.getLastFourNumber(mPretraderBankList.get(position).getBankCard()));
        	// An image is set in both branches, so a recycled row never keeps an old check mark;
        	// with index 2, only position 2 shows btn_checked_bg.
        	if(position ==index) {
        		viewHolder.mSelectStatusImg.setImageResource(R.drawable.btn_checked_bg);
        	} else {
        		viewHolder.mSelectStatusImg.setImageResource(R.drawable.btn_unchecked_bg);
        	}
		}
		return convertView;
	}
	
	 /**
	  * Static, so it holds no reference to the adapter; it caches the row's five views.
	  */
	 static class ViewHolder {
		private ImageView mBankLogoImg;
		
		private TextView mBankNameTv,mBankTypeTv,mLastNumTv;
		
		private ImageView mSelectStatusImg;
	}

}

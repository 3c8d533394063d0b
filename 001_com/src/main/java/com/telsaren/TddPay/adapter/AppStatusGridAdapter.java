/*
 * Fills a grid of app tiles from AppStatusInfo entries, choosing each tile's icon and label by
 * matching the entry's appId string. For every id except "1003" a match also requires appState
 * "1001". The list can be passed to the constructor or set later through setList, and a null list
 * is treated as empty. Cell views are reused through ViewHolder.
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
import com.telsaren.TddPay.bean.AppStatusInfo;

import java.util.List;

public class AppStatusGridAdapter extends BaseAdapter
{
	private Context					mContext;
	private LayoutInflater			mInflater;
	private List<AppStatusInfo>		mList;

	class ViewHolder
	{
		private ImageView	mAppFunctionImg;
		private TextView	mAppFunctionTv;
	}

	public AppStatusGridAdapter(Context mContext, List<AppStatusInfo> list)
	{
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		this.mList = list;
	}

	/**
	 * Leaves mList null, so getCount returns 0 until setList is called.
	 */
	public AppStatusGridAdapter(Context mContext)
	{
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * @param mList the mList to set
	 */
	public void setList(List<AppStatusInfo> mList)
	{
		// Only replaces the reference; call notifyDataSetChanged afterwards so the grid redraws.
		this.mList = mList;
	}

	@Override
	public int getCount()
	{
		return ((null != mList && mList.size() > 0) ? mList.size() : 0);
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for a position past the end instead of throwing.
		return ((null != mList && mList.size() > position) ? mList.get(position) : null);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder = null;
		if (null == convertView)
		{
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.app_status_item, null);
			mViewHolder.mAppFunctionImg = (ImageView) convertView.findViewById(R.id.app_function_img);
			mViewHolder.mAppFunctionTv = (TextView) convertView.findViewById(R.id.app_function_tv);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if (null != mList && mList.size() > position)
		{
			// Visibility is reset on every bind because a recycled cell may have been hidden by
			// the "1006" branch for an earlier entry.
			convertView.setVisibility(View.VISIBLE);
			// "1003" is drawn whatever its state. An entry that matches none of these checks keeps
			// whatever icon and label the recycled cell or the layout already had.
			if ("1003".equals(mList.get(position).getAppId()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.pretrader_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.pretrader_list));
			}

			if ("1004".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.wallet_recharge_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.recharge_porfit));
			}

			if ("1005".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.wallet_movie_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.cinema));
			}

			if ("1006".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				// The hidden entry still counts in getCount and keeps its grid position; only its
				// cell is made invisible.
				convertView.setVisibility(View.GONE);
			}
			
			if ("1007".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.wallet_phone_recharge_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.phone_recharge));
			}
			
			if ("1008".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.super_tranfer_wallet_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.super_tranfer));
			}
			
			if ("1009".equals(mList.get(position).getAppId()) && "1001".equals(mList.get(position).getAppState()))
			{
				mViewHolder.mAppFunctionImg.setImageResource(R.drawable.credit_card_payment_wallet_img);
				mViewHolder.mAppFunctionTv.setText(mContext.getString(R.string.creditcardpayment));
			}

		}
		return convertView;
	}
}

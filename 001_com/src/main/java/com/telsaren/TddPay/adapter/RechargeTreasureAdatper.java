/*
 * Lists fund records (RechargeTreasureColumnBean), each row showing amount, annual rate, fund name
 * and either a transfer-in time or the remaining days. While isShowType is false the amount, rate
 * and time are replaced with "****", but the titles and fund name still show. setData copies the
 * given entries into the adapter's own list. Neither setData nor setIsShowType redraws, so the
 * caller must refresh the list afterwards.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.RechargeTreasureColumnBean;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

public class RechargeTreasureAdatper extends BaseAdapter {

	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * The adapter owns this list. setData refills it, so changes to the caller's list after the
	 * call are not seen.
	 */
	private List<RechargeTreasureColumnBean> mRechargeTreasureColumnBeans = new  ArrayList<RechargeTreasureColumnBean>();
	/**
	 * A boxed Boolean that starts as true. Passing null to setIsShowType makes getView throw when
	 * it unboxes the value.
	 */
	private Boolean isShowType = true;
	
	public RechargeTreasureAdatper(Context mContext) {
		super();
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 填充数据
	 * @param list
	 */
	public void setData(List<RechargeTreasureColumnBean> list) {
		// The list must be non-null. Old entries are cleared before addAll runs.
		mRechargeTreasureColumnBeans.clear();
        mRechargeTreasureColumnBeans.addAll(list);
	}
	/**
	 * 是否显示金额，true显示，false 隐藏
	 */
	public void setIsShowType(Boolean isShowType) {
		this.isShowType = isShowType;
	}
	
	@Override
	public int getCount() {
		return mRechargeTreasureColumnBeans == null ? 0 : mRechargeTreasureColumnBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mRechargeTreasureColumnBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder mHolder ;
		if(convertView == null){
			mHolder = new viewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_recharge_treasure_adatper, null);
			mHolder.assets_money = (TextView) convertView.findViewById(R.id.assets_money);//资产金额
			mHolder.assets_title = (TextView) convertView.findViewById(R.id.assets_title);//资产标题
			mHolder.annualized_rate_num = (TextView) convertView.findViewById(R.id.annualized_rate_num);//转年化率
			mHolder.transfer_time = (TextView) convertView.findViewById(R.id.transfer_time);//转入时间
			mHolder.transfer_time_title = (TextView) convertView.findViewById(R.id.transfer_time_title);//转入时间标题
			convertView.setTag(mHolder);
		}else{
			mHolder = (viewHolder) convertView.getTag();
		}
		
		//赋值
		if(mRechargeTreasureColumnBeans.get(position)!=null){
			if(isShowType){
				  
				mHolder.assets_money.setText(JudgmentLegal.formatMoney("0.00",mRechargeTreasureColumnBeans.get(position).getTradeAmount(),100));
				// Appends a percent sign, so a rate of "4.5" shows as "4.5%".
				mHolder.annualized_rate_num.setText(mRechargeTreasureColumnBeans.get(position).getAnnualRate()+"%");
				//如果帐号是转入判断取，转入时间 ,或者剩余时间
				if("1001".equals(mRechargeTreasureColumnBeans.get(position).getFundType())){
					mHolder.transfer_time.setText(mRechargeTreasureColumnBeans.get(position).getCreateTime());
					mHolder.transfer_time_title.setText("转入时间");
				}
				else{
					mHolder.transfer_time.setText(mRechargeTreasureColumnBeans.get(position).getExpireDay());
					mHolder.transfer_time_title.setText("剩余时间(天)");
				}
			}else{
				// The masked branch still picks the title by fund type, so the label matches the
				// unmasked view.
				mHolder.assets_money.setText("****");
				mHolder.annualized_rate_num.setText("****");
				if("1001".equals(mRechargeTreasureColumnBeans.get(position).getFundType())){
					mHolder.transfer_time.setText("****");
					mHolder.transfer_time_title.setText("转入时间");
				}
				else{
					mHolder.transfer_time.setText("****");
					mHolder.transfer_time_title.setText("剩余时间(天)");
				}
			}
			
			// The fund name is set in both modes, so it is never masked.
			mHolder.assets_title.setText(mRechargeTreasureColumnBeans.get(position).getFundName());	
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Caches the row's five text views for reuse.
	 */
	class viewHolder{
		TextView assets_money,
				 assets_title,
				 annualized_rate_num,
				 transfer_time,
				 transfer_time_title;//资产金额,资产标题,转年化率,转入时间,转入时间标题
	}
	
}

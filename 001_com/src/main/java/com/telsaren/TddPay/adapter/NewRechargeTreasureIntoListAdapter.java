/*
 * Lists recharge-treasure transfer details. setmData stores the list; getCount and getItem treat a
 * null list as empty. getView inflates a row once, keeps its views in a ViewHolder tag, and binds
 * the amount with a leading "+", the creation time, the state string and a name label that
 * setNameUI picks from the numeric consumption-type code.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 充值宝转入明细的adapter
 */
public class NewRechargeTreasureIntoListAdapter extends BaseAdapter{

	private List<QueryRechargeTreasureNewDetail> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param mContext 上下文
	 */
	public NewRechargeTreasureIntoListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only stores the reference; the list view is not notified here.
	 */
	public void setmData(List<QueryRechargeTreasureNewDetail> mData) {
		this.mData = mData;
	}
	
	@Override
	public int getCount() {
		return  (mData != null && mData.size() > 0) ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mData != null && mData.size() > position) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.new_recharge_record_into_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tradeAmount = (TextView) convertView.findViewById(R.id.tv_trade_money);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.tv_trade_time);
			viewHolder.tradeState = (TextView) convertView.findViewById(R.id.tv_trade_state);
			viewHolder.tradeName = (TextView) convertView.findViewById(R.id.tv_trade_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rows beyond a null or shorter list are returned unbound, keeping any recycled text.
		if(mData != null && mData.size() > position) {
			// Formatted with the pattern "0.00" and 100.00; the "+" prefix is added for every row.
			viewHolder.tradeAmount.setText("+" + JudgmentLegal.formatMoney("0.00", mData.get(position).getTradeAmount(), 100.00));
			viewHolder.createTime.setText(mData.get(position).getCreateTime());
			viewHolder.tradeState.setText(mData.get(position).getOrdIdStateStr());
			// Integer.valueOf parses the code and it is unboxed to int; a null or non-numeric code
			// throws NumberFormatException, which is not caught here.
			setNameUI(viewHolder,Integer.valueOf(mData.get(position).getConsumType()));
		}
		
		return convertView;
	}

	/**
	 * Maps codes 1146 to 1151 to fixed labels. Any other code clears tradeName, so a
	 * recycled row does not keep its earlier label.
	 */
	private void setNameUI(ViewHolder viewHolder, int consumType) {
		switch (consumType) {
		case 1146: //充值宝转入余额支付
			viewHolder.tradeName.setText("充值宝转入余额支付");
			break;
		case 1147://充值宝转入快捷支付
			viewHolder.tradeName.setText("充值宝转入快捷支付");
			break;
		case 1148://充值宝转入银联支付
			viewHolder.tradeName.setText("充值宝转入银联支付");
			break;
		case 1149://充值宝转入刷卡支付
			viewHolder.tradeName.setText("充值宝转入刷卡支付");
			break;
		case 1150://充值宝转出到余额
			viewHolder.tradeName.setText("充值宝转出到余额");
			break;
		case 1151://充值宝转出到银行卡
			viewHolder.tradeName.setText("充值宝转出到银行卡");
			break;
		default:
			viewHolder.tradeName.setText("");
			break;
		}
	}

	/**
	 * Holds the four text views of one row so recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView tradeName;
		TextView tradeAmount;
		TextView createTime;
		TextView tradeState;
	}
}

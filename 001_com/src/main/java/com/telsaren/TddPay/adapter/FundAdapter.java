/*
 * Binds a list of Fund records to list rows, each showing the trade time, the amount and a state
 * label. The list arrives through setFunds and may stay null, in which case getCount reports zero
 * rows. getView inflates a new row or reuses a recycled one through its ViewHolder tag, then fills
 * it from the record at that position.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Fund;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 我的资金适配器
 */
public class FundAdapter extends BaseAdapter{

	/**
	 * Set only through setFunds and null until then.
	 */
	private List<Fund> fundDetails; 					//列表集合
	private LayoutInflater inflater;        // 视图容器   
	private Context contex;									//上下文

	public FundAdapter(Context contex) {
			this.contex = contex;
			inflater =LayoutInflater.from(contex);
	}


	@Override
	public int getCount(){
		return  fundDetails== null?0: fundDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	} 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder =null;

		if(convertView==null){
			holder= new ViewHolder();
			convertView= inflater.inflate(R.layout.manage_fund_item, null);
			holder.tv_date =(TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_money =(TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_state =(TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);

		}else{
			holder= (ViewHolder) convertView.getTag();

		}	
		// The date and the amount are written only when the record has a value for them.
		if(!JudgmentLegal.isNull(fundDetails.get(position).getTradeTime())){
			holder.tv_date.setText(fundDetails.get(position).getTradeTime());
		}
		if(!JudgmentLegal.isNull(fundDetails.get(position).getTradeMoney())){
			// The amount string is parsed as a number, divided by 100 and shown with two decimals,
			// e.g. "12345" becomes "123.45".
			holder.tv_money.setText(String.format("%.2f", Double.parseDouble(fundDetails.
					get(position).getTradeMoney())/100));	
		}
		// Cleared first so a recycled row does not keep the previous record's label when the
		// payment way is empty or is not one of the three codes below.
		holder.tv_state.setText("");
		if(!JudgmentLegal.isNull(fundDetails.get(position).getPaymentWay())){
			// Codes 1001, 1002 and 1003 pick the three labels. 1002 is drawn red and the other two
			// use the share_colore resource. A non-numeric value throws NumberFormatException.
			switch (Integer.parseInt(fundDetails.get(position).getPaymentWay()))
			{
			case 1001:
				holder.tv_state.setText("收入");
				holder.tv_state.setTextColor(contex.getResources().getColor(R.color.share_colore));
				break;
			case 1002:
				holder.tv_state.setText("支出");
				holder.tv_state. setTextColor(Color.RED);
				break;
			case 1003:
				holder.tv_state.setText("利息");		
				holder.tv_state. setTextColor(contex.getResources().getColor(R.color.share_colore));
				break;
			}
		}

		return convertView;
	}

	/**
	 * 把资金明细交给adapter
	 * @param funds
	 */
	public void setFunds(List<Fund> funds) {
		// Does not refresh the view itself; the new list is read on the next getCount and getView.
		this.fundDetails=funds;
	}

	private final class ViewHolder{
		TextView tv_date;						//日期
		TextView tv_money;					//金额
		TextView tv_state;					//状态
	}
}

/*
 * Lists promise money transactions. Each row shows a type icon, a signed and colored amount, a
 * status text colored from the trade state, a time and a type label. setData replaces the list,
 * and getView reuses rows through a holder stored as each row's view tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PromiseMoneyOrderAttribute;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * ClassName: PromiseMoneyOrderAdapter
 */
public class PromiseMoneyOrderAdapter extends BaseAdapter {
	private List<PromiseMoneyOrderAttribute> data;
	/**
	 * Holder of the row bound most recently; getView sets it on every call before reading from it.
	 */
	private ViewHoler viewHoler;
	private LayoutInflater mInflater;
	private Context context;
	public PromiseMoneyOrderAdapter(Context context) {
		super();
		this.context=context;
		mInflater=LayoutInflater.from(context);
	}
	public void setData(List<PromiseMoneyOrderAttribute> data) {
		this.data = data;
	}
	@Override
	public int getCount() {
		
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		if(convertView==null){
			viewHoler=new ViewHoler();
			// Inflated only for a new row; its holder is kept with setTag for reuse.
			convertView=mInflater.inflate(R.layout.promise_money_list_item, null);
			
			viewHoler.goods_img=(ImageButton)convertView.findViewById(R.id.iv_pic);
			viewHoler.tradeType=(TextView) convertView.findViewById(R.id.tv_trade_type);
			viewHoler.amount=(TextView)convertView.findViewById(R.id.tv_total_money);
			viewHoler.createTime=(TextView)convertView.findViewById(R.id.tv_time);
			viewHoler.tradeStatus=(TextView)convertView.findViewById(R.id.tv_trade_status);

			convertView.setTag(viewHoler);
		}else{
			viewHoler=(ViewHoler) convertView.getTag();
		}
		
		ImageButton goods_img=	viewHoler.goods_img;
		TextView tradeStatus=viewHoler.tradeStatus;
		TextView createTime=viewHoler.createTime;
		TextView amount=viewHoler.amount;
		TextView tradeType=viewHoler.tradeType;
		
		// Consume type "1135" is drawn as a reimbursement, with the reimburse icon, a "+" sign and
		// color FF3F28. Type "1139" is a withdrawal, with the withdraw icon, a "-" sign and color
		// FF9600. Both amounts are formatted by JudgmentLegal.formatMoney with "0.00" and 100.0.
		if("1135".equals(data.get(position).getConsumType())){
			goods_img.setImageResource(R.drawable.promise_money_reimburse);
			amount.setText("+"+JudgmentLegal.formatMoney("0.00", data
					.get(position).getTradeMoney(), 100.0));
			amount.setTextColor(context.getResources().getColor(R.color.FF3F28));
		}else if("1139".equals(data.get(position).getConsumType())){
			goods_img.setImageResource(R.drawable.promise_money_withdraw);
			amount.setText("-"+JudgmentLegal.formatMoney("0.00", data
					.get(position).getTradeMoney(), 100.0));
			amount.setTextColor(context.getResources().getColor(R.color.FF9600));
			
		}
		
		// States "1001" and "1005" go straight to light green. Otherwise "1002" or "1003" also
		// give light green, and any other state, including null, gives gray. Example: "1004" is
		// gray.
		if (!"1001".equals(data.get(position).getTradeState())
				&& !"1005".equals(data.get(position).getTradeState())) {
			if ("1002".equals(data.get(position).getTradeState())
					|| "1003".equals(data.get(position).getTradeState())) {
				tradeStatus.setTextColor(context.getResources().getColor(
						R.color.light_green));
			} else {
				tradeStatus.setTextColor(context.getResources().getColor(
						R.color.gray));

			}
		} else {
			tradeStatus.setTextColor(context.getResources().getColor(
					R.color.light_green));
		}

		// The status and type texts come straight from the record's own string fields, not from
		// the codes checked above.
		tradeStatus.setText(data.get(position).getTradeStateStr());
		createTime.setText(data.get(position).getCreateTime());
		tradeType.setText(data.get(position).getIsPenStr());
		return convertView;
	}
	/**
	 * Caches the row's child views so each bind only sets content and colors.
	 */
	static final class ViewHoler{
		ImageButton goods_img;
		
		TextView tradeType;
		
		TextView amount;
		
		TextView tradeStatus;
		
		TextView createTime;
	}
}

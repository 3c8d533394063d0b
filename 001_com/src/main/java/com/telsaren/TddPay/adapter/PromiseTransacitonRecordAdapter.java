/*
 * Shows a promise-money transaction list as expandable rows. Each row shows a type icon, a signed
 * amount, a count icon, the pay time and the state, plus a hidden panel with the honest-back text.
 * Record data comes from the list object passed to setData. A map keyed by position remembers
 * which single row, if any, has its panel open, and tapping a row rewrites that map and refreshes
 * the whole list. Consume type, isPen and trade-state codes are mapped to drawables, labels and
 * colours inside getView.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PromiseTransactionRecord;
import com.telsaren.TddPay.bean.PromiseTransactionRecordList;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.HashMap;
import java.util.Map;

public class PromiseTransacitonRecordAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	private PromiseTransactionRecordList proTransactionRecordList=new PromiseTransactionRecordList();
	/**
	 * Record bound by the latest getView call; the click listener does not read it, so its reuse
	 * across calls does not affect clicks.
	 */
	private PromiseTransactionRecord promiseTransactionRecord;
	final boolean IS_HIDE=true;
	/**
	 * Expand state keyed by row position: an entry of false means the panel is shown, true means
	 * it is hidden, and no entry also means hidden. Every click clears the map first, so it holds
	 * at most one entry.
	 */
	private Map<Integer,Boolean> map=new HashMap<Integer,Boolean>();
	public PromiseTransacitonRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return proTransactionRecordList.getPromiseTransactionRecords().size();
	}

	@Override
	public Object getItem(int position) {
		return proTransactionRecordList.getPromiseTransactionRecords().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.transation_record_item,  null);
			holder = new ViewHolder();
			holder.typeIv=(ImageView)convertView.findViewById(R.id.iv_type);
			holder.countTyptIv=(ImageView)convertView.findViewById(R.id.iv_count_type);
			holder.amountTv=(TextView)convertView.findViewById(R.id.tv_amount);
			holder.typeTv=(TextView)convertView.findViewById(R.id.tv_type);
			holder.dateTv=(TextView)convertView.findViewById(R.id.tv_date);
			holder.stateTv=(TextView)convertView.findViewById(R.id.tv_state);
			holder.hideInformationTv=(TextView)convertView.findViewById(R.id.tv_hide_information);
			holder.tv_typeofpayment=(TextView)convertView.findViewById(R.id.tv_typeofpayment);
			holder.tv_hide_information=(TextView)convertView.findViewById(R.id.tv_hide_information1);
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.layout_item);
			holder.hideInformationLayout=(LinearLayout)convertView.findViewById(R.id.layout_hide_information);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
			promiseTransactionRecord = proTransactionRecordList.getPromiseTransactionRecords().get(position);
			String tmpCarryMoney = promiseTransactionRecord.getCarryMoney();

			// When the stored amount carries no sign it is formatted as it is; otherwise the first
			// character is dropped, so "-1500" becomes "1500". In both branches the sign shown
			// comes from the consume type, not from the stored sign: "1135" rows get "+", the
			// repayment label and colour FF3F28, and "1139" rows get "-", the withdrawal label and
			// colour FF9600.
			if (((tmpCarryMoney.indexOf("-") < 0) && (tmpCarryMoney.indexOf("+") < 0))) {
				// 没有正负号
				if (promiseTransactionRecord.getConsumType().equals("1135")) {
					holder.typeIv.setBackgroundResource(R.drawable.promise_money_reimburse);
					holder.typeTv.setText("还款");
					holder.amountTv.setText("+" + JudgmentLegal.formatMoney("0.00", tmpCarryMoney, 100.0));
					holder.amountTv.setTextColor(context.getResources().getColor(R.color.FF3F28));
				} else if (promiseTransactionRecord.getConsumType().equals("1139")) {
					holder.typeIv.setBackgroundResource(R.drawable.promise_money_withdraw);
					holder.typeTv.setText("提款");
					holder.amountTv.setText("-" + JudgmentLegal.formatMoney("0.00", tmpCarryMoney, 100.0));
					holder.amountTv.setTextColor(context.getResources().getColor(R.color.FF9600));
				}
			} else {
				String carryMoney = tmpCarryMoney.substring(1, tmpCarryMoney.length());
				if (promiseTransactionRecord.getConsumType().equals("1135")) {
					holder.typeIv.setBackgroundResource(R.drawable.promise_money_reimburse);
					holder.typeTv.setText("还款");
					holder.amountTv.setText("+" + JudgmentLegal.formatMoney("0.00", carryMoney, 100.0));
					holder.amountTv.setTextColor(context.getResources().getColor(R.color.FF3F28));
				} else if (promiseTransactionRecord.getConsumType().equals("1139")) {
					holder.typeIv.setBackgroundResource(R.drawable.promise_money_withdraw);
					holder.typeTv.setText("提款");
					holder.amountTv.setText("-" + JudgmentLegal.formatMoney("0.00", carryMoney, 100.0));
					holder.amountTv.setTextColor(context.getResources().getColor(R.color.FF9600));
				}
			}
			// isPen "1001" selects the promise_only icon and "1002" selects promise_more; other
			// values keep the recycled row's icon.
			if (promiseTransactionRecord.getIsPen().equals("1001")) {
				holder.countTyptIv.setBackgroundResource(R.drawable.promise_only);
			} else if (promiseTransactionRecord.getIsPen().equals("1002")) {
				holder.countTyptIv.setBackgroundResource(R.drawable.promise_more);
			}
			holder.dateTv.setText(promiseTransactionRecord.getPayTime());
			holder.stateTv.setText(promiseTransactionRecord.getTradeStateStr());
			// States "1001", "1002" and "1005" are drawn light green, and every other state in
			// newmyacount_name; equals is called on the constants, so a null state does not throw
			// here.
			if("1002".equals(promiseTransactionRecord.getTradeState())||"1001".equals(promiseTransactionRecord.getTradeState())|| "1005".equals(promiseTransactionRecord.getTradeState())){
				holder.stateTv.setTextColor(context.getResources().getColor(R.color.light_green));
			}else{
				holder.stateTv.setTextColor(context.getResources().getColor(R.color.newmyacount_name));
			}
			holder.hideInformationTv.setText(promiseTransactionRecord.getHonestBack());
			holder.tv_typeofpayment.setText("交易类型：");
			holder.tv_typeofpayment.setText("补偿费:");
			// Panel visibility is set on every bind because recycled rows still carry the
			// visibility of whatever row used them before.
			if(map!=null&&map.get(position)!=null){
				
				if(!map.get(position)){
					holder.hideInformationLayout.setVisibility(View.VISIBLE);
				}else{
					holder.hideInformationLayout.setVisibility(View.GONE);
				}
			}else{
				holder.hideInformationLayout.setVisibility(View.GONE);
			}
			
			// Trace: tapping row 3 with an empty map stores {3:false} and opens its panel. Tapping
			// row 3 again stores {3:true} and hides it. Tapping row 5 while row 3 is open stores
			// {5:false}, so row 3 closes and row 5 opens.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getId()==R.id.layout_item){
						
					
						if(map!=null&&map.get(position)!=null){
						if(map.get(position)){
							map.clear();
							map.put(position, false);
						}else{
							map.clear();
							map.put(position, true);
						}
						}else{
							map.clear();
							map.put(position, false);
						}
						// A full refresh runs getView again for the visible rows, so the panel
						// visibility above is applied again from the new map.
						notifyDataSetChanged();
						}
				}
			});
		
	
		return convertView;
	}
	
	
	/**
	 * Replaces the record source without redrawing; the expand map is keyed by position and is not
	 * cleared here.
	 */
	public void setData(PromiseTransactionRecordList proTransactionRecordList) {
		this.proTransactionRecordList=proTransactionRecordList;
	}

	class ViewHolder{
		ImageView typeIv;
		ImageView countTyptIv;
		TextView amountTv;
		TextView typeTv;
		TextView dateTv;
		TextView stateTv;
		TextView hideInformationTv;
		TextView tv_typeofpayment;
		TextView tv_hide_information;
		LinearLayout hideInformationLayout;
		LinearLayout itemLayout;
	}
}

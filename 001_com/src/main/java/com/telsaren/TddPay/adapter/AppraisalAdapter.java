/*
 * Lists goods evaluations from GoodsDetails entries: the text, the time, the member name passed
 * through JudgmentLegal.formatName, up to two specification pairs, a rating icon and label chosen
 * from evalType, and the seller's reply when there is one. The list is fixed at construction, and
 * getCount and getItem use it directly, so it must not be null. Rows are reused through
 * ViewHolder, which is why each field is set or cleared on every bind.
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
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class AppraisalAdapter extends BaseAdapter {

	/**
	 * Holds an evaluation row's views; tvseller is the reply caption and tv_seller the reply text.
	 */
	private final class ViewHolder{
		TextView tv_info;
		TextView tv_firstformat1;
		TextView tv_firstformat2;
		TextView tv_Time;
		ImageView iv_goods;
		TextView tv_goods;
		TextView tv_member;
		TextView tv_seller;
		TextView tvseller;
	}
	
	private Context mContext;
	private LayoutInflater inflater;
	
	List<GoodsDetails> goodsDetails;
	
	public AppraisalAdapter(List<GoodsDetails> goodsDetails,Context context) {
		
		this.mContext = context;
		
		this.inflater = LayoutInflater.from(mContext);
		
		this.goodsDetails = goodsDetails;
	}
	@Override
	public int getCount() {
		return goodsDetails.size();
	}
	@Override
	public Object getItem(int position) {
		return goodsDetails.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.appraisal_list_item, null);
			holder.tv_info = (TextView)convertView.findViewById(R.id.tv_info);
			holder.tv_firstformat1 = (TextView)convertView.findViewById(R.id.tv_firstformat1);
			holder.tv_firstformat2 = (TextView)convertView.findViewById(R.id.tv_firstformat2);
			holder.tv_member = (TextView)convertView.findViewById(R.id.tv_member);
			holder.tv_Time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.iv_goods = (ImageView)convertView.findViewById(R.id.iv_goods);
			holder.tv_goods = (TextView)convertView.findViewById(R.id.tv_goods);
			holder.tv_seller = (TextView)convertView.findViewById(R.id.tv_seller);
			holder.tvseller = (TextView)convertView.findViewById(R.id.tvseller);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_info.setText(goodsDetails.get(position).getEvalContent());
		holder.tv_Time.setText(goodsDetails.get(position).getEvalTime());
		
		// The member number is not shown raw; JudgmentLegal.formatName produces the displayed name
		// from it and the context.
		holder.tv_member.setText(JudgmentLegal.formatName(mContext, goodsDetails.get(position).getMemberNo()));
		
		// Only the format name is checked. The value is concatenated as it is, so a name "Color"
		// with value "Red" shows "Color:Red".
		if(goodsDetails.get(position).getFirstFormatName()!=null ){
			holder.tv_firstformat1.setText(goodsDetails.get(position).getFirstFormatName()+":"+ goodsDetails.get(position).getFirstHasValue());
		}else{
			holder.tv_firstformat1.setText("");
		}
		
		if(goodsDetails.get(position).getSecondFormatName()!=null){
			holder.tv_firstformat2.setText(goodsDetails.get(position).getSecondFormatName()+":"+ goodsDetails.get(position).getSecondHasValue());
		}else{
			holder.tv_firstformat2.setText("");
		}
		
		// Only evalType "1001", "1002" and "1003" set the icon and label; any other value leaves
		// the recycled row's previous rating showing.
		if("1001".equals(goodsDetails.get(position).getEvalType())){
			holder.iv_goods.setBackgroundResource(R.drawable.goodevaluation);
			holder.tv_goods.setText("好评");
		}else if("1002".equals(goodsDetails.get(position).getEvalType())){
			holder.iv_goods.setBackgroundResource(R.drawable.normalevaluation);
			holder.tv_goods.setText("中评");
		}else if("1003".equals(goodsDetails.get(position).getEvalType())){
			holder.iv_goods.setBackgroundResource(R.drawable.badevaluation);
			holder.tv_goods.setText("差评");
		}
		
		// The caption and the reply text are shown or hidden together, and only for a non-empty
		// reply. Hiding them otherwise stops a recycled row from showing another entry's reply.
		if(goodsDetails.get(position).getSellerEvalContent() != null && !"".equals(goodsDetails.get(position).getSellerEvalContent())){
			holder.tv_seller.setVisibility(View.VISIBLE);
			holder.tvseller.setVisibility(View.VISIBLE);
			holder.tv_seller.setText(goodsDetails.get(position).getSellerEvalContent());
			holder.tvseller.setText("卖家回复:");
		}else{
			holder.tv_seller.setVisibility(View.GONE);
			holder.tvseller.setVisibility(View.GONE);
			holder.tv_seller.setText("");
		}
		return convertView;
	}
	
}

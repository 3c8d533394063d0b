/*
 * Binds the OrderDetailsNumber entries given at construction to rows showing the goods image,
 * name, price, first format name and value, quantity and activity tags. The price depends on the
 * seller number. For "redbasket" it shows the adapter-wide amount set through setAmount; otherwise
 * it shows the item's member price. Both pass through JudgmentLegal.formatMoneyForState, so
 * setAmount should be called before rows for that seller are bound.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class ConfirmReceiveGoodsAdapter extends BaseAdapter {

	Context context;
	List<OrderDetailsNumber> list;
	/**
	 * The holder is a field that each getView call overwrites, so it only ever refers to the row
	 * currently being bound.
	 */
	ViewHolder viewHolder;
	LayoutInflater inflat;
	private String amount;
	
	public ConfirmReceiveGoodsAdapter(Context context, List<OrderDetailsNumber> list) {
		this.context = context;
		inflat = LayoutInflater.from(context);
		this.list = list;
	}
	
	/**
	 * Holds one amount shared by every "redbasket" row, not a per-item value.
	 */
	public void setAmount(String amount){
		this.amount = amount;
	}
	
	@Override
	public int getCount() {

		// The list comes from the constructor without a null check, so it must be non-null here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = inflat.inflate(R.layout.activity_confirmreceivegoods, null);
			viewHolder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
			viewHolder.tv_purchase_label = (TextView)convertView.findViewById(R.id.tv_purchase_label);
			viewHolder.tv_purchase = (TextView)convertView.findViewById(R.id.tv_purchase_payprice);
			viewHolder.tv_format1 = (TextView)convertView.findViewById(R.id.tv_format1);
			viewHolder.tv_value1 = (TextView)convertView.findViewById(R.id.tv_value1);
			viewHolder.tv_purchase_count = (TextView)convertView.findViewById(R.id.tv_item_count);
			viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.addActivity);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//图片地址
		if(list.get(position).getGoodsImg()!= null && !"".equals(list.get(position).getGoodsImg())){
			// GoodsImg can hold several comma-separated URLs, and only the first is loaded;
			// "a.jpg,b.jpg" loads a.jpg.
			String[] url = list.get(position).getGoodsImg().split(",");
			ImageUtil.getInstance().setImage(context, url[0], viewHolder.iv_img, OptionsCompat.option3(context));
		}
		//商品名称
		if(list.get(position).getGoodsName() != null && !"".equals(list.get(position).getGoodsName())){
			viewHolder.tv_purchase_label.setText(list.get(position).getGoodsName());
		}
		//商品金额
		if(list.get(position).getSpecialPrice() != null && !"".equals(list.get(position).getSpecialPrice())){
			// A non-empty special price only decides whether a price is shown at all. The value
			// displayed comes from amount or the member price, never from the special price.
			if("redbasket".equals(list.get(position).getSellerNumber())){
				viewHolder.tv_purchase.setText("￥"+ JudgmentLegal.formatMoneyForState(amount));
			}else{
				viewHolder.tv_purchase.setText("￥"+ JudgmentLegal.formatMoneyForState(list.get(position).getMemberPrice()));
			}
		}
		//商品规格
		if(list.get(position).getFormatName1() != null && !"".equals(list.get(position).getFormatName1())){
			// A colon is appended to the format name, so "颜色" shows as "颜色:".
			viewHolder.tv_format1.setText(list.get(position).getFormatName1() + ":");
		}
		//商品规格值
		if(list.get(position).getHasValue1() != null && !"".equals(list.get(position).getHasValue1())){
			viewHolder.tv_value1.setText(list.get(position).getHasValue1());
		}
		//商品个数
		if(list.get(position).getBycount() != null && !"".equals(list.get(position).getBycount())){
			// The quantity gets an "x " prefix, so a count of 2 shows as "x 2".
			viewHolder.tv_purchase_count.setText("x "+list.get(position).getBycount());
		}
		//商品活动
		if(list.get(position).getActivity() != null && !"".equals(list.get(position).getActivity())){
			// An activity value of "0" means no activity, and the tag row is left as it is.
			if(!list.get(position).getActivity().equals("0")){
				viewHolder.layout.setVisibility(View.VISIBLE);
				// Clearing first removes tags added while this recycled view showed another row,
				// so tags do not pile up across binds.
				viewHolder.layout.removeAllViews();
				// One tag view is built per comma-separated name; "a,b" gives two tags, each as
				// wide as its text and filling the layout's height.
				String[] activityNames = list.get(position).getActivity().split(",");
				for(int j =0;j<activityNames.length;j++){
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  
							LinearLayout.LayoutParams.MATCH_PARENT);

					textView.setLayoutParams(params);
					textView.setBackgroundResource(R.drawable.dianidna);
					textView.setText(activityNames[j]);
					viewHolder.layout.addView(textView);
				}
			}			
		}
		return convertView;
	}
	
	
	final class ViewHolder {
		ImageView iv_img;
		TextView tv_purchase_label,tv_purchase,tv_format1,tv_value1,tv_purchase_count;
		LinearLayout layout;
	}

}

/*
 * Fills rows of promise_money_order_detail_item from a list of order-detail goods, one row per
 * element, showing the first goods image, the order name and a money amount. setData supplies the
 * list and a trade type. That one type is shared by every row and picks the amount label and
 * colour. Until setData runs with a non-null list, getCount reports zero rows, so getView is never
 * reached. Row views are reused through a ViewHolder kept in each row's tag.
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
import com.telsaren.TddPay.bean.PromiseMoneyOrderDetailGoods;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class PromiseMoneyOrderdetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PromiseMoneyOrderDetailGoods> data;
	private Context context;
	/**
	 * Holder of the row being bound right now; it is reassigned on every getView call, so it only
	 * has meaning during that call.
	 */
	private ViewHolder viewHolder;
	private String tradeType;
	
	public PromiseMoneyOrderdetailAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}
	
	
	/**
	 * Stores the list reference as given; nothing here redraws the list view, so the caller must
	 * call notifyDataSetChanged for the change to show.
	 */
	public void setData(List<PromiseMoneyOrderDetailGoods> data,String tradeType) {
		this.data = data;
		this.tradeType = tradeType;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.promise_money_order_detail_item,  null);
			viewHolder.iv_goods_logo=(ImageView) convertView.findViewById(R.id.iv_goods_logo);
			viewHolder.goodsTitle=(TextView) convertView.findViewById(R.id.tv_goods_title);
			viewHolder.tradeType=(TextView) convertView.findViewById(R.id.tv_total_money_des);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_total_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageView logo = viewHolder.iv_goods_logo;
			TextView title =viewHolder. goodsTitle;
			TextView type = viewHolder.tradeType;
			TextView amount = viewHolder.amount;
			
			// A null image field yields no URLs. Only the
			// first comma-separated URL is loaded.
			String goodsImg=data.get(position).getGoodsimg();
			String []imgUrl=goodsImg!=null?goodsImg.split(","):new String[0];
			if(!JudgmentLegal.isNull(goodsImg)&&imgUrl.length>0){
				ImageLoader.getInstance().displayImage(imgUrl[0],  logo, MyApplication.option);
			}
			
			
			title.setText(data.get(position).getOrdername());

			// The carried money is formatted by JudgmentLegal with the pattern "0.00" and the
			// factor 100.0.
			amount.setText(JudgmentLegal.formatMoneyStyle("0.00", data.get(position).getCarryMoney(),100.0));
			// Only "1135" (repayment label, colour FF3F28) and "1139" (withdrawal label, colour
			// FF9600) set the label and colour; any other type leaves whatever the inflated or
			// recycled row already showed.
			if(tradeType.equals("1135")){
				amount.setTextColor(context.getResources().getColor(R.color.FF3F28));
				type.setText("还款金额");
			}else if(tradeType.equals("1139")){
				amount.setTextColor(context.getResources().getColor(R.color.FF9600));
				type.setText("提款金额");
			}
			
		return convertView;
	}
	
	static final class ViewHolder {
		ImageView iv_goods_logo;
		TextView goodsTitle;
		TextView tradeType;
		TextView amount;
	}
}

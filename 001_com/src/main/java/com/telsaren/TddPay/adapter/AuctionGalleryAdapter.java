/*
 * Binds a list of GoodsDetails into rows of layout_topsale_item for an AdapterView, showing the
 * title, the payer count, a red price and an image loaded through the Universal Image Loader
 * singleton. The list starts empty and setData replaces it wholesale, without calling
 * notifyDataSetChanged. Rows at positions 0 to 5 get a rank badge drawable, and every later row
 * has its badge cleared.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

public class AuctionGalleryAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;
	private List<GoodsDetails> list=new ArrayList<GoodsDetails>();
	public AuctionGalleryAdapter(Context context) {
  		super(); 
  		this.context = context;
  		layoutInflater=LayoutInflater.from(this.context);
		
  	}

	@Override
	public int getCount() {
		// setData can store null, so a null list counts as zero rows instead of throwing.
		return list==null ?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the GoodsDetails at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Inflation and findViewById run only when no recycled row is offered; a recycled row
		// carries its holder in the view tag set below.
		if(convertView==null) {
			viewHolder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.layout_topsale_item, null);
			viewHolder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.iv_img_top=(ImageView) convertView.findViewById(R.id.iv_img_top);
			viewHolder.tv_paycount=(TextView) convertView.findViewById(R.id.tv_paycount);
			viewHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
 		viewHolder.tv_title.setText(list.get(position).getGoodsTitle());
 		viewHolder.tv_paycount.setText(list.get(position).getGoodsCount()+"人付款");
 		// The price is wrapped in an HTML font tag so that Html.fromHtml renders it red after the
 		// yuan sign; the amount comes from formatMoney with pattern "0.00" and factor 100.
 		viewHolder.tv_price
		.setText(Html.fromHtml("<font color='#ff0000'>￥"+
						JudgmentLegal.formatMoney("0.00", list.get(position).getMemberPrice(), 100)+"</font>"));
 		 ImageLoader.getInstance().displayImage(list.get(position).getGoodsImg(),viewHolder.iv_img);
 		// Every branch sets the badge, including default, whose resource 0 removes it, so a
 		// recycled row never keeps the badge of the position it last showed. Position 5 reuses the
 		// first badge.
 		switch (position) {
		case 0: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_ims_one);
			break;

		case 1: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_ims_two);
				break;

		case 2: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_img_three);
 			break;

		case 3: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_ims_four);
			break;

		case 4: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_ims_five);
			break;

		case 5: 
			viewHolder.iv_img_top.setBackgroundResource(R.drawable.deal_list_ims_one);
			break;

		default:
			viewHolder.iv_img_top.setBackgroundResource(0);
			break;
		}
		return convertView;
	}
	class ViewHolder{
 		private ImageView iv_img,iv_img_top;
		private TextView tv_paycount,tv_price,tv_title;
		 
	}
	
	/**
	 * Stores the caller's list reference itself, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setData(List<GoodsDetails> list){
		this.list=list;
		
	}
}

/*
 * Lists logistics entries, one row per Logistics. Each row shows the entry's goods as inflated
 * sub-rows and a button that hands the entry to OrderQueryListActivity. The goods sub-rows are
 * rebuilt from scratch on every bind, and the divider under the last entry is hidden. The context
 * must be an OrderQueryListActivity for the button's cast to work.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.order.OrderQueryListActivity;
import com.telsaren.TddPay.bean.Logistics;
import com.telsaren.TddPay.bean.LogisticsSingleGoods;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：物流信息适配器
 */

public class OrderQueryListAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so the first setDate call has a list to clear.
	 */
	private List<Logistics> listLogistics = new ArrayList<Logistics>();
	
	private final static class ViewHolder {
		Button mQuery;
		LinearLayout mLinearLayout;
		View partingLine;
	}
	
	public OrderQueryListAdapter(Context pContext) {
		this.mContext = pContext;
		inflater =  LayoutInflater.from(mContext);
	}
	
	/**
	 * A different current list is cleared in place before the reference is swapped, so a list passed to an
	 * earlier call is emptied for its owner too.
	 */
	public void setDate(List<Logistics> pList) {
		if (listLogistics != pList) {
			listLogistics.clear();
		}
		listLogistics = pList;
	}
	
	@Override
	public int getCount() {
		return (listLogistics != null) ? listLogistics.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		
		return (listLogistics != null && listLogistics.size() > 0) ?listLogistics.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_query_list_item, null);
			viewHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.goods_detail_views);
			viewHolder.mQuery = (Button) convertView.findViewById(R.id.btn_orderdetail_left);
			viewHolder.partingLine = convertView.findViewById(R.id.view_parting_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Goods count for this entry; getLogisticsList must return a non-null list.
		int i = listLogistics.get(position).getLogisticsList().size();
		// A recycled row still holds the previous entry's goods, so they are removed before this
		// entry's are added.
		viewHolder.mLinearLayout.removeAllViews();
		for(int j= 0; j< i; j++) {
			
			 View v = inflater.inflate(R.layout.order_query_list_item_goods, null);
			 ImageView mGoodDetailImg = (ImageView) v.findViewById(R.id.good_detail_img);
			 TextView mGoodsDetailTv = (TextView) v.findViewById(R.id.goods_detail_tv);
			 TextView mGoodPriceTv = (TextView) v.findViewById(R.id.good_price_tv);
			 TextView mGoodFormatNameOneTv = (TextView) v.findViewById(R.id.good_format_name_one_tv);
			 TextView mGoodFormatValueOneTv = (TextView) v.findViewById(R.id.good_format_value_one_tv);
			 TextView mGoodDetailsCountTv = (TextView) v.findViewById(R.id.good_details_count_tv);
		
			LogisticsSingleGoods l = listLogistics.get(position).getLogisticsList().get(j);
			
				// The goods name is Base64-decoded; if the encoding is unsupported the trace is
				// printed and the text is left unset.
				try {
					mGoodsDetailTv.setText(StringConverter.decodeBase64(l.getGoodsName()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The member price goes through JudgmentLegal.formatMoney with pattern "0.00" and
				// factor 100.0.
				mGoodPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", l.getMemberPrice(), 100.0));
				mGoodFormatNameOneTv.setText(l.getFormatName1());
				mGoodFormatValueOneTv.setText(l.getHasValue1());
				mGoodDetailsCountTv.setText("x"+l.getBycount());
				
				// Only the first of the comma-separated image URLs is loaded; a string without
				// commas is its own url[0].
				String[] url = l.getGoodsImg().split(",");
				ImageUtil.getInstance().setImage(mContext, url[0], mGoodDetailImg);

				viewHolder.mLinearLayout.addView(v);
		}
		
		// A new listener per bind captures this position, so a recycled button opens the entry it
		// currently shows.
		viewHolder.mQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OrderQueryListActivity) mContext).startToNextActivityForLogistics(listLogistics.get(position));
			}
		});
		
		// 进行最后一条分割线是否显示的设定
		int size = 0;
		// Example: with four entries size becomes 3 and only position 3 hides the line; with a
		// null list size stays 0.
		if(listLogistics != null) {
			size = listLogistics.size() - 1;
		}
			
		if(position == size){
			viewHolder.partingLine.setVisibility(View.GONE);
		} else {
			viewHolder.partingLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}

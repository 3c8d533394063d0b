/*
 * Binds a list of footprint entries to reusable list rows. getView inflates a row only when no
 * recycled view is offered, caches its child views in a ViewHolder stored as the view's tag, and
 * then fills the image, title, price, buyer count, location, prestore marker and up to two
 * promotion badges from the entry at that position. Badge drawables are looked up in a map that
 * the constructor builds once with ResourceManager.initActivityResMap, keyed by the activity-type
 * codes carried by each entry. Count and item lookups treat a null list as empty.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹适配器
 */
public class MyFootprintListAdapter extends BaseAdapter{

	private List<MyFootPrintInfo> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Activity-type code to badge drawable; a code absent from the map yields null, and
	 * setImageDrawable(null) leaves the badge view with no image.
	 */
	private Map<String, Drawable> activityResMap;
	
	/**
	 * 构造方法
	 * @param mList　数据
	 * @param context　上下文
	 */
	public MyFootprintListAdapter(Context context, List<MyFootPrintInfo> mList) {
		super();
		this.mList = mList;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		activityResMap=ResourceManager.initActivityResMap();
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both report 0 rows.
		return (mList != null && mList.size() > 0) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Yields null when the list is null or the position is at or beyond its size.
		return (mList != null && mList.size() > position) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and searched with findViewById; a recycled row gets its
		// holder back from the tag set below, so setTag must stay inside this branch.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_footprint_list_item, null);
			viewHolder.mGoodImg = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.mGoodTitle = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.mGoodPriceTv = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.mRedTradeImg = (ImageView) convertView.findViewById(R.id.iv_red_stripe);
			viewHolder.mTvPay = (TextView) convertView.findViewById(R.id.tv_pay);
			viewHolder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
			viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			viewHolder.iv_my_footprint_list_promo_left=(ImageView) convertView.findViewById(R.id.iv_my_footprint_list_promo_left);
			viewHolder.iv_my_footprint_list_promo_right=(ImageView) convertView.findViewById(R.id.iv_my_footprint_list_promo_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// With a non-empty list the entry is fetched directly, so the position must be below
			// the list size.
			if(mList != null && mList.size() > 0) {
				
				MyFootPrintInfo myFootPrintInfo = mList.get(position);
				if(null != myFootPrintInfo) {
					String goodImg = myFootPrintInfo.getGoodImg();
					//将图片id分割一下
					if (goodImg.contains(",")) {
						// For a comma-separated value the second element is shown, e.g. "a,b,c"
						// shows "b"; "a," splits to one element because String.split drops
						// trailing empty strings, so setImage is not called.
						if (goodImg.split(",").length>1) {
							//设置商品图片
							ImageUtil.getInstance().setImage(mContext,goodImg.split(",")[1], viewHolder.mGoodImg);
						}
						
					} else {
						//设置商品图片
						ImageUtil.getInstance().setImage(mContext,goodImg, viewHolder.mGoodImg);
					}
					
					//付款人数显示
					String buyCount = myFootPrintInfo.getBuyCount();
					viewHolder.mTvPay.setText(buyCount + "人付款");
					
					String storeProvince = myFootPrintInfo.getStoreProvince();
					String storeCity = myFootPrintInfo.getStoreCity();
					
					// The province is shown only when both parts are present and differ; otherwise
					// a run of spaces holds the province slot and only the city is written, e.g.
					// province "X" with city "X" shows the blank slot and "X".
					if (!TextUtils.isEmpty(storeProvince) && !TextUtils.isEmpty(storeCity)&&!TextUtils.equals(storeProvince, storeCity)) {
						viewHolder.tv_province.setText(storeProvince);
						viewHolder.tv_city.setText(storeCity);
					} else {
						viewHolder.tv_province.setText("            ");
						viewHolder.tv_city.setText(storeCity);
					}
				
					String goodTitle = myFootPrintInfo.getGoodTitle();
					// Base64 decoding can throw UnsupportedEncodingException; the catch at the end
					// then skips every field below for this row.
					viewHolder.mGoodTitle.setText(StringConverter.decodeBase64(goodTitle));
					
					String goodPrice = myFootPrintInfo.getGoodPrice();
					viewHolder.mGoodPriceTv.setText(goodPrice);
					
					String isPrestore = myFootPrintInfo.getIsPrestore();
					// The marker is shown only for the value "1002"; INVISIBLE keeps its layout
					// space so the row does not shift.
					if(!TextUtils.isEmpty(isPrestore) && TextUtils.equals(isPrestore, "1002")) {
						viewHolder.mRedTradeImg.setVisibility(View.VISIBLE);
					} else {
						viewHolder.mRedTradeImg.setVisibility(View.INVISIBLE);
					}
					
					//声明活动类型变量
					String activityType=myFootPrintInfo.getActivityType();
					// Empty or "1000" hides both badges; otherwise the value is split on "@": one
					// code fills only the left badge, two or more fill left and right with the
					// first two codes, e.g. "A@B@C" shows A and B. A value of just "@" splits to
					// no elements, so neither branch runs and the badges keep their earlier state.
					if (!TextUtils.isEmpty(activityType)) {
						if (TextUtils.equals("1000", activityType)) {
							//无活动标识
							viewHolder.iv_my_footprint_list_promo_left.setVisibility(View.INVISIBLE);
							viewHolder.iv_my_footprint_list_promo_right.setVisibility(View.INVISIBLE);
						}else{
							//商品活动，以@分隔
							String[] activityArr=activityType.split("@");
							if (activityArr.length == 1) {
								viewHolder.iv_my_footprint_list_promo_left.setVisibility(View.VISIBLE);
								viewHolder.iv_my_footprint_list_promo_right.setVisibility(View.INVISIBLE);
								viewHolder.iv_my_footprint_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
							}else if(activityArr.length > 1){
								viewHolder.iv_my_footprint_list_promo_left.setVisibility(View.VISIBLE);
								viewHolder.iv_my_footprint_list_promo_right.setVisibility(View.VISIBLE);
								viewHolder.iv_my_footprint_list_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
								viewHolder.iv_my_footprint_list_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
							}
							
						}
					}else{
						//隐藏
						viewHolder.iv_my_footprint_list_promo_left.setVisibility(View.INVISIBLE);
						viewHolder.iv_my_footprint_list_promo_right.setVisibility(View.INVISIBLE);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Holds one row's child views so each recycled row skips findViewById.
	 */
	class ViewHolder {
		private ImageView mGoodImg;
		private TextView mGoodTitle;
		private TextView tv_province;
		private TextView tv_city;
		
		private ImageView mRedTradeImg;
		private TextView mTvPay;
		private TextView mGoodPriceTv;
		
		private ImageView iv_my_footprint_list_promo_left;
		private ImageView iv_my_footprint_list_promo_right;
	}
}

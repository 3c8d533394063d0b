/*
 * Renders each goods entry as a grid cell showing an image, a decoded title, a formatted price, a
 * red-packet badge and up to two promotion badges. The list is held by reference, so items the
 * caller appends show up after notifyDataSetChanged. Rows are recycled through a ViewHolder kept
 * in the view tag. Badge visibility is set on each bind so that recycled rows do not keep badges
 * from an earlier item.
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
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class GuessYouLike_PaySuccessAdapter extends BaseAdapter {
	/**
	 * Same list instance the caller passes in; it is not copied.
	 */
	protected List<GuessYouLikeGoodsInfo> dataSet;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Maps promotion type codes to badge drawables; built once per adapter.
	 */
	private Map<String,Drawable> activityResMap;
	
	public GuessYouLike_PaySuccessAdapter(List<GuessYouLikeGoodsInfo> dataSet,Context mContext) {
		this.dataSet = dataSet;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		activityResMap = ResourceManager.initActivityResMap();
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return dataSet != null && dataSet.size() > 0 ? dataSet.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and a null list return null instead of throwing.
		return dataSet != null && dataSet.size() > position ? dataSet.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when there is no view to recycle; otherwise the cached holder
		// avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.guess_you_like_good_item_new2, null);
			viewHolder.mLikeGoodImg = (ImageView) convertView.findViewById(R.id.like_good_img);
			viewHolder.mLikeGoodTitle = (TextView) convertView.findViewById(R.id.like_good_title);
			viewHolder.mLikeGoodPriceTv = (TextView) convertView.findViewById(R.id.like_good_price_tv);
			viewHolder.red_trader_img = (ImageView) convertView.findViewById(R.id.red_trader_img);
			viewHolder.iv_guess_you_like_promo_left = (ImageView) convertView.findViewById(R.id.iv_guess_you_like_promo_left);
			viewHolder.iv_guess_you_like_promo_right = (ImageView) convertView.findViewById(R.id.iv_guess_you_like_promo_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (dataSet != null && dataSet.size() > 0) {
			GuessYouLikeGoodsInfo goodsInfo = dataSet.get(position);
			if (goodsInfo != null) {
				//设置图片
				String goodsImgUrl = goodsInfo.getGoodsImg();
				// For a comma-separated image list, only the first URL is loaded, and only when
				// the split gives at least one entry.
				if (goodsImgUrl.contains(",")) {
					String [] items = goodsImgUrl.split(",");
                  // Worked case: "a.jpg,b.jpg" splits into two entries, and only "a.jpg" is
                  // loaded.
                  if (items.length > 0) {
					ImageUtil.getInstance().setImage(mContext, items[0], viewHolder.mLikeGoodImg);
                  }
				} else {
                  ImageUtil.getInstance().setImage(mContext, goodsImgUrl, viewHolder.mLikeGoodImg);
				}
				
				ScreenUtil.setViewSize(viewHolder.mLikeGoodImg, 2.208588, 2.208588);//设置 图片和item的比例
				
				//设置标题
				try {
					// The title is Base64-decoded and then converted to half-width. On an encoding
					// error the view's title is left unchanged.
					String goodName = StringConverter.toDBC(StringConverter.decodeBase64(goodsInfo.getGoodsTitle()));
					viewHolder.mLikeGoodTitle.setText(goodName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//设置商品价格
				String price = goodsInfo.getSpecialPrice();
				// The raw special-price string is passed to MoneyFormatter.formatFenWithCNY as is.
				viewHolder.mLikeGoodPriceTv.setText(MoneyFormatter.formatFenWithCNY(price));
				//是否是红包商家
				String isPrestore = goodsInfo.getIsPrestore();//"1002":是红包商家
				// Only the exact value 1002 shows the badge; INVISIBLE otherwise keeps its layout
				// space, so cells stay the same size.
				if (!TextUtils.isEmpty(isPrestore) && TextUtils.equals(isPrestore, "1002")) {
					viewHolder.red_trader_img.setVisibility(View.VISIBLE);
				} else {
					viewHolder.red_trader_img.setVisibility(View.INVISIBLE);
				}
				//活动
				String activityType = goodsInfo.getActivityType();//"1000":没有任何活动;
				if (!TextUtils.isEmpty(activityType)) {
					if (TextUtils.equals("1000", activityType)) {
						viewHolder.iv_guess_you_like_promo_left.setVisibility(View.INVISIBLE);
						viewHolder.iv_guess_you_like_promo_right.setVisibility(View.INVISIBLE);
					} else {
						// Worked case: "A@B" shows A's drawable on the left and B's on the right,
						// and any third entry is ignored; a code missing from activityResMap gives
						// a null drawable.
						String [] types = activityType.split("@");
						// A value such as "@" splits into an empty array, so neither branch runs
						// and the badges keep the recycled row's state.
						if (types.length == 1) {
							viewHolder.iv_guess_you_like_promo_left.setVisibility(View.VISIBLE);
							viewHolder.iv_guess_you_like_promo_right.setVisibility(View.INVISIBLE);
							viewHolder.iv_guess_you_like_promo_left.setImageDrawable(activityResMap.get(types[0]));
						} else if (types.length > 1) {
							viewHolder.iv_guess_you_like_promo_left.setVisibility(View.VISIBLE);
							viewHolder.iv_guess_you_like_promo_right.setVisibility(View.VISIBLE);
							viewHolder.iv_guess_you_like_promo_left.setImageDrawable(activityResMap.get(types[0]));
							viewHolder.iv_guess_you_like_promo_right.setImageDrawable(activityResMap.get(types[1]));
						}
					}
				} else {
					viewHolder.iv_guess_you_like_promo_left.setVisibility(View.INVISIBLE);
					viewHolder.iv_guess_you_like_promo_right.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}
	/**
	 * Caches the six child views of one row so that rebinding skips the view lookups.
	 */
	class ViewHolder {
		private ImageView mLikeGoodImg;
		private TextView mLikeGoodTitle;
		private TextView mLikeGoodPriceTv;
		private ImageView red_trader_img;//红包标识
		private ImageView iv_guess_you_like_promo_left;//促销标识
		private ImageView iv_guess_you_like_promo_right;//促销标识
	}

}

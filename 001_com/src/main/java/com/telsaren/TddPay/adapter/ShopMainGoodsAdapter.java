/*
 * Renders product rows for the shop home list: an image, a Base64-decoded title, a special price
 * beside a struck-through guide price, a prestore badge and up to two promotion icons. Each row's
 * views are looked up once and kept in a ViewHolder stored in the row's tag, and getView refills
 * them from the product at the position. Promotion icons come from a map of activity codes to
 * drawables that ResourceManager builds once, in the constructor.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ShopMainGoodsItemInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 商城首页商品列表
 */
public class ShopMainGoodsAdapter extends BaseAdapter {

	private List<ShopMainGoodsItemInfo> productList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Looked up with each token of a product's activity type; a token with no entry yields null,
	 * and setImageDrawable(null) leaves that icon empty.
	 */
	private Map<String, Drawable> activityResMap;

	public ShopMainGoodsAdapter(List<ShopMainGoodsItemInfo> goodsInfo, Context context) {
		this.productList = goodsInfo;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.activityResMap = ResourceManager.initActivityResMap();
	}


	@Override
	public int getCount() {
		// 有数据
		return productList == null ? 0: (productList.size() > 0 ? productList.size() : 0);
	}


	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is past the end of the list.
		return productList == null ? null : (productList.size() > position ? productList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//数据绑定提高效率
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the parent without attaching, so the row keeps the layout params
			// written in its XML.
			convertView = mInflater.inflate(R.layout.shop_main_list_item,parent, false);
			holder.mGoodImg = (ImageView) convertView.findViewById(R.id.good_img);
			holder.mGoodTitle = (TextView) convertView.findViewById(R.id.good_title);
			holder.mGoodPriceTv = (TextView) convertView.findViewById(R.id.good_price_tv);
			holder.tv_shop_main_market_price=(TextView) convertView.findViewById(R.id.tv_shop_main_market_price);// 市场价
			holder.mRedTraderImg = (ImageView) convertView.findViewById(R.id.red_trader_img);
			holder.iv_shop_main_grid_promo_left=(ImageView) convertView.findViewById(R.id.iv_shop_main_grid_promo_left);// 促销 左
			holder.iv_shop_main_grid_promo_right=(ImageView) convertView.findViewById(R.id.iv_shop_main_grid_promo_right);// 促销 右
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The try wraps the whole bind because decodeBase64 can throw
		// UnsupportedEncodingException. If it does, the prices, badge and promotion icons after
		// the title are not set for this row and keep the values from the row's previous use.
		try {
			if (productList != null && productList.size() > 0) {
				ShopMainGoodsItemInfo productInfo = productList.get(position);
				if (productInfo!=null) {
					String goodImg = productInfo.getGoodsImg();//商品图片
					// 是否包含逗号
					if(goodImg.contains(",")){
						// For "a.jpg,b.jpg" the first entry "a.jpg" is shown. For "a.jpg," split
						// drops the trailing empty piece, leaving length 1, and "a.jpg" is shown.
						String[] goodsImgs = goodImg.split(",");
						if(goodsImgs.length>0){
							ImageUtil.getInstance().setImage(mContext, goodsImgs[0],holder.mGoodImg);
						}
					}else{
						ImageUtil.getInstance().setImage(mContext, goodImg,holder.mGoodImg);
					}
					//设置图片的大小
					ScreenUtil.setViewSize(holder.mGoodImg,  2.208588, 2.208588);
					String goodTitle = productInfo.getGoodsTitle();//商品标题
					holder.mGoodTitle.setText(StringConverter.decodeBase64(goodTitle));
					String goodPrice = productInfo.getSpecialPrice();//特价，T店价格
					String memberPrice = productInfo.getMemberPrice();//市场指导价
					//特价
					holder.mGoodPriceTv.setText(MoneyFormatter.formatFenPlainWithCNY(goodPrice));
					//市场指导价
					holder.tv_shop_main_market_price.setText(MoneyFormatter.formatFenPlainWithCNY(memberPrice));
					//市场指导价，添加删除线
					holder.tv_shop_main_market_price.getPaint().setAntiAlias(true);//抗锯齿  
					// setFlags replaces the paint's whole flag set, so afterwards only
					// strike-through and anti-aliasing are on; this also covers the setAntiAlias
					// call above.
					holder.tv_shop_main_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰 
					String isPrestore = productInfo.getIsPrestore(); //是否预存
					// INVISIBLE rather than GONE keeps the badge's space, so the row's layout does
					// not shift when the badge is hidden.
					if(!TextUtils.isEmpty(isPrestore) && TextUtils.equals(isPrestore, "1002")){//是预存,显示专享字样
						holder.mRedTraderImg.setVisibility(View.VISIBLE);
					}else{//不是预存
						holder.mRedTraderImg.setVisibility(View.INVISIBLE);
					}
					// 活动
					String activityType=productInfo.getActivityType();
					// An empty type and the code "1000" both hide the two icons. Otherwise the
					// type is split on "@". "A" shows only the left icon with A's drawable. "A@B"
					// shows A on the left and B on the right. Tokens after the second, as in
					// "A@B@C", are ignored.
					if(!TextUtils.isEmpty(activityType)){
						if (TextUtils.equals("1000", activityType)) {//没有活动
							holder.iv_shop_main_grid_promo_left.setVisibility(View.INVISIBLE);
							holder.iv_shop_main_grid_promo_right.setVisibility(View.INVISIBLE);
						} else {
							String[] activityArr=activityType.split("@");
							// A type made only of separators, such as "@", splits to an empty
							// array, so neither branch runs and the icons keep their earlier
							// state.
							if(activityArr.length==1){
								holder.iv_shop_main_grid_promo_left.setVisibility(View.VISIBLE);// 促销 左
								holder.iv_shop_main_grid_promo_right.setVisibility(View.INVISIBLE);// 促销
								holder.iv_shop_main_grid_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));// 左活动
							}else if(activityArr.length>1){
								holder.iv_shop_main_grid_promo_left.setVisibility(View.VISIBLE);// 促销 左
								holder.iv_shop_main_grid_promo_right.setVisibility(View.VISIBLE);// 促销
								holder.iv_shop_main_grid_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));// 左活动
								holder.iv_shop_main_grid_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));// 右活动
							}
						}

					} else {
						holder.iv_shop_main_grid_promo_left.setVisibility(View.INVISIBLE);
						holder.iv_shop_main_grid_promo_right.setVisibility(View.INVISIBLE);
					}

				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * viwe重用，提高效率
	 * 
	 * 
	 */
	class ViewHolder {
		private ImageView mGoodImg;  //商品图片
		private TextView mGoodTitle,mGoodPriceTv,tv_shop_main_market_price;  //商品标题，特价，市场指导价
		private ImageView mRedTraderImg;  //预存
		ImageView iv_shop_main_grid_promo_left,iv_shop_main_grid_promo_right;//活动，左边图，右边图

	}

}

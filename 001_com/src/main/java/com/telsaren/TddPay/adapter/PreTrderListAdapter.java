/*
 * Shows goods as a grid inside a plain list. Each list row is a horizontal LinearLayout holding
 * mColumn equal-width cells, inflated anew on every getView, so getCount reports rows while
 * getItem and the click listener use flat item indexes. The adapter owns its list: setData copies
 * the given goods into it and notifies the view. For each item, getView decodes the title and adds
 * a self-support tag for seller type "1002". It shows the special price and a struck-through
 * member price, toggles a red stripe from the prestore code and sets up to two promotion badges
 * from activity codes looked up in a drawable map.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.CenterImageSpan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreTrderListAdapter extends BaseAdapter{
	private boolean isFirst = true;
	private LayoutInflater inflater;
	private Context mContext;
	private List<GoodsDetails> list;
	private OnGridItemClickListener onItemClickListener;
	private int mColumn;//每行的列数
	/**
	 * Maps activity codes to badge drawables; it is built once at construction and read when
	 * badges are set.
	 */
	private Map<String, Drawable> activityResMap;
	public PreTrderListAdapter(Context context, int colum) {
		mContext = context;
		mColumn = colum;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<GoodsDetails>();
		activityResMap = ResourceManager.initActivityResMap();
	}
	
	public void setData(List<GoodsDetails> list){
		// Clearing and re-adding keeps the adapter's own list, so later changes to the caller's
		// list do not reach it; the argument must not be null for addAll.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		// Rows rounded up: 5 goods in 2 columns give ceil(2.5) = 3 rows.
		return list == null ? 0 : (int) Math.ceil(list.size()*1.0 / mColumn);
	}

	public GoodsDetails getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		int count;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.itemLayout = (LinearLayout) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemLayout.removeAllViews();
		holder.itemLayout.setWeightSum(mColumn);
		count = getLineCount(position);
		for (int i = 0; i < mColumn; i++) {
			FrameLayout view = (FrameLayout) inflater.inflate(R.layout.pretrader_list_item, null);
			ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
			TextView tv_pretrader_list_member_price = (TextView) view
					.findViewById(R.id.tv_pretrader_list_member_price);
			ImageView redStripImg = (ImageView) view.findViewById(R.id.iv_red_stripe2);
			ImageView iv_search_result_grid_promo_left = (ImageView) view.findViewById(R.id.iv_search_result_grid_promo_left);
			ImageView iv_search_result_grid_promo_right = (ImageView) view.findViewById(R.id.iv_search_result_grid_promo_right);
			// A width of 0 with weight 1 splits the row evenly; -2 is WRAP_CONTENT for the height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0,-2, 1);
			// A 10 dp right margin separates the cells; the last column has none, so the row ends
			// flush.
			if(i!=mColumn-1){
				params.rightMargin = (int) DisplayUtil.dip2px(mContext, 10);
			}
			if (i < count) {
				int index = position * mColumn + i;
				// Item index is row * mColumn + column, so row 1 column 0 with 2 columns is item
				// 2.
				GoodsDetails goods = getItem(index);
				String sellerType = goods.getSellerType();
				try{//商品标题解码,优先使用搜索标题
					// Title priority is the search title, then the goods title, then the goods
					// name, each Base64-decoded; a decoding failure leaves the name view unset.
					String goodsTitleSearch = goods.getGoodsTitleSearch();
					String productTitle;
					if(!TextUtils.isEmpty(goodsTitleSearch)){
						productTitle = StringConverter.decodeBase64(goodsTitleSearch);
					}else{
						String goodsTitle = goods.getGoodsTitle();
						String goodsName = goods.getGoodsName();
						if(TextUtils.isEmpty(goodsTitle)){
							productTitle = StringConverter.decodeBase64(goodsName);
						}else{
							productTitle = StringConverter.decodeBase64(goodsTitle);
						}
					}
					// An empty decoded title leaves the name view with its inflated text.
					if(TextUtils.isEmpty(productTitle)||TextUtils.isEmpty(productTitle)){
					}else{
						/*自营商品在标题前增加标识图标*/
			            if(!TextUtils.isEmpty(sellerType) && TextUtils.equals("1002", sellerType)){
			            	// The formatted text starts with the self-support label, and the span
			            	// covers its first two characters so the tag image is drawn in their
			            	// place.
			            	String txtTitle = String.format("%s %s", ApplicationContext.getString(R.string.txt_self_support), productTitle);
							Spannable content = new SpannableStringBuilder(txtTitle);
							CenterImageSpan span = new CenterImageSpan(mContext, R.drawable.text_tag_self_support, 1);
							content.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							tvName.setText(content);
			            }else{
			            	tvName.setText(productTitle);
			            }
					}
				}catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				tvPrice.setText(MoneyFormatter.formatFenPlainWithCNY(goods.getSpecialPrice()));
				tv_pretrader_list_member_price.setText(MoneyFormatter.formatFenPlainWithCNY(goods.getMemberprice()));
				// The member price is drawn struck through with anti-aliasing; setFlags replaces
				// all paint flags with these two.
				tv_pretrader_list_member_price.getPaint().setAntiAlias(true);  
				tv_pretrader_list_member_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |Paint .STRIKE_THRU_TEXT_FLAG );  
				String isPrestore = goods.getIsPrestore();
				// The red stripe shows only for the exact codes "1003@1001", "1002@1001" or
				// "1002"; empty or other values hide it.
				if(TextUtils.isEmpty(isPrestore)){
					redStripImg.setVisibility(View.GONE);
				}else{
					if("1003@1001".equals(isPrestore) || "1002@1001".equals(isPrestore) || "1002".equals(isPrestore)){
						redStripImg.setVisibility(View.VISIBLE);
					}else{
						redStripImg.setVisibility(View.GONE);
					}
				}
				String goodsImg = goods.getGoodsImg();
				if(!TextUtils.isEmpty(goodsImg)){
					// A comma-separated value loads only its first entry, so "a.jpg,b.jpg" loads
					// "a.jpg"; the view is sized only when an image value exists.
					if (goodsImg.contains(",")) {
						ImageUtil.getInstance().setImage(mContext ,goodsImg.split(",")[0], ivImg,OptionsCompat.options_search(mContext));
					}else {
						ImageUtil.getInstance().setImage(mContext ,goodsImg, ivImg,OptionsCompat.options_search(mContext));
					}
					ScreenUtil.setViewSize(ivImg, 2.208588, 2.208588);
				}
				String activityType = goods.getActivityType();
				// An empty value or "1000" hides both badges. Otherwise the code splits on "@":
				// one part fills the left badge, and two or more fill left and right from the
				// first two parts, as with "1001@1003". A code absent from the map gives a null
				// drawable and so an empty badge.
				if(!TextUtils.isEmpty(activityType)){
					if(TextUtils.equals("1000", activityType)){//没有活动
						iv_search_result_grid_promo_left.setVisibility(View.INVISIBLE);
				        iv_search_result_grid_promo_right.setVisibility(View.INVISIBLE);
					}else{
						String[] activityArr = activityType.split("@");
				        if(activityArr.length == 1){
				        	 iv_search_result_grid_promo_left.setVisibility(View.VISIBLE);
							 iv_search_result_grid_promo_right.setVisibility(View.INVISIBLE);
							 iv_search_result_grid_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
				        }else if(activityArr.length > 1){
				        	 iv_search_result_grid_promo_left.setVisibility(View.VISIBLE);
							 iv_search_result_grid_promo_right.setVisibility(View.VISIBLE);
							 iv_search_result_grid_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
							 iv_search_result_grid_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
				        }
					}
				}else{
					iv_search_result_grid_promo_left.setVisibility(View.INVISIBLE);
			        iv_search_result_grid_promo_right.setVisibility(View.INVISIBLE);
				}
				view.setOnClickListener(new OnClickListener(index));
			} else {
				// Empty trailing cells stay in the row but invisible, which keeps the cell widths
				// equal.
				view.setVisibility(View.INVISIBLE);
			}
			holder.itemLayout.addView(view, params);
		}
		return convertView;
	}

	private final class ViewHolder {
		LinearLayout itemLayout;
	}

	class OnClickListener implements View.OnClickListener {
		int position;

		public OnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(v, position);
			}
		}
	}

	public interface OnGridItemClickListener {
		void onItemClick(View v, int position);
	}

	/***
	 * * 设置Grid的OnItemClickListener事件
	 * 
	 * @param e
	 */
	public void setOnItemClickListener(OnGridItemClickListener e) {
		onItemClickListener = e;
	}

	/**
	 * 获取当前行有效元素个数
	 * 
	 * @param position
	 * @return
	 */
	private int getLineCount(int position) {
		// Items in row position: with 5 goods and 2 columns, row 2 gives (2 + 1) * 2 = 6 > 5, so
		// it holds 5 - 4 = 1.
		return (position + 1) * mColumn > getDataCount() ? getDataCount() - (mColumn * position) : mColumn;
	}

	/***
	 * * 直接调用传入监听器的onItemClick.
	 * 
	 * @param v
	 * @param position
	 */
	public void startTo(View v, int position,
			OnGridItemClickListener gridItemClickListener) {
		gridItemClickListener.onItemClick(v, position);
	}
	
	private int getDataCount(){
		return list == null ? 0 : list.size();
	}
}

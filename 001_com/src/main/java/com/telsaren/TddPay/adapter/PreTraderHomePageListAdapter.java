/*
 * Lays a flat list of goods out as a grid inside a plain list. Each list row is one horizontal
 * LinearLayout that getView fills with mColumn weighted cells, so getCount reports rows while
 * getItem and the click listener work with flat item indexes. setData stores the list and setWidth
 * sets the margin base, and neither one refreshes the view. Every getView call clears the row and
 * inflates fresh cells, so no cell state survives recycling. A tap on a cell reaches the
 * OnGridItemClickListener with the flat index of its item.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PreTraderIndexItemInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PreTraderHomePageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<PreTraderIndexItemInfo> list;
	private OnGridItemClickListener onItemClickListener;
	private int mColumn;//每行的列数
	private int width;
	public PreTraderHomePageListAdapter(Context context, int colum) {
		mContext = context;
		mColumn = colum;
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * 设置列边距的基准值(左右边距为 width - 3)
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Rows needed, rounded up: 7 items in 3 columns give ceil(7 / 3.0) = 3 rows, and a null list
	 * gives 0.
	 */
	public int getCount() {
		return list == null ? 0 : (int) Math.ceil(list.size()*1.0 / mColumn);
	}

	/**
	 * Takes a flat index into the list, not a row position as passed to getView.
	 */
	public PreTraderIndexItemInfo getItem(int position) {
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
		// The recycled row still holds its old cells, so they are removed before this row's cells
		// are added; the weight sum gives each weight-1 cell an equal share.
		holder.itemLayout.removeAllViews();
		holder.itemLayout.setWeightSum(mColumn);
		/*当前需要计数的元素 (position+1) * mColumn --- 现在要加载的元素,
		 * 之前已经装载的元素等于 position*mColumn, 
		 * 还没有加入Gridv的元素位置即为绝对位置
		 * 处于已加载元素与绝对位置之间的元素需要逐个加入Gridview*/
		
		count = getLineCount(position);

		for (int i = 0; i < mColumn; i++) {
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.new_store_grid_item, null);
			ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_original = (TextView) view.findViewById(R.id.tv_original);
			View diandian_view = view.findViewById(R.id.diandian_view);
			RelativeLayout discount_spcial_layout = (RelativeLayout) view.findViewById(R.id.discount_spcial_layout);
			TextView tv_red_goods_price = (TextView) view.findViewById(R.id.tv_red_goods_price);
			TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
			discount_spcial_layout.setVisibility(View.VISIBLE);
			tv_original.setVisibility(View.GONE);
			diandian_view.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// Both side margins are the setWidth value minus 3; until setWidth is called, width is
			// 0 and the margins are -3.
			params.rightMargin = width - 3;
			params.leftMargin = width - 3;
			// Cells past the row's item count stay in the row but invisible, so a short last row
			// keeps the same cell widths.
			if (i < count) {
				// With 3 columns, row 2 column 1 is item 2 * 3 + 1 = 7.
				int index = position * mColumn + i;
				final PreTraderIndexItemInfo goods = getItem(index);
				try {
					tvName.setText(StringConverter.decodeBase64(goods.getGoodsName()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				tv_red_goods_price.setText("￥"+JudgmentLegal.formatMoney("0.00", goods.getSpecialPrice(),100.0));
				//折扣
				if(goods.getDiscountStr()!=null && !"".equals(goods.getDiscountStr())){
					tv_discount.setText("红条折扣:"+goods.getDiscountStr());
				}
				if (!TextUtils.isEmpty(goods.getGoodsImg())) {
					String imageUrl = goods.getGoodsImg();
					// For a comma-separated value the second entry is loaded, so "a.jpg,b.jpg"
					// loads "b.jpg"; a value whose split has one part, like "a.jpg,", loads
					// nothing.
					if(imageUrl.contains(",")){
						if(imageUrl.split(",").length > 1){
							ImageUtil.getInstance().setImage(mContext ,imageUrl.split(",")[1], ivImg);
						}
					}else{
						ImageUtil.getInstance().setImage(mContext ,imageUrl, ivImg);
					}
				}
				view.setOnClickListener(new OnClickListener(index));
				// The span enlarges the text from the yen sign up to, but not including, the first
				// dot to 35 px, and leaves the fraction at the view's own size.
				String tmpMoney = "￥"+JudgmentLegal.formatMoneyForState(goods.getSpecialPrice());
				int start1 = tmpMoney.indexOf("￥");
				int end1 = tmpMoney.indexOf(".");
				Spannable money1 = new SpannableString(tmpMoney);
				AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(35);
				money1.setSpan(absoluteSizeSpan1, start1,end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				
				tv_original.setText(money1);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
			holder.itemLayout.addView(view, params);
		}
		return convertView;
	}

	/**
	 * 设置要展示的数据源
	 * 
	 * @param list
	 */
	public void setData(List<PreTraderIndexItemInfo> list) {
		this.list = list;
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
		// Items in row position: a full mColumn unless the row runs past the end. With 7 items and
		// 3 columns, row 2 holds 7 - 6 = 1.
		int count = (position + 1) * mColumn > getDataCount() ? getDataCount() - (mColumn * position) : mColumn;
		return count;
	}

	/***
	 * * 直接调用传入监听器的onItemClick.
	 * 
	 * @param v
	 * @param position
	 */
	public void startTo(View v, int position,
			OnGridItemClickListener gridItemClickListener) {
			// Calls the listener passed in directly, not the one stored by setOnItemClickListener.
			gridItemClickListener.onItemClick(v, position);
	}
	
	private int getDataCount(){
		return list == null ? 0 : list.size();
	}
}

/*
 * Shows a list of GoodsInfo items as cells that each hold a goods image, a current price and a
 * struck-through former price. getView inflates shop_photo_item only when no recycled cell is
 * passed in, caches the child views in a ViewHolder kept as the view's tag, then calls setData to
 * fill that holder for the position. Both prices go through JudgmentLegal.formatMoney with the
 * arguments "0.00" and 100.0 before display. Tapping a cell's image opens the product detail
 * screen with that item's goodsId as an extra.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.shop.GoodsInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class ShopPhotoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference as passed in and may be null; getCount then reports 0 and getItem returns
	 * null, so no cells are drawn.
	 */
	private List<GoodsInfo> goodsInfoList;

	public ShopPhotoAdapter(List<GoodsInfo> goodsInfoList, Context context) {
		super();
		this.goodsInfoList = goodsInfoList;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodsInfoList == null ? 0 : goodsInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsInfoList == null ? null : goodsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled cell, so this is the only path that
		// inflates and calls findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shop_photo_item, null);
			viewHolder.mRlImg = (RelativeLayout) convertView.findViewById(R.id.rl_img);
			viewHolder.mIvGoodsimg = (ImageView) convertView.findViewById(R.id.iv_goodsimg);
			viewHolder.mTvNowPrice = (TextView) convertView.findViewById(R.id.tv_now_price);
			viewHolder.mTvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);

			// Storing the holder as the tag lets the else branch reuse the cached views instead of
			// looking them up again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// setData runs for new and recycled cells alike, so it must overwrite every field it
		// shows; otherwise a reused cell would keep the previous item's image or price.
		setData(viewHolder, position);

		return convertView;
	}

	private void setData(ViewHolder viewHolder, int position) {
		if (goodsInfoList != null && goodsInfoList.size() > 0) {
			GoodsInfo goodsInfo = goodsInfoList.get(position);
			if (goodsInfo != null) {

				String adGoodsImg = goodsInfo.getAdGoodsImg();
				if (!TextUtils.isEmpty(adGoodsImg)) {
					ImageUtil.getInstance().setImage(mContext, adGoodsImg, viewHolder.mIvGoodsimg);
				} else {
					// Clearing the drawable stops a recycled cell from showing the image of the
					// item it showed before.
					viewHolder.mIvGoodsimg.setImageDrawable(null);
				}

				String memberPrice = JudgmentLegal
						.formatMoney("0.00", goodsInfo.getMemberPrice(), 100.0);
				if (!TextUtils.isEmpty(memberPrice)) {
					// STRIKE_THRU_TEXT_FLAG is added to the paint's existing flags.
					viewHolder.mTvOldPrice.setPaintFlags(viewHolder.mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
					// The formatted amount is prefixed with the fullwidth currency sign U+FFE5.
					viewHolder.mTvOldPrice.setText("\uffe5" + memberPrice);
				} else {
					// An empty text hides the old price, but the strike-through flag set earlier
					// stays on the view.
					viewHolder.mTvOldPrice.setText("");
				}

				String specialPrice = JudgmentLegal
						.formatMoney("0.00", goodsInfo.getSpecialPrice(), 100.0);
				if (!TextUtils.isEmpty(specialPrice)) {
					viewHolder.mTvNowPrice.setText("\uffe5" + specialPrice);
				} else {
					viewHolder.mTvNowPrice.setText("");
				}
				// A new listener is made on every bind so that a recycled cell opens the item it
				// now shows, not the one it was first made for.
				viewHolder.mIvGoodsimg.setOnClickListener(new ShopPhotoClickListener(position));
			}
		}

	}

	/**
	 * Holds the cell's child views so binding avoids repeated findViewById calls.
	 */
	class ViewHolder {
		private RelativeLayout mRlImg;
		private ImageView mIvGoodsimg;
		private TextView mTvNowPrice;
		private TextView mTvOldPrice;

	}

	class ShopPhotoClickListener implements View.OnClickListener {
		private int position;

		public ShopPhotoClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// Only iv_goodsimg is handled, and that is the only view this listener is attached to
			// here.
			switch (v.getId()) {
			case R.id.iv_goodsimg:
				// The target activity is named by a class-name string passed to
				// IntentBuilder.setIntent.
				Intent i = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
						null);
				// The item is read from goodsInfoList when the click happens, so the list must
				// still hold an entry at this position then.
				i.putExtra("goodsId", goodsInfoList.get(position).getGoodsId());
				mContext.startActivity(i);
				break;
			}
		}

	}
}

/*
 * Adapter that binds a list of SellerShop to gallery items showing the logo and the shop name,
 * reusing item views through a view holder.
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
import com.telsaren.TddPay.bean.SellerShop;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of the auction's shops: each item shows the shop's logo and name.
 */
public class AuctionShopGalleryAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Starts empty; setData may put null here, which getCount treats as zero items.
	 */
	private List<SellerShop> list = new ArrayList<SellerShop>();

	public AuctionShopGalleryAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// No parent is passed, so the item root's layout attributes from the XML are dropped.
			convertView = layoutInflater.inflate(R.layout.auction_shop_gallery_item, null);
			viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			viewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view already carries its holder, so the child lookups run only once per
			// view.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SellerShop shop = list.get(position);
		viewHolder.tv_shop_name.setText(shop.getShopName());
		// The logo is loaded by the shared ImageLoader instance from the shop's logo string; no
		// image decoding happens in this adapter.
		ImageLoader.getInstance().displayImage(shop.getLogo(), viewHolder.iv_logo);
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_logo;
		private TextView tv_shop_name;
	}

	/**
	 * Stores the caller's list itself; the caller calls notifyDataSetChanged afterwards.
	 */
	public void setData(List<SellerShop> list) {
		this.list = list;
	}
}

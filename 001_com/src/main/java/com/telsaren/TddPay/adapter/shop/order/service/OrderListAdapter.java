/*
 * Shows NewOrder entries as rows built from item_item_new_order_detail, each with the first goods
 * image of its order. The goods name is shown only when the list holds exactly one entry. It is
 * Base64-decoded through StringConverter. Rows use the holder pattern: views are inflated and
 * looked up once, stored as the tag, and reused on recycling.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.mobile.bean.xml.response.NewOrder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<NewOrder> ordersList;
	private Context context;
	private LayoutInflater Inflater;

	public OrderListAdapter(Context context, List<NewOrder> lst) {
		this.context = context;
		this.Inflater = LayoutInflater.from(context);
		this.ordersList = lst;
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so getView is only reached with a non-null list.
		return ordersList == null ? 0 : ordersList.size();
	}

	@Override
	public Object getItem(int position) {
		return ordersList == null ? 0 : ordersList.get(position);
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
			convertView = Inflater.inflate(R.layout.item_item_new_order_detail, null);
			viewHolder.iv_item_item_new_order_detail_good_img = (ImageView) convertView.findViewById(R.id.iv_item_item_new_order_detail_good_img);
			viewHolder.tv_item_item_new_order_detail_good_name = (TextView) convertView.findViewById(R.id.tv_item_item_new_order_detail_good_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewOrder ordersPartitionModel = ordersList.get(position);
		if (ordersPartitionModel != null && !TextUtils.isEmpty(ordersPartitionModel.odGoodsImg)) {
			// odGoodsImg can hold several URLs separated by commas, and only the first is loaded;
			// for example "a.jpg,b.jpg" loads "a.jpg".
			String imagUrl = ordersPartitionModel.odGoodsImg.split(",")[0];
			ImageUtil.getInstance().setImage(context, imagUrl, viewHolder.iv_item_item_new_order_detail_good_img);
		} else {
			// Clearing the image keeps a recycled row from showing another order's picture.
			viewHolder.iv_item_item_new_order_detail_good_img.setImageDrawable(null);
		}
		// With exactly one entry, index 0 is also the current position; with two or more entries,
		// every row hides the name.
		if (ordersList.size() == 1) {
			try {
				viewHolder.tv_item_item_new_order_detail_good_name.setText(StringConverter.decodeBase64(ordersList.get(0).goodsName));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			viewHolder.tv_item_item_new_order_detail_good_name.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_item_item_new_order_detail_good_name.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_item_item_new_order_detail_good_img;
		TextView tv_item_item_new_order_detail_good_name;
	}
}

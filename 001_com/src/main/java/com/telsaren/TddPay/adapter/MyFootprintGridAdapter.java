/*
 * Binds MyFootPrintInfo entries into my_footprint_grid_item cells, caching the image, title and
 * price views in a ViewHolder tag. Each bind reloads the picture, title and price, so recycled
 * cells show only their current goods.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 我的足迹 as a grid: each viewed goods' picture, title and price (as MyFootprintListAdapter's
 * rows: of a comma-separated picture value the second piece is shown, the title is Base64).
 */
public class MyFootprintGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference; a null list gives an empty grid.
	 */
	private List<MyFootPrintInfo> mList;

	public MyFootprintGridAdapter(Context context, List<MyFootPrintInfo> mList) {
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_footprint_grid_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyFootPrintInfo info = mList.get(position);
		String goodImg = info.getGoodImg();
		// A value without a comma is used whole. With a comma, the second piece is used, so a,b,c
		// gives b; a value like a, splits into one piece and gives null.
		if (goodImg != null && goodImg.contains(",")) {
			String[] pieces = goodImg.split(",");
			goodImg = pieces.length > 1 ? pieces[1] : null;
		}
		// A null address is still passed to ImageUtil, which decides what the cell shows.
		ImageUtil.getInstance().setImage(mContext, goodImg, holder.iv_img);
		try {
			holder.tv_name.setText(StringConverter.decodeBase64(info.getGoodTitle()));
		} catch (UnsupportedEncodingException e) {
			holder.tv_name.setText(info.getGoodTitle());
		}
		// The price is shown exactly as it is stored, without formatting.
		holder.tv_price.setText(info.getGoodPrice());
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_price;
	}
}

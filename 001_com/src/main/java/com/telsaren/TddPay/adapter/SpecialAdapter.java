/*
 * Binds Zone records into shop rows: a logo loaded through ImageUtil, name, introduction, area, a
 * star rating parsed from getStartNumber, and a goods count line. Rows are recycled through a
 * ViewHolder kept in the tag. setData stores the list without a redraw, so the caller must notify
 * the adapter afterwards.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 专区 / shop results: each shop's logo, name, introduction, rating stars, area and goods count.
 */
public class SpecialAdapter extends BaseAdapter {

	private Context mContext;
	private List<Zone> zones;

	public SpecialAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<Zone> zones) {
		this.zones = zones;
	}

	@Override
	public int getCount() {
		return zones == null ? 0 : zones.size();
	}

	@Override
	public Object getItem(int position) {
		return zones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.special_list_item, null);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Zone zone = zones.get(position);
		ImageUtil.getInstance().setImage(mContext, zone.getLogo(), holder.iv_logo);
		holder.tv_shop_name.setText(zone.getShopName());
		holder.tv_introduce.setText(zone.getShopIntroduce());
		// Only a value that JudgmentLegal.isNumeric accepts reaches Float.parseFloat, so rejected
		// text gives 0 stars instead of a NumberFormatException. For example, "3" gives three
		// stars, and text the check refuses gives none.
		holder.rb_star.setRating(JudgmentLegal.isNumeric(zone.getStartNumber()) ? Float.parseFloat(zone.getStartNumber()) : 0);
		holder.tv_area.setText(zone.getShopArea());
		// When JudgmentLegal.isNull holds for the count, the line is blank. Otherwise the count is
		// wrapped, so "12" shows as 商品12件.
		holder.tv_goods_count.setText(JudgmentLegal.isNull(zone.getGoodsCount()) ? "" : "商品" + zone.getGoodsCount() + "件");
		return convertView;
	}

	/**
	 * Holds the six child views, looked up once per inflated row.
	 */
	private final class ViewHolder {
		ImageView iv_logo;
		TextView tv_shop_name, tv_introduce, tv_area, tv_goods_count;
		RatingBar rb_star;
	}
}

/*
 * Shows goods from a LifeGoodInfo list as rows with an image, a title and a price. getView
 * inflates item_recchests only when no row is passed in and caches its three views in a
 * ViewHolder. On every call it fills those views from the item at that position. Any exception
 * while filling is printed, which leaves the row partly filled.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.LifeGoodInfo;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RecChestsAdapter extends BaseAdapter {

	LayoutInflater minflater;

	List<LifeGoodInfo> lifeList;

	Context context;
	FinalBitmap fb;

	public RecChestsAdapter(Context context, List<LifeGoodInfo> lifeList) {

		this.minflater = LayoutInflater.from(context);
		this.context = context;
		this.lifeList = lifeList;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return lifeList != null ? lifeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lifeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = minflater.inflate(R.layout.item_recchests, null);
			holder = new ViewHolder();
			fb = FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			holder.recchests_name = (TextView) convertView.findViewById(R.id.recchests_name);
			holder.recchests_price = (TextView) convertView.findViewById(R.id.recchests_price);
			holder.recchests_bg = (ImageView) convertView.findViewById(R.id.recchests_bg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LifeGoodInfo vo = lifeList.get(position);
		// A null item leaves the row exactly as it was inflated or recycled.
		if (vo != null) {
			try {
				if (!vo.getGoodsImg().equals("")) {
					String imageUrl = vo.getGoodsImg();
					// The image field may hold several comma-separated URLs, and only the first
					// one is shown. For example, "a.jpg,b.jpg" displays "a.jpg".
					if (imageUrl.contains(",")) {
						fb.display(holder.recchests_bg, imageUrl.split(",")[0]);
					} else {						
						fb.display(holder.recchests_bg, vo.getGoodsImg());
					}
				}
				
				holder.recchests_name.setText(vo.getGoodsTitle());
				// ".00" always prints two decimals but no forced integer digit: "1250" gives 12.5
				// and shows "12.50", while "50" gives 0.5 and shows ".50".
				DecimalFormat decimalFormat = new DecimalFormat(".00");
				// price is in cents
				holder.recchests_price.setText("￥"+decimalFormat.format(Integer.parseInt(vo.getMemberPrice()) / 100f));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return convertView;
	}

	public final class ViewHolder {
		TextView recchests_name, recchests_price;
		ImageView recchests_bg;
	}

}

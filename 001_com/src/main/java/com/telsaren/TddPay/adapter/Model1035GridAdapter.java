/*
 * Fills a grid of model_1035_item cells from a list of PreTraderIndexResourceInfo fixed at
 * construction. Before each bind, the type given to the constructor picks the factor that
 * ShopMainActivity.setViewHight gets for the image. The image then loads through ImageLoader with
 * MyApplication.traderimageLoadingListener. Tapping it sends the entry's parsed redirect type and
 * the entry to itemOnClickRedirect. The context is cast to ShopMainActivity in the constructor, so
 * any other context fails when the adapter is built.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.control.MyApplication;

import java.util.List;

public class Model1035GridAdapter extends BaseAdapter {

	private Context context;
	private ShopMainActivity activity ;
	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
	private LayoutInflater mInflater;
	/**
	 * Picks the factor passed to setViewHight in getView; only 1035 and 1054 have one.
	 */
	private int type;

	public Model1035GridAdapter(Context context,
			List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo,int type) {
		this.context = context;
		activity = (ShopMainActivity) context;
		this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
		mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		// null or empty gives zero cells.
		return preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > 0 ? preTraderIndexResourceInfo
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position past the end of the list.
		return preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > position ? preTraderIndexResourceInfo
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.model_1035_item, null);
			viewHolder.model_1035_img = (ImageView) convertView
					.findViewById(R.id.model_1035_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, recycled cells too: 1035 passes 2.41509, 1054 passes 4.2666667, and
		// any other type leaves the image's size as the layout sets it.
		if(type==1035){
			activity.setViewHight(viewHolder.model_1035_img, 2.41509);
		}else if(type==1054){
			activity.setViewHight(viewHolder.model_1035_img, 4.2666667);
		}
		// Captured for the listener; the listener is replaced on each bind, so a recycled cell
		// uses its current position.
		final int index = position;
		// 赋值
		if(preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position){
			ImageLoader.getInstance().displayImage(
					preTraderIndexResourceInfo.get(position).getMrImage(),
					viewHolder.model_1035_img,
					MyApplication.traderimageLoadingListener);
		}
		viewHolder.model_1035_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转
				ShopMainActivity mActivity = (ShopMainActivity) context;
				// The redirect type must parse as an int, or parseInt throws NumberFormatException
				// before itemOnClickRedirect runs.
				mActivity.itemOnClickRedirect(Integer
						.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType()),
						preTraderIndexResourceInfo.get(index));
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView model_1035_img;
	}
}

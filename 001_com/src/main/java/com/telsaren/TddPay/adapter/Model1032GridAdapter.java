/*
 * Fills a grid of model_1032_item cells from a list of PreTraderIndexResourceInfo fixed at
 * construction. Each cell's image is loaded through ImageLoader with
 * MyApplication.traderimageLoadingListener. Tapping the image sends the entry's parsed redirect
 * type and the entry to ShopMainActivity.itemOnClickRedirect, so the context must be that
 * activity; the cast happens at click time.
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

public class Model1032GridAdapter extends BaseAdapter {

	private Context context;
	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
	private LayoutInflater mInflater;

	public Model1032GridAdapter(Context context,
			List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo) {
		this.context = context;
		this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
		mInflater = LayoutInflater.from(context);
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
		// New cells cache their ImageView in a holder; recycled ones take it back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.model_1032_item, null);
			viewHolder.model_1032_img = (ImageView) convertView
					.findViewById(R.id.model_1032_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Captured for the listener; the listener is replaced on each bind, so a recycled cell
		// uses its current position.
		final int index = position;
		// 赋值
		if(preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position){
			ImageLoader.getInstance().displayImage(
					preTraderIndexResourceInfo.get(position).getMrImage(),
					viewHolder.model_1032_img,
					MyApplication.traderimageLoadingListener);
		}
		viewHolder.model_1032_img.setOnClickListener(new View.OnClickListener() {
			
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
		private ImageView model_1032_img;
	}
}

/*
 * Fills a grid with function cells. Each cell loads a picture from its NewAppStatusInfo image
 * address through ImageUtil and shows the function's name. Cells are recycled through a ViewHolder
 * kept in the view's tag. setList only stores the list and does not redraw, so the caller must
 * call notifyDataSetChanged after it.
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
import com.telsaren.TddPay.bean.NewAppStatusInfo;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 首页功能 grid, the new style: each function's picture and name.
 */
public class NewAppStatusGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewAppStatusInfo> mList;

	public NewAppStatusGridAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setList(List<NewAppStatusInfo> mList) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_status_item, null);
			holder = new ViewHolder();
			holder.mAppFunctionImg = (ImageView) convertView.findViewById(R.id.app_function_img);
			holder.mAppFunctionTv = (TextView) convertView.findViewById(R.id.app_function_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewAppStatusInfo info = mList.get(position);
		// The image is requested on every bind, recycled cells included, so each reused cell is
		// given the image address of its new position.
		ImageUtil.getInstance().setImage(mContext, info.getAppImgageUrl(), holder.mAppFunctionImg);
		holder.mAppFunctionTv.setText(info.getAppImageName());
		return convertView;
	}

	/**
	 * Caches the two child views so a recycled cell skips findViewById.
	 */
	private final class ViewHolder {
		ImageView mAppFunctionImg;
		TextView mAppFunctionTv;
	}
}

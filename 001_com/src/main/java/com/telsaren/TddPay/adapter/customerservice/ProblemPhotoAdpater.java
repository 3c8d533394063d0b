/*
 * Feeds a grid of images, one cell per string in the list given to the constructor. Each cell's
 * image is loaded through a FinalBitmap loader, and every cell is sized with the layout params
 * passed in.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 用户反馈界面用于显示图片的gridview的适配器
 *
 */
public class ProblemPhotoAdpater extends BaseAdapter {
	
	// 上下文环境
	Context context;

	// 动态存储问题数组的集合
	List<String> strs;
	FinalBitmap bitmapLoader;

	LayoutInflater laInflater;

	ViewGroup.LayoutParams params;

	/**
	 * Leaves the list, inflater and loader unset. getCount then returns 0, so no cell is ever
	 * requested from an adapter built this way.
	 */
	public ProblemPhotoAdpater() {
		
	}

	@Override
	public int getCount() {
		return strs != null ? strs.size() : 0;
	}

	public ProblemPhotoAdpater(Context context,
							   List<String> strs, ViewGroup.LayoutParams p) {
		this.context = context;
		laInflater = LayoutInflater.from(context);
		this.strs = strs;
		this.params = p;
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = laInflater.inflate(R.layout.user_photo_gridview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.user_viewimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cell layout is inflated without a parent, so its XML size is not applied. The params
		// passed to the constructor give every cell its size instead.
		holder.imageView.setLayoutParams(params);
		bitmapLoader.display(holder.imageView, strs.get(position));
		if (strs.get(position) == "") {
			holder.imageView.setImageResource(R.drawable.user_addimage);
			holder.imageView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	public final class ViewHolder {
		ImageView imageView;
	}

}

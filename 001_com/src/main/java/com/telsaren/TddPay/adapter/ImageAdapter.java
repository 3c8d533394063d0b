/*
 * Supplies one full-size ImageView per URL to a Gallery, reusing the passed view when there is one
 * and loading each picture through ImageUtil. getItem and getView both pick their URL through
 * getImgIndexForSelection.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telsaren.TddPay.image.ImageUtil;

/**
 * A product's pictures for a Gallery, one page per image URL, each filling the gallery.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private String[] imageUrls;

	public ImageAdapter(Context context, String[] imageUrls) {
		this.mContext = context;
		this.imageUrls = imageUrls;
	}

	/**
	 * The index of the picture shown at a gallery position.
	 */
	public int getImgIndexForSelection(int position) {
		// Wraps the position onto the array; with 3 URLs, position 4 shows picture 1. An empty
		// array gives 0.
		return imageUrls.length == 0 ? 0 : position % imageUrls.length;
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[getImgIndexForSelection(position)];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// FIT_CENTER keeps the whole picture visible inside the gallery's bounds.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageUtil.getInstance().setImage(mContext, imageUrls[getImgIndexForSelection(position)], imageView);
		return imageView;
	}
}

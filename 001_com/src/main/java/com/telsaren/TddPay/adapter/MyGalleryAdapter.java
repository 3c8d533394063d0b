/*
 * Feeds a Gallery from a URL list that setData replaces. It reuses the recycled view when that is
 * an ImageView and creates a new one otherwise, then loads each address through ImageUtil into a
 * fixed square.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telsaren.TddPay.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of goods pictures by address.
 */
@SuppressWarnings("deprecation")
public class MyGalleryAdapter extends BaseAdapter {

    private final Context context;
    private List<String> urls = new ArrayList<String>();

    public MyGalleryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> urls) {
        // null becomes an empty list, so getCount and getItem never see null.
        this.urls = urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 72 dp converted to pixels by screen density: density 2.0 gives 144 px per side, and
        // since the cast truncates, 1.33 gives 95.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new Gallery.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.getInstance().setImage(context, urls.get(position), iv);
        return iv;
    }
}

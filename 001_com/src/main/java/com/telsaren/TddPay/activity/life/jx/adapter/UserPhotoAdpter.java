/*
 * Shows a grid of image paths, giving each cell the same LayoutParams and loading its picture
 * through FinalBitmap. An empty-string path is drawn as the add-image placeholder. The no-argument
 * constructor leaves every field null, so that adapter reports zero items.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UserPhotoAdpter extends BaseAdapter {

    public UserPhotoAdpter() {

    }
    @Override
    public int getCount() {
        return strs != null ? strs.size() : 0;
    }

    LayoutInflater laInflater;
    Context context;
    List<String> strs;
    ViewGroup.LayoutParams params;

    FinalBitmap fb;

    public UserPhotoAdpter(Context context, List<String> strs, ViewGroup.LayoutParams params) {
        this.context = context;
        laInflater = LayoutInflater.from(context);
        this.strs = strs;
        this.params = params;
        fb = FinalBitmap.create(context);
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

        // The shared params object is applied to every cell, which gives all cells one size.
        holder.imageView.setLayoutParams(params);
        // Every path, including the empty placeholder, goes to FinalBitmap first; the check below
        // then sets the add-image drawable and clears the padding.
        fb.display(holder.imageView, strs.get(position));
        // 空路径表示“添加图片”占位项
        if ("".equals(strs.get(position))) {
            holder.imageView.setImageResource(R.drawable.user_addimage);
            holder.imageView.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    public final class ViewHolder {
        ImageView imageView;
    }
}

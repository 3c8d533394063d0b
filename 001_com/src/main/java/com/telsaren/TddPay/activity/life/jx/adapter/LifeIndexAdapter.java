/*
 * Shows a list of chest entries, each row with a background image sized from the screen width, an
 * avatar, a title, a type name and a formatted creation time. Images load through FinalBitmap by
 * URL, and the text comes straight from each LifeIndexResponse. The list passed to the constructor
 * is kept and grown in place by addItem, and getView reads it by position.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.common.util.StandardDate;
import com.telsaren.TddPay.activity.life.jx.vo.LifeIndexResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LifeIndexAdapter extends BaseAdapter {
    LayoutInflater minflater;
    Context context;
    List<LifeIndexResponse> lifeList;
    FinalBitmap fb;

    /**
     * The FinalBitmap made here is replaced each time getView inflates a new row, so later loads
     * use the instance from the latest inflation.
     */
    public LifeIndexAdapter(Context context, List<LifeIndexResponse> lifeList) {
        this.minflater = LayoutInflater.from(context);
        this.context = context;
        this.lifeList = lifeList;
        this.fb = FinalBitmap.create(context);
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
            convertView = minflater.inflate(R.layout.item_lifeindex, null);
            holder = new ViewHolder();
            fb = FinalBitmap.create(context);
            // The loading image is configured only on the instance created on this line.
            fb.configLoadingImage(R.drawable.swd_loaging);
            holder.chests_title = (TextView) convertView.findViewById(R.id.chests_title);
            holder.chests_type = (TextView) convertView.findViewById(R.id.chests_type);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.chests_bg = (ImageView) convertView.findViewById(R.id.chests_bg);
            holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            holder.status_img = (ImageView) convertView.findViewById(R.id.status_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row showing whatever the recycled view held.
        LifeIndexResponse vo = lifeList.get(position);
        if (vo != null) {
            // Any exception while binding is printed here. The views after the failing call then
            // keep what they held from a recycled row.
            try {
                // An empty or null URL skips both the resize and the load.
                if (vo.getChestsTypeImgsUrl() != null && !vo.getChestsTypeImgsUrl().equals("")) {
                    DisplayMetrics dm = new DisplayMetrics();
                    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    manager.getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
                    // The height is half of the screen width minus 14 dp, truncated to an int; on
                    // a screen 1080 px wide at density 3.0 that is (1080 - 42) / 2 = 519 px.
                    int imageHeight = (int) ((dm.widthPixels - 14 * density) / 2);
                    RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    holder.chests_bg.setLayoutParams(parentParam);
                    fb.display(holder.chests_bg, vo.getChestsTypeImgsUrl());
                }
                if (vo.getTreasurePhoto() != null && !vo.getTreasurePhoto().equals("")) {
                    fb.display(holder.head_img, vo.getTreasurePhoto());
                }
                holder.chests_title.setText(vo.getChestsTitle());
                holder.chests_type.setText(vo.getChestsTypeName());
                holder.time_tv.setText(StandardDate.getStandardDate(vo.getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Appends to the list held by reference; the caller refreshes the adapter, for example with
     * notifyDataSetChanged, for the new row to appear.
     */
    public void addItem(LifeIndexResponse item) {
        lifeList.add(item);
    }

    /**
     * Holds a row's views in its tag so that recycled rows skip the lookups.
     */
    public final class ViewHolder {
        TextView chests_title;
        TextView chests_type;
        TextView time_tv;
        ImageView head_img;
        ImageView chests_bg;
        ImageView status_img;
    }
}

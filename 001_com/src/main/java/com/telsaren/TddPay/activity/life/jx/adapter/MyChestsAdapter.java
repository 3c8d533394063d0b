/*
 * Shows the user's chests in a list, each row with a background image sized from the screen width,
 * an owner avatar, a title, a type name, a relative time, an opened label and a corner tag icon.
 * The values come from the MyChestsResponse at each position, and coded string fields decide the
 * label and the icon. A default avatar bitmap is decoded once in the constructor and reused for
 * rows that have no photo, and as the loading and failure image for those that do. The list passed
 * in is kept and grown in place by addItem.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyChestsAdapter extends BaseAdapter {
    LayoutInflater minflater;
    Context context;
    List<MyChestsResponse> lifeList;
    FinalBitmap fb;
    /**
     * Decoded once from resources and shared across all rows, rather than decoded on each bind.
     */
    Bitmap defual_userhead;

    public MyChestsAdapter(Context context, List<MyChestsResponse> lifeList) {
        this.minflater = LayoutInflater.from(context);
        this.context = context;
        this.lifeList = lifeList;
        this.fb = FinalBitmap.create(context);
        defual_userhead = BitmapFactory.decodeResource(context.getResources(), R.drawable.defual_userhead);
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
            convertView = minflater.inflate(R.layout.item_already_open, null);
            holder = new ViewHolder();
            // A fresh FinalBitmap replaces the field on each inflation and gets the loading image,
            // so rows bound later use whichever instance was created last.
            fb = FinalBitmap.create(context);
            fb.configLoadingImage(R.drawable.swd_loaging);
            holder.chests_title = (TextView) convertView.findViewById(R.id.already_chests_title);
            holder.chests_type = (TextView) convertView.findViewById(R.id.already_chests_type);
            holder.time_tv = (TextView) convertView.findViewById(R.id.already_time_tv);
            holder.chests_bg = (ImageView) convertView.findViewById(R.id.already_chests_bg);
            holder.head_img = (ImageView) convertView.findViewById(R.id.already_head_img);
            holder.status_img = (ImageView) convertView.findViewById(R.id.already_status_play);
            holder.already_status_bg = (ImageView) convertView.findViewById(R.id.already_status_bg);
            holder.chests_tag = (ImageView) convertView.findViewById(R.id.already_chests_tsg);
            holder.chests_status = (TextView) convertView.findViewById(R.id.chests_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception in the try block below is printed, and the remaining views keep their
        // recycled content.
        MyChestsResponse vo = lifeList.get(position);
        if (vo != null) {
            try {
                // Only the empty string skips this block; a null URL still reaches the resize and
                // the display call.
                if (!"".equals(vo.getChestsTypeImgsUrl())) {
                    DisplayMetrics dm = new DisplayMetrics();
                    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    manager.getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
                    // With a width of 720 px at density 2.0, this gives (720 - 28) / 2 = 346 px.
                    int imageHeight = (int) ((dm.widthPixels - 14 * density) / 2);
                    RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    holder.chests_bg.setLayoutParams(parentParam);
                    fb.display(holder.chests_bg, vo.getChestsTypeImgsUrl());
                }
                //1002 已打开
                if ("1002".equals(vo.getChestsStatus())) {
                    holder.chests_status.setText("已打开");
                } else {
                    // Cleared for every other status so that a recycled row does not keep the
                    // "已打开" label.
                    holder.chests_status.setText("");
                }
                // With a photo URL, the default bitmap serves as both the loading and the failure
                // image; without one, it is set directly.
                if (!"".equals(vo.getNickNamePhoto())) {
                    fb.display(holder.head_img, vo.getNickNamePhoto(), defual_userhead, defual_userhead);
                } else {
                    holder.head_img.setImageBitmap(defual_userhead);
                }
                holder.chests_title.setText(vo.getChestsTitle());
                holder.chests_type.setText(vo.getChestsTypeName());
                if (!"".equals(vo.getCreateTime())) {
                    holder.time_tv.setText(StandardDate.getStandardDate(vo.getCreateTime()));
                } else {
                    holder.time_tv.setText("刚刚");
                }
                // The wish flag takes priority over the treasure type: an entry with isDream
                // "1002" gets the wish icon whatever its type, and otherwise types "1003" and
                // "1004" share the prop icon.
                if ("1002".equals(vo.getIsDream())) {
                    //是否完成了心愿单
                    holder.chests_tag.setImageResource(R.drawable.wish_jiaobiao);
                } else {
                    if ("1001".equals(vo.getTreasureType())) {
                        // 商品
                        holder.chests_tag.setImageResource(R.drawable.goods_jiaobiao);
                    } else if ("1002".equals(vo.getTreasureType())) {
                        // 红包
                        holder.chests_tag.setImageResource(R.drawable.radpacket_jiaobiao);
                    } else if ("1003".equals(vo.getTreasureType()) || "1004".equals(vo.getTreasureType())) {
                        // 1003 冒险道具
                        // 1004 充值道具
                        holder.chests_tag.setImageResource(R.drawable.prop_jiaobiao);

                    } else {
                        // Unknown types clear the tag so that a recycled row drops its previous
                        // icon.
                        holder.chests_tag.setImageDrawable(null);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Adds to the shared list only; the host refreshes the adapter to show the new row.
     */
    public void addItem(MyChestsResponse item) {
        lifeList.add(item);
    }

    public final class ViewHolder {
        TextView chests_title;
        TextView chests_type;
        TextView time_tv;
        ImageView head_img;
        ImageView chests_bg;
        ImageView status_img;
        ImageView already_status_bg;// 未打开状态背景
        ImageView chests_tag;// 道具标识
        TextView chests_status;
    }
}

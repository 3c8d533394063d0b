/*
 * Supplies a fixed five-entry menu to a list view. Each row shows a label and an icon, and two
 * entries also show a count badge. The labels come from the static MENU_ITEM array, so getCount is
 * always five and nothing is loaded from outside. getView picks the icon and the badge by
 * position.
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

/**
 * 买家我的退货的适配器
 */
public class MyReturnGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;    // 从父界面拿到的context对象

    private static final String[] MENU_ITEM = {"全部订单", "未付订单", "待收货订单", "确认收货", "已完成订单"}; // 每一个条目的二级目录内容

    private final class ViewHolder {
        ImageView ivIcon;   // 左边标图标
        TextView tvName;    // 标题内容
        TextView tvCount;   // 右边小圆圈的数量
    }

    // 构造方法
    public MyReturnGoodsAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext); // 通过Context获得对象
    }

    @Override
    public int getCount() {
        return MENU_ITEM.length;
    }

    @Override
    public String getItem(int position) {
        return MENU_ITEM[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.myorder_list_item, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);    // 获取ListView的item
        holder.tvName.setText(item);        // 设置到条目布局中的二级目录内容

        // 设置里面具体的二级目录项
        holder.tvCount.setVisibility(View.GONE);
        if (position == 0) {
            holder.ivIcon.setImageResource(R.drawable.menu);
        } else if (position == 1) {
            holder.tvCount.setVisibility(View.VISIBLE);
            // The counts are fixed: position 1 always shows 1 and position 2 always shows 2.
            // Appending an empty string turns the number into text, because setText with an int
            // would be taken as a resource id.
            holder.tvCount.setText(1 + "");
            holder.ivIcon.setImageResource(R.drawable.cred);
        } else if (position == 2) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(2 + "");
            holder.ivIcon.setImageResource(R.drawable.alarm);
        } else if (position == 3) {
            holder.ivIcon.setImageResource(R.drawable.com);
        } else if (position == 4) {
            holder.ivIcon.setImageResource(R.drawable.tick);
        }
        return convertView;
    }

}

/*
 * Shows a fixed function menu. The constructor builds eight MenuItem entries holding drawable and
 * string resource ids, and getView inflates a menu row for each one and binds its icon, name and
 * title. Rows are typed by runtime class, either MenuItem or String tag, and tag rows cannot be
 * clicked. list is private and only initMenu fills it, so initMenu alone sets the row order and
 * count.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 功能菜单列表adapter
 */
public class TotalAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType. They index ListView's recycle pools, so they must stay
     * below the 3 that getViewTypeCount returns.
     */
    public static final int DATA_TYPE_UNKNOWN = 0;
    public static final int DATA_TYPE_MENU = 1;
    public static final int DATA_TYPE_TAG = 2;

    private Context mContext;
    private LayoutInflater inflater;

    private List<Object> list = new ArrayList<Object>();

    public TotalAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        initMenu();
    }

    /**
     * The order here is the on-screen order. Inserting or moving an item shifts the position and
     * getItemId of every item after it.
     */
    private void initMenu() {
        MenuItem item = new MenuItem();
        item.iconRes = R.drawable.account_icon;
        item.nameRes = R.string.myaccount;
        item.titleRes = R.string.managemymoney;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.credit_card_icon;
        item.nameRes = R.string.telsarenPayMent_2;
        item.titleRes = R.string.immediatelypay;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.a_p_prepaid_icon;
        item.nameRes = R.string.sanweiduusablerecharge;
        item.titleRes = R.string.Rechanger;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.a_p_withd_icon;
        item.nameRes = R.string.getmoney;
        item.titleRes = R.string.TakeCash;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.tradedetail;
        item.nameRes = R.string.tradedetail;
        item.titleRes = R.string.orderDetailsTip_1;
        list.add(item);
        //购买设备
        item = new MenuItem();
        item.iconRes = R.drawable.buy_device;
        item.nameRes = R.string.buy_device;
        item.titleRes = R.string.buy_device_tips;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.gongdan;
        item.nameRes = R.string.feedback;
        item.titleRes = R.string.customerService;
        list.add(item);

        item = new MenuItem();
        item.iconRes = R.drawable.setting;
        item.nameRes = R.string.setting;
        item.titleRes = R.string.remindsetting;
        list.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        if (data instanceof MenuItem) {
            return DATA_TYPE_MENU;
        } else if (data instanceof String) {
            return DATA_TYPE_TAG;
        }

        return DATA_TYPE_UNKNOWN;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        int type = getItemViewType(position);
        if (null == convertView) {
            holder = new ViewHolder();

            switch (type) {
                case DATA_TYPE_MENU:
                    convertView = inflater.inflate(R.layout.list_total_menu, null);
                    holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    break;
                case DATA_TYPE_TAG:
                    convertView = inflater.inflate(R.layout.list_confidant_selectcontact_recently, null);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
                    // The tag layout hides its tv_tag text. bindTagView still sets the text, but
                    // it stays invisible.
                    holder.tvName.setVisibility(View.INVISIBLE);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object data = getItem(position);

        switch (type) {
            case DATA_TYPE_MENU:
                bindMenuView(position, data, holder);
                break;
            case DATA_TYPE_TAG:
                bindTagView(data, holder);
                break;
        }

        return convertView;
    }

    private void bindMenuView(int position, Object data, ViewHolder holder) {
        MenuItem item = (MenuItem) data;

        holder.ivImg.setImageResource(item.iconRes);
        // setText with an int looks up a string resource, so these fields must hold valid resource
        // ids, not numbers to display.
        holder.tvName.setText(item.nameRes);
        holder.tvTitle.setText(item.titleRes);
    }

    private void bindTagView(Object data, ViewHolder holder) {
        holder.tvName.setText((String) data);
    }

    /**
     * Returning false makes ListView ask isEnabled for each row, which keeps String rows from
     * being clicked.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != DATA_TYPE_TAG;
    }

    private final class ViewHolder {

        ImageView ivImg;
        TextView tvName;
        TextView tvTitle;
    }

    /**
     * Holds resource ids only. Text and images are resolved each time a row is bound, so they
     * follow the current resources.
     */
    private final class MenuItem {

        int iconRes;
        int nameRes;
        int titleRes;
    }
}

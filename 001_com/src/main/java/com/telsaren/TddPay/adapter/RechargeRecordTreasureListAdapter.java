/*
 * Lists trade records, one row per OrderItem from the list given to setTreasureData. getView
 * inflates recharge_record_item only when no recycled row is given and keeps its views in a
 * ViewHolder stored as the tag. Each bind shows the consumption type, order state, creation time
 * and the trade amount with a "¥" prefix, and sets the same recharge icon for every row.
 * setTreasureData only stores the reference, so the caller has to refresh the list after setting
 * new data.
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
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 交易记录.
 */
public class RechargeRecordTreasureListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setTreasureData is called; getCount then reports 0 rows.
     */
    private List<OrderItem> ordersAll;

    public RechargeRecordTreasureListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the list as given, with no copy and no notifyDataSetChanged call.
     */
    public void setTreasureData(List<OrderItem> ordersAll) {
        this.ordersAll = ordersAll;
    }
    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise the list size.
        return ordersAll != null && ordersAll.size() > 0 ? ordersAll.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size return null instead of reading the list.
        return ordersAll != null && ordersAll.size() > position ? ordersAll.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once at inflation and reused from the tag on later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recharge_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
            viewHolder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_bill_name);
            viewHolder.tv_bill_time = (TextView) convertView.findViewById(R.id.tv_bill_time);
            viewHolder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_bill_money);
            viewHolder.tv_bill_state = (TextView) convertView.findViewById(R.id.tv_bill_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the list is null or too short the row is left unbound and keeps its previous
        // content.
        if (ordersAll != null && ordersAll.size() > position) {
            viewHolder.tv_bill_name.setText(ordersAll.get(position).getConsumTypeStr());
            // Every row shows the same recharge icon, whatever its consumption type.
            viewHolder.type_img.setImageResource(R.drawable.recharge);
            viewHolder.tv_bill_state.setText(ordersAll.get(position).getOrderStateStr());
            viewHolder.tv_bill_time.setText(ordersAll.get(position).getCreateTimeStr());
            viewHolder.tv_bill_money.setText("\u00a5" + JudgmentLegal.formatMoney("0.00", ordersAll.get(position).getTradeAmount(), 100.0));
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView type_img;
        private TextView tv_bill_name;
        private TextView tv_bill_time;
        private TextView tv_bill_money;
        private TextView tv_bill_state;
    }
}

/*
 * Backs a list of recharge-treasure records. setData hands over the record list, getCount and
 * getItem report on it, and getView fills one recycled row per record. Each row's title comes from
 * the record's consume-type code, with the bank name added for code 1151. Amount, state text and
 * creation time are copied straight from the record, and a null list shows as an empty list.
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
import com.telsaren.TddPay.bean.RechargeTreasureDetailInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class RechargeTreasureListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RechargeTreasureDetailInfo> mListInfo;

    public RechargeTreasureListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call
     * notifyDataSetChanged for the list view to redraw.
     */
    public void setData(List<RechargeTreasureDetailInfo> data) {
        this.mListInfo = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if (mListInfo != null && mListInfo.size() > 0) {
            return mListInfo.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        if (mListInfo != null && mListInfo.size() > position) {
            return mListInfo.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recharge_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
            viewHolder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_bill_name);//账单名称
            viewHolder.tv_bill_time = (TextView) convertView.findViewById(R.id.tv_bill_time);
            viewHolder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_bill_money);
            viewHolder.tv_bill_state = (TextView) convertView.findViewById(R.id.tv_bill_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If the list is null or has shrunk since getCount, the row is returned without being
        // bound.
        if (mListInfo != null && mListInfo.size() > position) {
            // The constant sits on the left of equals, so a null consume type falls through to the
            // blank label instead of throwing.
            if ("1146".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入余额支付");
            } else if ("1147".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入快捷支付");
            } else if ("1148".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入银联支付");
            } else if ("1149".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入刷卡支付");
            } else if ("1150".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("转出-账户余额");
            } else if ("1151".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("转出-" + mListInfo.get(position).getBankName());
            } else {
                // An unknown code blanks the title, so a recycled row does not keep the label of
                // the record it showed before.
                viewHolder.tv_bill_name.setText("");
            }
            viewHolder.type_img.setImageResource(R.drawable.recharge);
            // The amount is prefixed with the fullwidth currency sign U+FFE5 and passed to
            // JudgmentLegal.formatMoney with the pattern 0.00 and the value 100.00.
            viewHolder.tv_bill_money.setText("\uffe5" + JudgmentLegal.formatMoney("0.00", mListInfo.get(position).getTradeAmount(), 100.00));
            viewHolder.tv_bill_state.setText(mListInfo.get(position).getOrdIdStateStr());
            viewHolder.tv_bill_time.setText(mListInfo.get(position).getCreateTime());//时间
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView type_img;
        private TextView tv_bill_name, tv_bill_money, tv_bill_state, tv_bill_time;
    }
}

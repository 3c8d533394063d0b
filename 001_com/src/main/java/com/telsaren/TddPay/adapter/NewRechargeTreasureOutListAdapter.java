/*
 * Feeds a ListView with recharge-treasure transfer records, one row per record, from a list given
 * through setData. getCount and getItem both guard against a null list, so the adapter can be
 * attached before any data arrives and will show no rows. getView reuses recycled rows through the
 * ViewHolder kept in each row's tag, then fills the name, amount, state and time from the record
 * at that position. setData only swaps the reference and does not call notifyDataSetChanged, so
 * the caller has to refresh the list after it.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.RechargeTreasureDetailInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class NewRechargeTreasureOutListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Kept by reference, so later changes the caller makes to this list appear on the next redraw.
     */
    private List<RechargeTreasureDetailInfo> mListInfo;

    public NewRechargeTreasureOutListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<RechargeTreasureDetailInfo> mListInfo) {
        this.mListInfo = mListInfo;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return mListInfo != null && mListInfo.size() > 0 ? mListInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return mListInfo != null && mListInfo.size() > position ? mListInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply layout params from
            // the row's XML root.
            convertView = mInflater.inflate(R.layout.new_recharge_record_out_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_trade_name);
            viewHolder.tv_bill_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
            viewHolder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_trade_money);
            viewHolder.tv_bill_state = (TextView) convertView.findViewById(R.id.tv_trade_state);
            // Storing the holder in the tag lets recycled rows skip the four findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Same bounds guard as getItem; if it fails, a recycled row keeps its previous texts.
        if (mListInfo != null && mListInfo.size() > position) {
          
            // Only consume types 1146 to 1151 write the name. For any other type the name view is
            // left empty.
            viewHolder.tv_bill_name.setText("");
            if("1146".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入余额支付");
                
            } else if("1147".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入快捷支付");
                
            } else if("1148".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入银联支付");
                
            } else if("1149".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("充值宝转入刷卡支付");
                
            } else if("1150".equals(mListInfo.get(position).getConsumType())) {
                viewHolder.tv_bill_name.setText("转出-账户余额");
           
            } else if("1151".equals(mListInfo.get(position).getConsumType())) {
                // Only this type appends the record's bank name to the fixed prefix; the other
                // five types use fixed text.
                viewHolder.tv_bill_name.setText("转出-" + mListInfo.get(position).getBankName());
            } 
            
           // The amount goes through formatMoney with the pattern "0.00" and the factor 100d, and
           // the result is shown after a yuan sign.
           viewHolder.tv_bill_money.setText("￥" + JudgmentLegal.formatMoney("0.00", mListInfo.get(position).getTradeAmount(), 100d));
            viewHolder.tv_bill_state.setText(mListInfo.get(position).getOrdIdStateStr());
            viewHolder.tv_bill_time.setText(mListInfo.get(position).getCreateTime());
        }
        return convertView;
    }

    /**
     * Caches the four text views of one row so they are looked up only when the row is first
     * inflated.
     */
    class ViewHolder {
        private TextView tv_bill_name;

        private TextView tv_bill_time;

        private TextView tv_bill_money;

        private TextView tv_bill_state;
    }
}

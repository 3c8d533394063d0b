/*
 * Shows the user's bank cards as rows of holder name, bank name and card number tail, read
 * straight from a caller-supplied list kept by reference. getCount and getItem treat a null list
 * as empty. updateData only swaps that reference, so the caller must call notifyDataSetChanged for
 * the rows to refresh.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.MyBankDetailInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class SelectAuthBankCardListAdapter extends BaseAdapter {

    private LayoutInflater                     mInflater;
    private List<MyBankDetailInfo>             mDataSet;

    public SelectAuthBankCardListAdapter(Context context, List<MyBankDetailInfo> mDataSet) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataSet = mDataSet;
    }

    public int getCount() {
        if (mDataSet != null && mDataSet.size() > 0) {
            return mDataSet.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Returns null for positions past the end rather than throwing.
        if (mDataSet != null && mDataSet.size() > position) {
            return mDataSet.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // General ListView optimization code.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_auth_bank_card_list_item, null);
            viewHolder.card_holder_name_tv = (TextView) convertView.findViewById(R.id.card_holder_name_tv);
            viewHolder.bank_name_tv = (TextView) convertView.findViewById(R.id.bank_name_tv);
            viewHolder.bank_card_tv = (TextView) convertView.findViewById(R.id.bank_card_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A row is bound only when its position falls inside the current list, which guards
        // against a list swapped by updateData before the view refreshes.
        if (mDataSet != null && mDataSet.size() > position) {
            viewHolder.card_holder_name_tv.setText(mDataSet.get(position).getCardholder());
            viewHolder.bank_name_tv.setText(mDataSet.get(position).getBankName());
            // The card number goes through JudgmentLegal.getLastFourNumber and is wrapped in
            // parentheses after a fixed label.
            viewHolder.bank_card_tv.setText("(尾号:"
                    + JudgmentLegal.getLastFourNumber(mDataSet.get(position).getBankCard()) + ")");
        }
        return convertView;
    }

    public void updateData(List<MyBankDetailInfo> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * Caches one row's three text views as the row view's tag.
     */
    class ViewHolder {
        private TextView bank_card_tv;
        private TextView bank_name_tv;
        private TextView card_holder_name_tv;
    }
}

/*
 * Binds a list of Goods to rows of the send_list_item layout. setData stores the list and calls
 * notifyDataSetChanged, so the list view asks again for getCount and getView. Each row shows the
 * gift name and either a count or a finished message. It also has a button that is visible only on
 * the first row. Rows are recycled through a ViewHolder kept in the view's tag, so every field is
 * set again on each bind.
 */
package com.telsaren.TddPay.adapter.salespromotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Goods;

import java.util.List;

public class SendListAdapter extends BaseAdapter {
    /**
     * Held by reference as passed to setData. It may be null until then, which getCount reports as
     * zero rows.
     */
    private List<Goods> goodsList;
    private LayoutInflater mInflater;
    private Context mContext;

    public SendListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Goods> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Goods getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. The holder is stored as
        // the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.send_list_item, null);
            holder.mTvPresentInfo = (TextView) convertView.findViewById(R.id.tv_present_info);
            holder.mTvSendFinish = (TextView) convertView.findViewById(R.id.tv_send_finish);
            holder.btPresent = (Button) convertView.findViewById(R.id.bt_present);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != goodsList) {
            Goods goods = goodsList.get(position);
            if (null != goods) {
                // Only the row at position 0 shows the button. INVISIBLE rather than GONE keeps
                // the button's space in the other rows.
                if (position == 0) {
                    holder.btPresent.setVisibility(View.VISIBLE);
                } else {
                    holder.btPresent.setVisibility(View.INVISIBLE);
                }

                String sendGoodsName = goods.getSendgoodsName();
                if (!TextUtils.isEmpty(sendGoodsName))
                {
                    holder.mTvPresentInfo.setText(sendGoodsName);
                }else
                {
                    holder.mTvPresentInfo.setText("");
                }

                String restCount = goods.getRestCount();
                String sendCount = goods.getSendCount();
                if (!TextUtils.isEmpty(restCount) && !TextUtils.isEmpty(sendCount)) {
                    int re = Integer.parseInt(restCount);
                    int se = Integer.parseInt(sendCount);
                    // Both counts are parsed as integers. For example, rest 2 and send 3 gives 3 >
                    // 2 and the finished text, while rest 5 and send 3 shows "X3".
                    if (se > re) {
                        holder.mTvSendFinish.setText(mContext.getResources().getString(R.string.txt_send_finish));
                    } else {
                        holder.mTvSendFinish.setText("X" + sendCount);
                    }
                } else {
                    // Clear the count so a recycled row never shows the previous gift's count.
                    holder.mTvSendFinish.setText("");
                }

            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTvPresentInfo;
        private TextView mTvSendFinish;
        private Button btPresent;
    }
}

/*
 * Lists purchasable key bundles, each row showing a count and a price, with a buy button that
 * hands the chosen index and the whole list to the hosting BuyPropsActivity. The context must
 * therefore be that activity, or the cast in the click handler throws when a button is pressed.
 * Clicks from all rows share one timestamp, so presses within a second of the last accepted one
 * are dropped.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.telsaren.BuyPropsActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.Chests;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class PropsAdapter extends BaseAdapter {
    private Context context;
    private List<Chests> list;
    private LayoutInflater layoutInflater;
    /**
     * Holds the time of the last accepted buy click in milliseconds; starting at 0 lets the first
     * click through.
     */
    private long lastClick = 0;

    public PropsAdapter(Context context, List<Chests> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Chests entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = layoutInflater.inflate(
                    R.layout.act_buyprops_listview_item3, null);
            viewHoder.tv1 = (TextView) convertView
                    .findViewById(R.id.one_money);
            viewHoder.tv2 = (TextView) convertView
                    .findViewById(R.id.one_shuliang);
            viewHoder.key_buy1 = (ImageButton) convertView
                    .findViewById(R.id.key_buy1);
            viewHoder.buy_key = (RelativeLayout) convertView
                    .findViewById(R.id.buy_key_one);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        final int index = position;
        viewHoder.tv1.setText("x" + list.get(position).getPropCount() + "");//钥匙数量
        // The price is passed to JudgmentLegal.formatMoney with "0" and 100, and the result is
        // prefixed with a yuan sign.
        viewHoder.tv2.setText("￥" + JudgmentLegal.formatMoney("0", list.get(position).getPropPrice(), 100));

        viewHoder.key_buy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一秒内的重复点击不处理
                if (System.currentTimeMillis() - lastClick > 1000) {
                    // For example, a click 600 ms after an accepted one, on any row, is ignored,
                    // while a click 1200 ms after is accepted and resets the timer.
                    lastClick = System.currentTimeMillis();
                    ((BuyPropsActivity) PropsAdapter.this.context).buyProp(index, list);
                }
            }
        });

        return convertView;
    }

    public class ViewHoder {
        TextView tv1, tv2;
        ImageButton key_buy1;
        RelativeLayout buy_key;
    }
}

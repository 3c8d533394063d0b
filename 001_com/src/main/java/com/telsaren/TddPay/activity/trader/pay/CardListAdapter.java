/*
 * Binds each ResetPayPasswordCardInfo to a row of activity_select_card_item, showing the bank name
 * and a label made from the card type and the card's tail digits. Row clicks are wired through the
 * base adapter's setOnItemClick with the row's model and position.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.ResetPayPasswordCardInfo;

public class CardListAdapter extends BaseRecyclerAdapter<ResetPayPasswordCardInfo, CardListAdapter.ViewHolder> {

    /**
     * Holds only a scratch value: it is overwritten on every bind before it is read.
     */
    String type;

    public CardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.activity_select_card_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResetPayPasswordCardInfo model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_bankName.setText(model.bankName);
        // A cardType of "1001" gives the savings-card label; any other value, null included, gives
        // the credit-card label.
        if ("1001".equals(model.cardType)) {
            type = "储蓄卡";
        } else {
            type = "信用卡";
        }
        // Asterisks are stripped from the masked number, so "****1234" with type "1001" shows as
        // "储蓄卡(尾号1234)".
        vh.tv_cardNo.setText(type + "(尾号" + model.cardNo.replace("*", "") + ")");
        setOnItemClick(vh.rootView, model, position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_cardNo;
        public TextView tv_bankName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_cardNo = (TextView) rootView.findViewById(R.id.tv_cardNo);
            tv_bankName = (TextView) rootView.findViewById(R.id.tv_bankName);
        }

    }
}

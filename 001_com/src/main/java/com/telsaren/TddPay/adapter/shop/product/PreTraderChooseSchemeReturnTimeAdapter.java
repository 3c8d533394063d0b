/*
 * Lists return-time options as strings and highlights the one whose index matches
 * selectTimePostion. onBindViewHolder writes the text and gives the matching index the
 * selected_time_button background with color f33d3c. It gives every other row
 * selected_time_button_2 with first_menu_font_color, then attaches the row click with the option
 * string and its position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;

public class PreTraderChooseSchemeReturnTimeAdapter extends BaseRecyclerAdapter<String, PreTraderChooseSchemeReturnTimeAdapter.ViewHolder> {
    /**
     * Defaults to 0, so the first option is highlighted until the setter runs. The setter only
     * stores the value, so rows change on their next bind.
     */
    private int selectTimePostion;

    public void setSelectTimePostion(int selectTimePostion) {
        this.selectTimePostion = selectTimePostion;
    }

    public PreTraderChooseSchemeReturnTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_time));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_item_time_discount.setText(dataSet.get(position));
        // Both branches set the background and the text color, so a reused holder drops any
        // previous highlight.
        if (selectTimePostion == position) {
            vh.tv_item_time_discount.setBackgroundResource(R.drawable.selected_time_button);
            vh.tv_item_time_discount.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.f33d3c));
        } else {
            vh.tv_item_time_discount.setBackgroundResource(R.drawable.selected_time_button_2);
            vh.tv_item_time_discount.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.first_menu_font_color));
        }
        setOnItemClick(vh.itemView, dataSet.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_time_discount;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_time_discount = (TextView) itemView.findViewById(R.id.tv_item_time_discount);
        }
    }
}

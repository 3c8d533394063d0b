/*
 * Lists discount options as strings, each paired with a sales line from a separate list, and marks
 * one row as recommended and one as selected. Both markers are plain indices set from outside
 * through setIsRecomPosition and setClickPostion. onBindViewHolder compares them with each row's
 * position, so a change appears only when rows are bound again.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class PreTraderChooseSchemeDiscountAdapter extends BaseRecyclerAdapter<String, PreTraderChooseSchemeDiscountAdapter.ViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setClickPostion is called.
     */
    private int clickPostion;
    /**
     * Index of the row that shows the recommendation icon, also 0 by default.
     */
    private int isRecomPosition;
    /**
     * Parallel to dataSet: row i reads its sales text from index i, so this list needs at least as
     * many entries as dataSet, or binding throws IndexOutOfBoundsException. The setter replaces
     * the reference rather than copying the list.
     */
    private List<String> selectSalesList = new ArrayList<>();

    public void setClickPostion(int clickPostion) {
        this.clickPostion = clickPostion;
    }

    public void setIsRecomPosition(int isRecomPosition) {
        this.isRecomPosition = isRecomPosition;
    }

    public void setSelectSalesList(List<String> selectSalesList) {
        this.selectSalesList = selectSalesList;
    }

    public PreTraderChooseSchemeDiscountAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_discount));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_item_discount_discount.setText(dataSet.get(position));
        vh.tv_item_discount_select_sales.setText(selectSalesList.get(position));
        // Both branches set visibility because holders are reused; without the else branch, a row
        // that once showed the icon would keep it.
        if (position == isRecomPosition) {
            vh.iv_item_discount_chose_discount.setVisibility(View.VISIBLE);
        } else {
            vh.iv_item_discount_chose_discount.setVisibility(View.GONE);
        }
        // The selected row gets white text, the selected_discount_background drawable and the
        // trader_preferential_commend icon. Every other row resets to home_text_light_black text,
        // a transparent background and the trader_preferential_commend_chose icon, so a recycled
        // holder loses any old highlight.
        if (clickPostion == position) {
            vh.tv_item_discount_discount.setTextColor(Color.WHITE);
            vh.tv_item_discount_select_sales.setTextColor(Color.WHITE);
            vh.iv_item_discount_chose_discount.setImageResource(R.drawable.trader_preferential_commend);
            vh.rl_item_discount_root.setBackgroundResource(R.drawable.selected_discount_background);
        } else {
            vh.tv_item_discount_discount.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.home_text_light_black));
            vh.tv_item_discount_select_sales.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.home_text_light_black));
            vh.iv_item_discount_chose_discount.setImageResource(R.drawable.trader_preferential_commend_chose);
            vh.rl_item_discount_root.setBackgroundColor(ApplicationContext.getContext().getResources().getColor(R.color.transparent));
        }
        // The click reports the discount string itself and its position, not the paired sales
        // text.
        setOnItemClick(vh.itemView, dataSet.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item_discount_root;
        private TextView tv_item_discount_discount;
        private TextView tv_item_discount_select_sales;
        private ImageView iv_item_discount_chose_discount;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_item_discount_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_discount_root);
            tv_item_discount_discount = (TextView) itemView.findViewById(R.id.tv_item_discount_discount);
            tv_item_discount_select_sales = (TextView) itemView.findViewById(R.id.tv_item_discount_select_sales);
            iv_item_discount_chose_discount = (ImageView) itemView.findViewById(R.id.iv_item_discount_chose_discount);
        }
    }
}

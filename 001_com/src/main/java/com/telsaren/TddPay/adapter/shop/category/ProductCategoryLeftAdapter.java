/*
 * Shows the left-hand list of top-level product categories and highlights the one at
 * selectPosition with a selected background and text color. Other rows get plain background and
 * text colors. Clicks on a row's text are reported through the base adapter's item-click handling
 * with the item and its position.
 */
package com.telsaren.TddPay.adapter.shop.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindGoodsTypeNew;

/**
 * 分类左侧适配器
 */
public class ProductCategoryLeftAdapter extends BaseRecyclerAdapter<ColumnFindGoodsTypeNew,RecyclerView.ViewHolder> {
    /**
     * It starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectPosition;

    public ProductCategoryLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductCategoryLeftViewHolder(inflateRoot(parent, R.layout.item_product_category_left));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductCategoryLeftViewHolder viewHolder = (ProductCategoryLeftViewHolder) holder;
        ColumnFindGoodsTypeNew columnFindGoodsTypeNew = dataSet.get(position);
        if (columnFindGoodsTypeNew != null){
            viewHolder.tv_product_category_left.setText(columnFindGoodsTypeNew.goodsTypeName);

            // Both branches set background and text color, so a recycled row never keeps the
            // highlight of the row it showed before. For example, with selectPosition 2, row 2
            // gets goodsdir_select and c_category_f83a3a, and rows 0 and 1 get c_category_e6e6e6
            // and c_category_1a1a1a.
            if (selectPosition == position){
                viewHolder.tv_product_category_left.setBackgroundResource(R.drawable.goodsdir_select);
                viewHolder.tv_product_category_left.setTextColor(ApplicationContext.getColor(R.color.c_category_f83a3a));
            }else {
                viewHolder.tv_product_category_left.setBackgroundColor(ApplicationContext.getColor(R.color.c_category_e6e6e6));
                viewHolder.tv_product_category_left.setTextColor(ApplicationContext.getColor(R.color.c_category_1a1a1a));
            }
            // The click is bound to the TextView, not to itemView.
            setOnItemClick(viewHolder.tv_product_category_left,columnFindGoodsTypeNew,position);
        }
    }

    /**
     * Only stores the index and does not redraw anything; the new highlight shows once the
     * affected rows are rebound.
     */
    public void setSelectPosition(int position){
        this.selectPosition = position;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class ProductCategoryLeftViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_product_category_left;
        public ProductCategoryLeftViewHolder(View itemView) {
            super(itemView);
            tv_product_category_left = (TextView) itemView.findViewById(R.id.tv_product_category_left);
        }
    }
}

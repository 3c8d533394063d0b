/*
 * Renders a floating navigation row of FloatNaviColumn items with one selected item. The selected
 * item shows its mrImage and every other item shows darkMrImage. Each image's width ratio follows
 * the item count, capped at four, so that at most four items share the row width.
 * setSelectPosition changes the selection and rebinds all items, getSelectPosition reads it back,
 * and clicks go to the base adapter's setOnItemClick.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;

public class Template1063ListAdapter extends BaseRecyclerAdapter<FloatNaviColumn, Template1063ListAdapter.ViewHolder> {

    /**
     * 80 / 8.5 ≈ 9.41, used as the height ratio for every item.
     */
    private static final double MODEL1060_RATIO = 80 / 8.5;
    /**
     * Index of the highlighted item. It starts at 0 and is only changed through setSelectPosition.
     */
    private int selectPosition = 0;

    public Template1063ListAdapter(Context context) {
        super(context);
    }

    /**
     * Calls notifyDataSetChanged so that both the previous and the new selected item are rebound
     * with the correct image.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1063);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FloatNaviColumn data = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The width ratio is min(size, 4): 3 items pass 3, while 7 items pass 4.
        if (dataSet.size() > 4) {
            BaseTemplateHolder.setViewSize(vh.iv_template_1063_list_content, 4, MODEL1060_RATIO);
        } else {
            BaseTemplateHolder.setViewSize(vh.iv_template_1063_list_content, dataSet.size(), MODEL1060_RATIO);
        }
        // The selected item loads mrImage and all the others load darkMrImage.
        if (selectPosition == position) {
            ImageUtil.getInstance().setImage(context, data.mrImage, vh.iv_template_1063_list_content);
        } else {
            ImageUtil.getInstance().setImage(context, data.darkMrImage, vh.iv_template_1063_list_content);
        }
        // Registered on each bind so the base handler receives the current data and position.
        setOnItemClick(vh.iv_template_1063_list_content, data, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1063_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1063_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1063_list_content);
        }
    }
}

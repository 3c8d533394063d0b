/*
 * Draws a navigation bar in which one item is shown as selected and all the others as unselected.
 * Each item's mrImage holds two comma-separated image addresses: the second is used for the
 * selected item and the first for every other item. setSelectPosition stores the selected index
 * and redraws all items. A click is forwarded to the base adapter's setOnItemClick together with
 * the item and its position.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;

/**
 * 导航bar，选中项显示第二张图
 */

public class Template1060ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1061ListAdapter.ViewHolder> {

    /**
     * Index of the selected item. It starts at the first item and is compared against the bind
     * position.
     */
    private int selectPosition = 0;

    public Template1060ListAdapter(Context context) {
        super(context);
    }

    /**
     * Changes the selection and rebinds every item so that the old and the new selected item both
     * switch images. Any int is accepted; a value outside the data range leaves all items
     * unselected.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1061_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateResource data = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The width is derived from the item count, so all items are resized when that count
        // changes.
        BaseTemplateHolder.setViewWidth(vh.iv_template_1061_list_content, dataSet.size());
        if (!TextUtils.isEmpty(data.getMrImage())) {
            // Only a value that splits into exactly two parts loads an image. For example, for
            // "a,b" the selected item loads b and every other item loads a.
            String[] mrImageUrl = data.getMrImage().split(",");
            if (mrImageUrl.length == 2) {
                if (selectPosition == position) {
                    ImageUtil.getInstance().setImage(context, mrImageUrl[1], vh.iv_template_1061_list_content);
                } else {
                    ImageUtil.getInstance().setImage(context, mrImageUrl[0], vh.iv_template_1061_list_content);
                }
            }
        } else {
            // An empty mrImage clears the image, so a recycled view does not keep a previous
            // item's picture.
            vh.iv_template_1061_list_content.setImageDrawable(null);
        }
        // Registered for every item, including one whose image was cleared.
        setOnItemClick(vh.iv_template_1061_list_content, data, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1061_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1061_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1061_list_content);
        }
    }
}

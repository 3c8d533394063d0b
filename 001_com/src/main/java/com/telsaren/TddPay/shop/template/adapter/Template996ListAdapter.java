/*
 * Draws a navigation row of TemplateResource items, each image sized by the item count and a fixed
 * ratio. The current position picks which of two comma-separated addresses in mrImage is shown:
 * the second for the current item and the first for all others. A value without a comma is shown
 * as is for every item. setCurentPosition changes the current item and rebinds all of them.
 * set1061TemplateSet keeps a separate list of Template objects that is filled independently of the
 * bound items.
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
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;

import java.util.ArrayList;
import java.util.List;

public class Template996ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template996ListAdapter.ViewHolder> {

    private static final double MODEL1060_RATIO = 80 / 8.5;  //模块整体的比例  9.41
    /**
     * Compared against each bind position to choose the highlighted image. It starts at the first
     * item.
     */
    private int curentPosition = 0; //当前选中的导航
    /**
     * Created empty and replaced in place by set1061TemplateSet.
     */
    private List<Template> childTemplateSet = new ArrayList<>();//对应的子容器列表

    public Template996ListAdapter(Context context) {
        super(context);

    }

    /**
     * Rebinds every item so that the image choice is recomputed for both the old and the new
     * current item.
     */
    public void setCurentPosition(int position) {
        curentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置对应的子容器列表
     */
    public void set1061TemplateSet(List<Template> list) {
        // Clears and refills the same list instance; no notify call follows, so the bound items
        // are not redrawn. A null list makes addAll throw after the list has already been cleared.
        childTemplateSet.clear();
        childTemplateSet.addAll(list);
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
        int size = dataSet.size();
        String mrImg = data.mrImage;
        //给定比例计算宽高
        BaseTemplateHolder.setViewSize(vh.iv_template_1061_list_content, size, MODEL1060_RATIO);

        if (!TextUtils.isEmpty(mrImg)) {
            if (mrImg.contains(",")) {
                String[] mrImageUrl = mrImg.split(",");
                if (curentPosition == position) {
                    // The length check guards values such as "a,": String.split drops the trailing
                    // empty part, which leaves one element, so the current item falls back to a.
                    ImageUtil.getInstance().setImage(context, mrImageUrl.length > 1 ? mrImageUrl[1] : mrImageUrl[0], vh.iv_template_1061_list_content);
                } else {
                    ImageUtil.getInstance().setImage(context, mrImageUrl[0], vh.iv_template_1061_list_content);
                }
            } else {
                ImageUtil.getInstance().setImage(context, mrImg, vh.iv_template_1061_list_content);
            }
            // The click is registered only when an image address exists.
            setOnItemClick(vh.iv_template_1061_list_content, data, position);
        } else {
            // For an empty mrImage, both the picture and the click listener are cleared so that a
            // recycled view cannot show or act on an earlier item.
            vh.iv_template_1061_list_content.setImageDrawable(null);
            vh.iv_template_1061_list_content.setOnClickListener(null);
        }

    }

    public int getCurentPosition() {
        return curentPosition;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1061_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1061_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1061_list_content);
        }
    }

}

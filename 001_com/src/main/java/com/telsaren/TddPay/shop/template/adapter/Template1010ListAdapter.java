/*
 * Shows all but the first two entries of a TemplateResource list as tappable images inflated from
 * item_template_1010_horizontal. add trims each incoming list before it reaches the base adapter.
 * onBindViewHolder then sizes each image with two fixed ratios, loads its mrImage and redirects to
 * the entry on click.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.List;

/**
 * 横向排列的adapter
 */
public class Template1010ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1010ListAdapter.ViewHolder> {

    /**
     * Both ratios go to BaseTemplateHolder.setViewSize on every bind, and nothing in this class
     * changes them after construction.
     */
    private double itemWidthRatio = 4.571428571428571D;
    private double itemHeightRatio = 4D;

    public Template1010ListAdapter(Context context) {
        super(context);
    }


    @Override
    public void add(List<TemplateResource> dataSet) {
        // A list of two or fewer items adds nothing. When Constant.DEBUG_MODEL is set it throws;
        // otherwise add returns quietly and dataSet is left as it was.
        if (dataSet.size() <= 2) {
            if (Constant.DEBUG_MODEL) {
                throw new RuntimeException("集合长度必须大于2啊亲");
            }
        } else {
            // The first two entries are skipped: five incoming items pass on only those at indexes
            // 2, 3 and 4.
            super.add(dataSet.subList(2, dataSet.size()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflateRoot(viewGroup, R.layout.item_template_1010_horizontal));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final TemplateResource data = dataSet.get(position);
        // Sizing runs on each bind, so a reused holder is sized again before its new image loads.
        BaseTemplateHolder.setViewSize(vh.iv_template_1010_horizontal_item, itemWidthRatio, itemHeightRatio);
        ImageUtil.getInstance().setImage(context, data.mrImage, vh.iv_template_1010_horizontal_item);
        vh.iv_template_1010_horizontal_item.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The click captures this position's entry and redirects with the adapter's
                // context.
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_template_1010_horizontal_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1010_horizontal_item = (ImageView) itemView.findViewById(R.id.iv_template_1010_horizontal_item);
        }

    }
}

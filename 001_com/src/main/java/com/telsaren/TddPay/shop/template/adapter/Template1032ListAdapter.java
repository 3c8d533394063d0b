/*
 * Shows TemplateResource items as a list of single images, inflating one layout per item. Each
 * bind sizes the image from two instance ratios through BaseTemplateHolder.setViewSize, loads
 * mrImage and sets a click that redirects the resource through DynamicRedirectManager with
 * TddPayRedirectParser.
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
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

public class Template1032ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1032ListAdapter.ViewHolder> {
    /**
     * The width and height ratios passed to setViewSize on every bind. They are mutable fields,
     * but nothing in this class changes them.
     */
    private double itemWidthRatio = 3.7209302325581395;
    private double itemHeightRatio = 3.764705882352941;

    public Template1032ListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1032_horizontal));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // The position indexes dataSet directly, so each item is one resource with no offset.
        final TemplateResource data = dataSet.get(position);
        // The size is applied on every bind, so a recycled holder gets the same size whatever item
        // it held before.
        BaseTemplateHolder.setViewSize(vh.iv_template_1032_grid_content, itemWidthRatio, itemHeightRatio);
        ImageUtil.getInstance().setImage(context, data.mrImage, vh.iv_template_1032_grid_content);
        // The listener captures this bind's data and replaces the holder's previous listener. The
        // redirect uses the adapter's own context field.
        vh.iv_template_1032_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(Template1032ListAdapter.this.context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1032_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1032_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1032_grid_content);

        }
    }


}

/*
 * Shows TemplateResource items as a grid of single images, inflating one layout per item. Each
 * bind sizes the image with ratio 8.0 through BaseTemplateHolder, loads mrImage into it and sets a
 * click that hands the resource to DynamicRedirectManager with TddPayRedirectParser.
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

public class Template1023GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1023GridAdapter.ViewHolder> {

    public Template1023GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1023_grid));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataSet directly, so each item is one resource with no offset.
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // The height is set again on every bind, so a recycled view is resized the same way
        // whatever item it held before.
        BaseTemplateHolder.setViewHeight(cur.iv_template_1023_grid_content, 8.0);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1023_grid_content);
        // Each bind sets a new listener that replaces the previous one and captures this item's
        // data. The redirect uses the adapter's context field, not the application context.
        cur.iv_template_1023_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(Template1023GridAdapter.this.context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1023_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1023_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1023_grid_content);
        }
    }
}

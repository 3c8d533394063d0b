/*
 * Shows TemplateResource items as a grid of single images, inflating one layout per item. Each
 * bind sets the image's width and height through BaseTemplateHolder.setViewSize with fixed ratios,
 * loads mrImage and sets a click that redirects the resource through DynamicRedirectManager with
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

public class Template1029GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1029GridAdapter.ViewHolder> {
    public Template1029GridAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1029_grid));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each position reads one resource from dataSet, with no offset.
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // Both dimensions are set on every bind, so a recycled holder is resized the same way.
        // Changing either ratio changes every cell.
        BaseTemplateHolder.setViewSize(cur.iv_template_1029_grid_content, 4.155844, 4.210526);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1029_grid_content);
        // The listener captures this bind's data and replaces any listener left from the holder's
        // previous item. The redirect uses the adapter's own context.
        cur.iv_template_1029_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(Template1029GridAdapter.this.context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1029_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1029_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1029_grid_content);
        }
    }
}

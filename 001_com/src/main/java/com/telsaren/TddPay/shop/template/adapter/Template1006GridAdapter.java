/*
 * Shows a list of TemplateResource entries as tappable images. onCreateViewHolder inflates
 * item_template_grid for each item, and onBindViewHolder reads the entry at the bound position
 * from dataSet, sizes its image view through BaseTemplateHolder and loads the entry's mrImage into
 * it. It then sets a click listener that passes that entry to DynamicRedirectManager together with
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

public class Template1006GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1006GridAdapter.ViewHolder> {

    public Template1006GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflateRoot(viewGroup, R.layout.item_template_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        final ViewHolder vh = (ViewHolder) holder;
        // This runs on every bind, not only when the holder is created, so a recycled view is
        // sized again before it shows a new entry.
        BaseTemplateHolder.setViewHeight(vh.iv_template_1006_grid_item, 4d);
        ImageUtil.getInstance().setImage(context, data.mrImage, vh.iv_template_1006_grid_item);
        // The listener captures this position's entry, so a recycled holder drops the listener for
        // the entry it showed before.
        vh.iv_template_1006_grid_item.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_template_1006_grid_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binding does not search the view tree
            // again.
            iv_template_1006_grid_item = (ImageView) itemView.findViewById(R.id.iv_template_grid_content);
        }

    }
}

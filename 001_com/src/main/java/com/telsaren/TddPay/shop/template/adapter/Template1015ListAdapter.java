/*
 * Lists TemplateResource entries as tappable images, using the same item_template_grid layout and
 * image id as Template1006GridAdapter. onBindViewHolder sizes each image through
 * BaseTemplateHolder with 4, loads the entry's mrImage and sets a click listener that passes the
 * entry to DynamicRedirectManager with TddPayRedirectParser.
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

/**
 * 1015 adapter
 */
public class Template1015ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1015ListAdapter.ViewHolder> {

    public Template1015ListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflateRoot(viewGroup, R.layout.item_template_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position maps straight to dataSet with no offset, unlike the two-item skip in
        // Template1010ListAdapter.
        final TemplateResource data = dataSet.get(position);
        final ViewHolder cur = (ViewHolder) holder;
        // The image is sized again on each bind, so a recycled holder is resized before its new
        // image loads.
        BaseTemplateHolder.setViewHeight(cur.iv_template_grid_content, 4d);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_grid_content);
        // The listener captures this position's entry and redirects with the adapter's context.
        cur.iv_template_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_grid_content);
        }

    }
}

/*
 * Shows TemplateResource entries as tappable images, each inflated from item_template_1021_grid.
 * onBindViewHolder reads the entry at the bound position, sizes its image view through
 * BaseTemplateHolder with 4 and loads the entry's mrImage. It then sets a click listener that
 * passes the entry to DynamicRedirectManager with TddPayRedirectParser.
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

public class Template1021GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1021GridAdapter.ViewHolder> {

    public Template1021GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1021_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        final ViewHolder vh = (ViewHolder) holder;
        // Sizing runs on every bind, so a recycled holder is sized again before it shows a new
        // entry.
        BaseTemplateHolder.setViewHeight(vh.iv_template_1021_grid_content, 4d);
        ImageUtil.getInstance().setImage(context, data.mrImage, vh.iv_template_1021_grid_content);
        // The listener captures this position's entry and redirects with the adapter's context,
        // replacing any listener left from the holder's earlier use.
        vh.iv_template_1021_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_template_1021_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding skips the view-tree search.
            iv_template_1021_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1021_grid_content);
        }

    }
}

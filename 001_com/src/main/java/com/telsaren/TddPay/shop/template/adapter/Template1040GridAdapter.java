/*
 * Binds each TemplateResource to one grid cell with a fixed height ratio, loading its image and
 * redirecting to the resource on a tap. Positions index dataSet directly, one resource per cell.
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

public class Template1040GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1040GridAdapter.ViewHolder> {

    public Template1040GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1040_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rootHolder, int position) {
        final TemplateResource data = dataSet.get(position);
        final ViewHolder holder = (ViewHolder) rootHolder;

        // 32.0/10 is the floating-point ratio 3.2, applied on every bind before the image request,
        // matching the cells of the 1036 banner.
        BaseTemplateHolder.setViewHeight(holder.iv_template_1040_grid_content, 32.0/10);
        ImageUtil.getInstance().setImage(context, data.mrImage, holder.iv_template_1040_grid_content);
        // The listener captures data for this position and is replaced on each bind, so a recycled
        // holder always points at the resource it currently shows.
        holder.iv_template_1040_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    /**
     * Caches the one image view from item_template_1040_grid.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1040_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1040_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1040_grid_content);
        }
    }
}

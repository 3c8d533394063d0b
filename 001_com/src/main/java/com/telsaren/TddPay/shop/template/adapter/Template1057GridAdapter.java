/*
 * Shows each TemplateResource as one grid image sized by two fixed ratios. The image loads from
 * mrImage through ImageUtil, and a click hands the resource to DynamicRedirectManager with
 * TddPayRedirectParser. All per-item work happens in onBindViewHolder, on the single ImageView
 * held by each ViewHolder.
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

public class Template1057GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1057GridAdapter.ViewHolder> {

    /**
     * 64 / 26.0 ≈ 2.4615. The .0 forces floating-point division, since 64 / 26 in integers would
     * give 2.
     */
    private static final double widthRatio = 64 / 26.0;    // 宽度比例
    /**
     * 80 / 49.0 ≈ 1.6327, also kept as a double by the .0.
     */
    private static final double heightRatio = 80 / 49.0;   // 高度比例
    public Template1057GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1057_grid);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;

        // Applied on every bind, so a recycled view is always resized to the same fixed ratios
        // whatever it held before.
        BaseTemplateHolder.setViewSize(cur.iv_template_1057_grid_content, widthRatio, heightRatio);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1057_grid_content);
        // Recreated per bind, so the click redirects with the item currently bound.
        cur.iv_template_1057_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView iv_template_1057_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1057_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1057_grid_content);
        }
    }
}

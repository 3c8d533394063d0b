/*
 * Feeds a banner with one image per TemplateResource. onCreateViewHolder builds a bare ImageView
 * in code, with no layout file. bind, which BaseBannerAdapter calls with an index into dataSet,
 * loads that entry's mrImage and sets a click listener that hands the entry to
 * DynamicRedirectManager.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1008BannerAdapter extends BaseBannerAdapter<TemplateResource,Template1008BannerAdapter.ViewHolder> {

    public Template1008BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The width fills the parent and the height wraps its content; the view is then passed to
        // BaseTemplateHolder with 640 and 200.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        BaseTemplateHolder.setViewHeight(imageView, 640d, 200d);
        return new ViewHolder(imageView);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, int index) {
        final TemplateResource data = dataSet.get(index);
        // The holder's itemView is the ImageView built in onCreateViewHolder, which is why this
        // cast holds.
        ImageUtil.getInstance().setImage(context, data.mrImage, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The redirect uses ApplicationContext.getContext() rather than the adapter's
                // context field.
                DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),
                        data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}

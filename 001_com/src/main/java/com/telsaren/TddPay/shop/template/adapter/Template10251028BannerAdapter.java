/*
 * Drives a banner with one resource per page, whose pages are plain ImageViews created in code
 * rather than inflated. set stores a height ratio supplied by the caller and then hands the list
 * to the base adapter. bind applies that ratio, loads mrImage and sets a click that redirects
 * through DynamicRedirectManager with TddPayRedirectParser.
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

import java.util.List;

public class Template10251028BannerAdapter extends BaseBannerAdapter<TemplateResource, Template10251028BannerAdapter.ViewHolder> {
    private static final int PAGE_SIZE = 1;
    /**
     * The height ratio that bind applies. It stays 1 until set(double, List) supplies a new value.
     */
    private double ratio = 1;

    public Template10251028BannerAdapter(Context context) {
        super(context);
    }

    public void set(double ratio, List<TemplateResource> dataSet) {
        // The ratio is assigned before super.set, so any binding that follows the list change
        // already sees the new value.
        this.ratio = ratio;
        super.set(dataSet);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(lp);
        // FIT_XY stretches the image to fill the whole view, whose height bind sets from ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(iv);
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, final int index) {
        // With one resource per page, the page index is also the dataSet position.
        final TemplateResource data = dataSet.get(index);
        BaseTemplateHolder.setViewHeight(holder.itemView, ratio);
        // The cast holds because onCreateViewHolder makes the ImageView itself the item view.
        ImageUtil.getInstance().setImage(context, data.mrImage, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

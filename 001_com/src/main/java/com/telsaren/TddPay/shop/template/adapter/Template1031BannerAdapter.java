/*
 * Drives a banner whose pages are single ImageViews built in code, one TemplateResource per page.
 * The view's size is set once, at creation, from ratios 640.0 and 160.0. bind therefore only loads
 * mrImage and sets a click that redirects through DynamicRedirectManager with
 * TddPayRedirectParser.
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

public class Template1031BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1031BannerAdapter.ViewHolder> {
    public Template1031BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The height starts as WRAP_CONTENT, and setViewHeight is then applied to the new view.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The size is set here rather than in bind, so it is fixed for the life of the holder and
        // is not applied again when the holder is recycled.
        BaseTemplateHolder.setViewHeight(iv, 640.0, 160.0);
        return new ViewHolder(iv);
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, final int index) {
        // The index is read directly as a dataSet position. This class does not override
        // getPageSize.
        final TemplateResource data = dataSet.get(index);
        // The cast holds because the item view is the ImageView made in onCreateViewHolder.
        ImageUtil.getInstance().setImage(context, data.mrImage, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}

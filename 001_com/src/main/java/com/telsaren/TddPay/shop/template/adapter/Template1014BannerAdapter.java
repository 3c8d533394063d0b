/*
 * Shows a banner with one TemplateResource per page. getPageSize reports one entry per page to
 * BaseBannerAdapter, and onCreateViewHolder builds a stretched full-width ImageView in code. bind
 * loads the entry at the page index and redirects to it on click.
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

public class Template1014BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1014BannerAdapter.ViewHolder> {

    private static final int PAGE_SIZE = 1;

    public Template1014BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, int index) {
        // With one entry per page, the page index is itself the dataSet position: page 4 shows
        // entry 4.
        final TemplateResource data = dataSet.get(index);
        ImageUtil.getInstance().setImage(context, data.mrImage,
                (ImageView) holder.itemView);
        // The click captures this page's entry and redirects with the application context.
        holder.itemView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),
                        data, TddPayRedirectParser.class);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The plain ImageView is the whole item view, which is why bind can cast holder.itemView
        // to ImageView.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The d suffixes make this a floating-point division that gives 1.28; as plain ints, 32 /
        // 25 would truncate to 1.
        BaseTemplateHolder.setViewHeight(imageView, 32d / 25d);
        return new ViewHolder(imageView);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}

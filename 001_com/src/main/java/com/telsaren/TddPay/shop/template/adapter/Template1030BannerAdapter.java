/*
 * Feeds a paged banner that shows two TemplateResource images on each page. getPageSize reports
 * two, and bind turns a page index into positions index*2 and index*2+1. setImageView fills a slot
 * (ratio 2.4615384, mrImage, redirect click) or clears it when the position runs past the end of
 * dataSet. Clicks go to DynamicRedirectManager with TddPayRedirectParser and the application
 * context.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1030BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1030BannerAdapter.ViewHolder> {

    /**
     * Must match the two image views in the layout, because bind fills exactly two slots per page.
     */
    private static final int PAGE_SIZE = 2;


    public Template1030BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1030_viewpager));
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, final int index) {
        // Page 3 covers positions 6 and 7. With seven resources, position 7 is past the end, so
        // the second slot is cleared.
        setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_template_1030_first_img);
        setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_template_1030_second_img);
    }

    private void setImageView(int position, final ImageView iv) {
        // Positions past the end get no image and no click listener.
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            // Both slots of a page get the same height ratio; no slot is treated as a large image.
            BaseTemplateHolder.setViewHeight(iv, 2.4615384);
            ImageUtil.getInstance().setImage(context, data.mrImage, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
                }
            });

        } else {
            // Clearing matters because holders are recycled. Without it, a reused page would still
            // show the previous page's second image and redirect for that page's resource.
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1030_first_img;
        public ImageView iv_template_1030_second_img;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1030_first_img = (ImageView) itemView.findViewById(R.id.iv_template_1030_first_img);
            iv_template_1030_second_img = (ImageView) itemView.findViewById(R.id.iv_template_1030_second_img);
        }
    }
}

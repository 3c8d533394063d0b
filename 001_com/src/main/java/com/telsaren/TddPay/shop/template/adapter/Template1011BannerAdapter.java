/*
 * Pages a TemplateResource list three entries at a time. getPageSize tells BaseBannerAdapter how
 * many entries each page holds, and onCreateViewHolder inflates a page layout with three image
 * slots. bind maps the page index to three consecutive dataSet positions. setImageView then fills
 * each slot with its entry's image and a click listener that redirects to it, or clears the slot
 * when the position has no data.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1011BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1011BannerAdapter.ViewHolder> {

    /**
     * This value is both the count reported by getPageSize and the stride used in bind, so
     * changing it changes both together.
     */
    private static final int PAGE_SIZE = 3;

    public Template1011BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1011_viewpager));
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, int index) {
        // Page index times PAGE_SIZE gives the first entry. For page 2 the slots take positions 6,
        // 7 and 8; with seven entries only the left slot is filled and the other two are cleared.
        setImageView(index * PAGE_SIZE, ((ViewHolder)holder).iv_item_template_1011_viewpager_left);
        setImageView(index * PAGE_SIZE + 1, ((ViewHolder)holder).iv_item_template_1011_viewpager_right_up);
        setImageView(index * PAGE_SIZE + 2, ((ViewHolder)holder).iv_item_template_1011_viewpager_right_below);
    }

    /**
     * Positions at or past the end of the data set are cleared of image and click listener, so a
     * short last page shows only the slots that have data.
     */
    private void setImageView(int position, ImageView iv){
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            // Only a filled slot is sized, with the value 2; a cleared slot keeps whatever size it
            // had before.
            BaseTemplateHolder.setViewHeight(iv, 2d);
            ImageUtil.getInstance().setImage(context, data.mrImage, iv);
            // The listener captures this slot's entry, and the redirect uses the application
            // context rather than the adapter's.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),
                            data, TddPayRedirectParser.class);
                }
            });
        } else {
            // Holders are reused, so without clearing both the image and the listener a recycled
            // page would still show and open the entry from its earlier binding.
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_item_template_1011_viewpager_left;
        public ImageView iv_item_template_1011_viewpager_right_up;
        public ImageView iv_item_template_1011_viewpager_right_below;
        public LinearLayout ll_item_template_1011_viewpager_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_template_1011_viewpager_left = (ImageView) itemView.findViewById(R.id.iv_item_template_1011_viewpager_left);
            iv_item_template_1011_viewpager_right_up = (ImageView) itemView.findViewById(R.id.iv_item_template_1011_viewpager_right_up);
            iv_item_template_1011_viewpager_right_below = (ImageView) itemView.findViewById(R.id.iv_item_template_1011_viewpager_right_below);
            ll_item_template_1011_viewpager_item = (LinearLayout) itemView.findViewById(R.id.ll_item_template_1011_viewpager_item);
        }

    }

}

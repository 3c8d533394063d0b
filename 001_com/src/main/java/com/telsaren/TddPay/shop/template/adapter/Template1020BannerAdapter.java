/*
 * Pages a TemplateResource list three entries per banner page, and each page is inflated from
 * item_template_1020_viewpager with three image slots. getPageSize reports the page size to
 * BaseBannerAdapter. bind maps a page index to three consecutive dataSet positions and sizes the
 * slots. setImageView either loads an entry's image with a click listener that redirects to it, or
 * clears a slot that has no entry.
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

public class Template1020BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1020BannerAdapter.ViewHolder> {

    private static final int PAGE_SIZE = 3;

    public Template1020BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, int index) {
        // For page 1 the slots take positions 3, 4 and 5; any position past the last entry leaves
        // its slot blank.
        setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_template_1020_item_01);
        setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_template_1020_item_02);
        setImageView(index * PAGE_SIZE + 2, ((ViewHolder) holder).iv_template_1020_item_03);
        // Heights are applied on every bind, whether a slot was filled or cleared. The first
        // slot's 2.222222 is half the 4.444444 passed for the other two.
        BaseTemplateHolder.setViewHeight(((ViewHolder) holder).iv_template_1020_item_01, 2.222222d);
        BaseTemplateHolder.setViewHeight(((ViewHolder) holder).iv_template_1020_item_02, 4.444444d);
        BaseTemplateHolder.setViewHeight(((ViewHolder) holder).iv_template_1020_item_03, 4.444444d);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1020_viewpager));
    }

    private void setImageView(int position, ImageView iv) {
        // A position past the end of dataSet clears the slot, so a reused page never shows or
        // opens an entry from an earlier binding. With four entries, for example, page 1 fills
        // only its first slot.
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);

            ImageUtil.getInstance().setImage(context, data.mrImage, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),
                            data, TddPayRedirectParser.class);
                }
            });
        } else {
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_template_1020_item_01;
        private ImageView iv_template_1020_item_02;
        private ImageView iv_template_1020_item_03;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1020_item_01 = (ImageView) itemView.findViewById(R.id.iv_template_1020_item_01);
            iv_template_1020_item_02 = (ImageView) itemView.findViewById(R.id.iv_template_1020_item_02);
            iv_template_1020_item_03 = (ImageView) itemView.findViewById(R.id.iv_template_1020_item_03);
        }

    }

}

/*
 * Feeds a paged banner from a list of TemplateResource and lays five resources onto each page, in
 * a layout with one large image view and four small ones. getPageSize reports five. bind turns a
 * page index into five consecutive dataSet positions and hands each position, with its target
 * view, to setImageView. That method sizes the view, loads the resource's mrImage and sets a click
 * that passes the resource to DynamicRedirectManager with TddPayRedirectParser.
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

public class Template1022BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1022BannerAdapter.ViewHolder> {
    /**
     * Resources per page. Both bind's index arithmetic and the big-image test in setImageView
     * depend on it, so it has to match the five image views in ViewHolder.
     */
    private static final int PAGE_SIZE = 5;
    public Template1022BannerAdapter(final Context context) {
        super(context);
    }
    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1022_viewpager));
    }

    @Override
    protected void bind(final RecyclerView.ViewHolder holder, final int index) {
        // The page index times five gives the first position on the page. Page 2 covers positions
        // 10 to 14, and position 10 goes to the big view.
        setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_item_template_1022_viewpager_big_left);
        // Offsets 1 and 2 go to the views named middle_1 and right_1, and offsets 3 and 4 go to
        // middle_2 and right_2. The data order therefore differs from the field order in
        // ViewHolder.
        setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_item_template_1022_viewpager_middle_1);
        setImageView(index * PAGE_SIZE + 2, ((ViewHolder) holder).iv_item_template_1022_viewpager_right_1);
        setImageView(index * PAGE_SIZE + 3, ((ViewHolder) holder).iv_item_template_1022_viewpager_middle_2);
        setImageView(index * PAGE_SIZE + 4, ((ViewHolder) holder).iv_item_template_1022_viewpager_right_2);

    }
    /**
     * A position at or past the end of dataSet clears that view's image and click listener; only
     * the last page can have unfilled slots.
     */
    private void setImageView(int position, final ImageView iv) {
        // With seven resources, page 1 fills positions 5 and 6 and clears positions 7, 8 and 9.
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            // Only the first slot of a page has a position divisible by five, so only that slot
            // gets ratio 1.6. For example, position 10 gets 1.6 and positions 11 to 14 get 3.2.
            if (position % PAGE_SIZE == 0) {
                //大图
                BaseTemplateHolder.setViewHeight(iv, 1.6);
            } else {
                //小图
                BaseTemplateHolder.setViewHeight(iv, 3.2);
            }
            ImageUtil.getInstance().setImage(context, data.mrImage, iv);
            // Each slot captures its own final data, so each listener redirects with the resource
            // bound to that slot at bind time. The redirect uses the application context, not the
            // adapter's context.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
                }
            });

        } else {
            // Holders are recycled, so without this clearing an empty slot would keep the image
            // and listener from whatever page last used it.
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    /**
     * Looks up the five image views once, when the holder is built, so that bind can reach them
     * without further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_item_template_1022_viewpager_big_left;
        public ImageView iv_item_template_1022_viewpager_middle_1;
        public ImageView iv_item_template_1022_viewpager_middle_2;
        public ImageView iv_item_template_1022_viewpager_right_1;
        public ImageView iv_item_template_1022_viewpager_right_2;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_template_1022_viewpager_big_left = (ImageView) itemView.findViewById(R.id.iv_item_template_1022_viewpager_big_left);
            iv_item_template_1022_viewpager_middle_1 = (ImageView) itemView.findViewById(R.id.iv_item_template_1022_viewpager_middle_1);
            iv_item_template_1022_viewpager_middle_2 = (ImageView) itemView.findViewById(R.id.iv_item_template_1022_viewpager_middle_2);
            iv_item_template_1022_viewpager_right_1 = (ImageView) itemView.findViewById(R.id.iv_item_template_1022_viewpager_right_1);
            iv_item_template_1022_viewpager_right_2 = (ImageView) itemView.findViewById(R.id.iv_item_template_1022_viewpager_right_2);
        }
    }
}

/*
 * Shows one TemplateResource image per banner page with a fixed height ratio and redirects to that
 * resource on a tap. With a page size of one, the page position passed to bind is used directly as
 * the dataSet index.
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

public class Template1034BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1034BannerAdapter.ViewHolder> {

    public Template1034BannerAdapter(Context context) {
        super(context);
    }

    /**
     * One resource per page, so getPageSize reports 1 and bind needs no offset arithmetic.
     */
    private static final int PAGE_SIZE = 1;

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1034_viewpager));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder rootHolder, int position) {
        //load view
        final ViewHolder holder = (ViewHolder) rootHolder;
        setImageView(position, holder.iv_template_1034_list_content);
    }

    /**
     * Sizing, image load and click listener are applied only for an index inside dataSet; an index
     * past the end leaves the view as the previous bind left it.
     */
    private void setImageView(int currentIndex, ImageView imageView) {
        if (currentIndex < dataSet.size()) {
            final TemplateResource data = dataSet.get(currentIndex);
            // The ratio is set before the image request on every bind of a valid index.
            BaseTemplateHolder.setViewHeight(imageView, 3.55555556);
            ImageUtil.getInstance().setImage(context, data.mrImage, imageView);
            // The anonymous listener captures the final local data, and it is replaced on each
            // bind, so a reused holder redirects to the resource it currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
                }
            });
        }
    }

    /**
     * Caches the single image view found in item_template_1034_viewpager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1034_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1034_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1034_list_content);
        }
    }
}

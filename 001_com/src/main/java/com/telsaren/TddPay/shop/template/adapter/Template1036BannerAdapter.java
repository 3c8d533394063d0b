/*
 * Fills banner pages of four TemplateResource images laid out as a two-by-two grid, mapping each
 * page index to four consecutive dataSet entries in reading order. Filled views get a fixed height
 * ratio, their image and a redirect on tap; slots past the end of the data are emptied so a reused
 * page holder shows nothing stale. getPageSize and the offsets in bind both depend on
 * TEMPLATE_1036_PAGE_SIZE.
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

public class Template1036BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1036BannerAdapter.ViewHolder> {

    public Template1036BannerAdapter(Context context) {
        super(context);
    }

    /**
     * Must equal the count of image views bound per page; changing it without adding or removing
     * views in bind and ViewHolder would skip or repeat resources.
     */
    private static final int TEMPLATE_1036_PAGE_SIZE = 4;

    @Override
    protected int getPageSize() {
        return TEMPLATE_1036_PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1036_horizontal));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder rootHolder, int position) {
        final ViewHolder holder = (ViewHolder) rootHolder;
        // Page p maps to indices 4p to 4p+3: page 0 uses 0 to 3, page 1 uses 4 to 7.
        setImageView(position * TEMPLATE_1036_PAGE_SIZE, holder.iv_template_1036_top_left);
        setImageView(position * TEMPLATE_1036_PAGE_SIZE + 1, holder.iv_template_1036_top_right);
        setImageView(position * TEMPLATE_1036_PAGE_SIZE + 2, holder.iv_template_1036_bottom_left);
        setImageView(position * TEMPLATE_1036_PAGE_SIZE + 3, holder.iv_template_1036_bottom_right);
    }

    private void setImageView(int position, final ImageView imageView) {
        // A short last page fills only some views. With 6 resources, page 1 sets just the top two,
        // and the bottom two are cleared.
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            // 32.0 / 10 evaluates to 3.2 in floating point, the same ratio the 1040 grid cells
            // use. The height is only set on filled views, so a cleared slot keeps whatever size
            // it had from an earlier bind.
            BaseTemplateHolder.setViewHeight(imageView, 32.0 / 10);
            ImageUtil.getInstance().setImage(context, data.mrImage, imageView);
            // Each tap redirects to the resource captured in data, using the application context
            // instead of the adapter's context.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
                }
            });
        } else {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Holds the four views in the order bind fills them: top left, top right, bottom left, bottom
     * right.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1036_top_left;
        public ImageView iv_template_1036_top_right;
        public ImageView iv_template_1036_bottom_left;
        public ImageView iv_template_1036_bottom_right;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1036_top_left = (ImageView) itemView.findViewById(R.id.iv_template_1036_top_left);
            iv_template_1036_top_right = (ImageView) itemView.findViewById(R.id.iv_template_1036_top_right);
            iv_template_1036_bottom_left = (ImageView) itemView.findViewById(R.id.iv_template_1036_bottom_left);
            iv_template_1036_bottom_right = (ImageView) itemView.findViewById(R.id.iv_template_1036_bottom_right);
        }
    }
}

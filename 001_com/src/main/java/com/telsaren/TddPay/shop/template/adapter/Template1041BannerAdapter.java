/*
 * Splits TemplateResource items into banner pages of three, one view on the left and two stacked
 * on the right, and binds each page's images with a redirect on tap. bind treats its position as a
 * page index, so page p uses dataSet indices 3p, 3p+1 and 3p+2. Unfilled slots on a short last
 * page are blanked so a reused holder shows nothing from its previous page.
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
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1041BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1052BannerAdapter.ViewHolder> {

    public Template1041BannerAdapter(Context context) {
        super(context);
    }

    /**
     * getPageSize and the three offsets in bind both rely on this value; changing it without
     * changing the views bound per page would skip or repeat resources.
     */
    private static final int PAGE_SIZE = 3;

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1041_list));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder rootHolder, int position) {
        final ViewHolder holder = (ViewHolder) rootHolder;
        // With 7 resources, page 2 asks for indices 6, 7 and 8; only the left view is filled and
        // the two right views are cleared.
        setImageView(position * PAGE_SIZE, holder.iv_template_1041_left);
        setImageView(position * PAGE_SIZE + 1, holder.iv_template_1041_right_top);
        setImageView(position * PAGE_SIZE + 2, holder.iv_template_1041_right_bottom);
    }

    /**
     * No height ratio is set here, so view sizes come only from the inflated layout. Positions
     * past the end of dataSet get an empty view with no click handler.
     */
    private void setImageView(int position, final ImageView imageView) {
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            ImageUtil.getInstance().setImage(context, data.mrImage, imageView);
            // The listener captures this resource and redirects with the application context, so a
            // tap opens exactly the item drawn in this slot.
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
     * Holds the three views in fill order: left, right top, right bottom.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1041_left;
        public ImageView iv_template_1041_right_top;
        public ImageView iv_template_1041_right_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1041_left = (ImageView) itemView.findViewById(R.id.iv_template_1041_left);
            iv_template_1041_right_top = (ImageView) itemView.findViewById(R.id.iv_template_1041_right_top);
            iv_template_1041_right_bottom = (ImageView) itemView.findViewById(R.id.iv_template_1041_right_bottom);
        }
    }
}

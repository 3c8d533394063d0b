/*
 * Binds a list of TemplateResource items to banner pages that each show five images, one view
 * sized differently followed by four alike. bind treats its position as a page index and maps it
 * to five consecutive dataSet indices, so getPageSize and the index arithmetic in bind must stay
 * in step. Each filled view loads the resource image and redirects to that resource on a tap,
 * while slots beyond the data are emptied.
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

public class Template1033BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1033BannerAdapter.ViewHolder> {

    public Template1033BannerAdapter(Context context) {
        super(context);
    }

    /**
     * Must match the number of image views in the ViewHolder and the offsets 0 to 4 used in bind.
     */
    private static final int PAGE_SIZE = 5;

    @Override
    protected void bind(RecyclerView.ViewHolder rootHolder, int position) {
        //load view
        final ViewHolder holder = (ViewHolder) rootHolder;
        //set height
        BaseTemplateHolder.setViewHeight(holder.iv_template_1033_01, 1.230769);
        // The other four views take the ratio 2.461538, exactly twice the first view's 1.230769,
        // so the first view is sized differently from the rest; ratios are reapplied on every
        // bind.
        BaseTemplateHolder.setViewHeight(holder.iv_template_1033_02, 2.461538);
        BaseTemplateHolder.setViewHeight(holder.iv_template_1033_03, 2.461538);
        BaseTemplateHolder.setViewHeight(holder.iv_template_1033_04, 2.461538);
        BaseTemplateHolder.setViewHeight(holder.iv_template_1033_05, 2.461538);
        //set image
        setImageView(position * PAGE_SIZE, holder.iv_template_1033_01);
        setImageView(position * PAGE_SIZE + 1, holder.iv_template_1033_02);
        setImageView(position * PAGE_SIZE + 2, holder.iv_template_1033_03);
        setImageView(position * PAGE_SIZE + 3, holder.iv_template_1033_04);
        setImageView(position * PAGE_SIZE + 4, holder.iv_template_1033_05);
    }

    /**
     * Indices at or past dataSet.size() have no resource. On a short last page, those views have
     * their image and listener cleared.
     */
    private void setImageView(int currentIndex, ImageView imageView) {
        // The clearing branch matters because holders are reused across pages: without it, a slot
        // on a short page would keep the image and click target of whatever page the holder showed
        // before.
        if (currentIndex < dataSet.size()) {
            final TemplateResource data = dataSet.get(currentIndex);
            ImageUtil.getInstance().setImage(context, data.mrImage, imageView);
            // The listener captures this exact resource, so a tap redirects to the item drawn in
            // the view, resolved through TddPayRedirectParser with the application context rather
            // than the adapter's context.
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

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1033_viewpager));
    }

    /**
     * Holds the five image views looked up once per inflated page layout, in the same order bind
     * fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1033_01;
        public ImageView iv_template_1033_02;
        public ImageView iv_template_1033_03;
        public ImageView iv_template_1033_04;
        public ImageView iv_template_1033_05;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1033_01 = (ImageView) itemView.findViewById(R.id.iv_template_1033_01);
            iv_template_1033_02 = (ImageView) itemView.findViewById(R.id.iv_template_1033_02);
            iv_template_1033_03 = (ImageView) itemView.findViewById(R.id.iv_template_1033_03);
            iv_template_1033_04 = (ImageView) itemView.findViewById(R.id.iv_template_1033_04);
            iv_template_1033_05 = (ImageView) itemView.findViewById(R.id.iv_template_1033_05);
        }
    }
}

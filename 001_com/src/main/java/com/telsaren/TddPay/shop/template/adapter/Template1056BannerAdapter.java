/*
 * Lays out TemplateResource items as banner pages with six images per page. The banner base class
 * asks getPageSize for the group size and calls bind with a page index. bind maps that page index
 * onto six consecutive dataSet positions, one for each image slot. setImageView sizes, loads and
 * wires each slot, and it clears any slot whose position lies past the end of the data.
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

public class Template1056BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1056BannerAdapter.ViewHolder> {

    //   与ViewPager相关
    private static final int TEMPLATE_1056_PAGE_SIZE = 6;

    public Template1056BannerAdapter(Context context) {
        super(context);
    }

    /**
     * Reported to BaseBannerAdapter as the number of data items on one page; it must match the six
     * slots filled in bind.
     */
    @Override
    protected int getPageSize() {
        return TEMPLATE_1056_PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1056_viewpager);
        return new ViewHolder(view);
    }

    /**
     * index is a page number, not a data position: page 2 covers dataSet positions 12 through 17.
     */
    @Override
    protected void bind(RecyclerView.ViewHolder holder, int index) {
        ViewHolder view = ((ViewHolder) holder);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE, view.iv_item_template_1056_first_img);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE + 1, view.iv_item_template_1056_second_img);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE + 2, view.iv_item_template_1056_third_img);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE + 3, view.iv_item_template_1056_four_img);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE + 4, view.iv_item_template_1056_five_img);
        setImageView(index * TEMPLATE_1056_PAGE_SIZE + 5, view.iv_item_template_1056_six_img);
    }

    /**
     * 根据position设置imageview显示的资源和webURL
     *
     * @param position
     * @param iv
     */
    private void setImageView(int position, ImageView iv) {
        // Positions past the end of dataSet are not sized or loaded; their image and click
        // listener are cleared.
        if (position < dataSet.size()) {
            final TemplateResource data = dataSet.get(position);
            // The test uses the absolute data position, but because six is a multiple of three it
            // always selects slots one and four of a page. On page 1, for example, positions 6 and
            // 9 get 3.1372549, and positions 7, 8, 10 and 11 get 6.2745098, which is exactly twice
            // that ratio.
            if (position % 3 == 0) {
                BaseTemplateHolder.setViewHeight(iv, 3.1372549);
            } else {
                BaseTemplateHolder.setViewHeight(iv, 6.2745098);
            }
            // Loads the item's mrImage into this slot's ImageView.
            ImageUtil.getInstance().setImage(context, data.mrImage, iv);
            // A plain View.OnClickListener is used here, and the redirect runs with the
            // application context rather than the adapter's context.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
                }
            });
        } else {
            // Holders are reused across pages, so without this a short last page would keep images
            // and clicks left over from an earlier page. For example, with 8 items, page 1 fills
            // positions 6 and 7 and clears the other four slots.
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    /**
     * Holds the six image slots in the order that bind fills them, offsets 0 through 5.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //        ViewPager
        public ImageView iv_item_template_1056_first_img;
        public ImageView iv_item_template_1056_second_img;
        public ImageView iv_item_template_1056_third_img;
        public ImageView iv_item_template_1056_four_img;
        public ImageView iv_item_template_1056_five_img;
        public ImageView iv_item_template_1056_six_img;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each slot is looked up once when the holder is created, by its own id in
            // item_template_1056_viewpager.
            iv_item_template_1056_first_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_first_img);
            iv_item_template_1056_second_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_second_img);
            iv_item_template_1056_third_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_third_img);
            iv_item_template_1056_four_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_four_img);
            iv_item_template_1056_five_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_five_img);
            iv_item_template_1056_six_img = (ImageView) itemView.findViewById(R.id.iv_item_template_1056_six_img);

        }
    }
}

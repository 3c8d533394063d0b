/*
 * Shows one TemplateResource per banner page as a single image. The banner base class calls bind
 * with a page index, which here is used directly as the dataSet position. Each bound image is
 * sized with the max ratio pair, loaded from mrImage through ImageUtil, and given a click handler
 * that redirects through DynamicRedirectManager with TddPayRedirectParser.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1058BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1058BannerAdapter.ViewHolder> {

    // 最大最小宽高比
    private static final double maxWidthRatio = 2.0779220779220777;
    /**
     * ≈ 1.5534; paired with maxWidthRatio when sizing each page's image.
     */
    private static final double maxHeightRatio = 1.5533980582524272;
    /**
     * ≈ 2.6101.
     */
    private static final double minWidthRatio = 2.610072853975293;
    /**
     * 80 / 41.0 ≈ 1.9512.
     */
    private static final double minHeightRatio = 80 / 41.0;

    public Template1058BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1058_list);
        return new ViewHolder(view);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, int index) {
        // Each page holds exactly one item, so page index and data position are the same; for
        // example, page 3 shows dataSet.get(3).
        final TemplateResource data = dataSet.get(index);
        ImageView iv = ((ViewHolder) holder).iv_template_1058_content;

        // Only the max pair (≈ 2.0779 and ≈ 1.5534) is applied in bind.
        BaseTemplateHolder.setViewSize(iv, maxWidthRatio, maxHeightRatio);
        ImageUtil.getInstance().setImage(context, data.mrImage, iv);
        // Replaced on each bind so the redirect always uses the item on this page.
        iv.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_template_1058_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1058_content = (ImageView) itemView.findViewById(R.id.iv_template_1058_content);

        }
    }
}

/*
 * Shows each TemplateResource as one list image with a fixed width ratio and height ratio.
 * onBindViewHolder sizes the image, loads mrImage through ImageUtil and sets a click handler. The
 * click sends the bound resource to DynamicRedirectManager with TddPayRedirectParser. Each
 * ViewHolder holds only the single ImageView from item_template_1061_list.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

public class Template1061ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1061ListAdapter.ViewHolder> {

    /**
     * 16 / 4.9 ≈ 3.2653; the divisor is a double, so the division keeps its fraction.
     */
    private static final double MODEL1061_IMAGE_WIDTH_RADIO = 16/4.9; //底图宽度的比例
    /**
     * 20 / 8.0 = 2.5.
     */
    private static final double MODEL1061_RATIO = 20/8.0; //高度的比例

    public Template1061ListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1061_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // Resized on every bind, so a recycled view never keeps the size it had for another item.
        BaseTemplateHolder.setViewSize(cur.iv_template_1061_list_content, MODEL1061_IMAGE_WIDTH_RADIO, MODEL1061_RATIO);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1061_list_content);
        // Built anew per bind, so each click uses the data captured for this position.
        cur.iv_template_1061_list_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView iv_template_1061_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1061_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1061_list_content);
        }
    }
}

/*
 * Shows each TemplateResource as a single image sized by a fixed ratio, loads its mrImage through
 * ImageUtil, and on click passes that resource to DynamicRedirectManager with
 * TddPayRedirectParser. Holders are created from one layout, and all per-item work happens in
 * onBindViewHolder.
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

public class Template1055ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1055ListAdapter.ViewHolder> {

    public Template1055ListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1055_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // 16 / 5.0 is 3.2, so the same ratio is passed for both dimensions; floating-point
        // division keeps the fraction that integer 16 / 5 would lose.
        BaseTemplateHolder.setViewSize(cur.iv_template_1055_list_content, 16 / 5.0, 16 / 5.0);

        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1055_list_content);
        // Replaced on each bind, so the captured data always matches the item now shown;
        // LazyOnClickListener routes the click to onLazyClick.
        cur.iv_template_1055_list_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1055_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1055_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1055_list_content);
        }
    }
}

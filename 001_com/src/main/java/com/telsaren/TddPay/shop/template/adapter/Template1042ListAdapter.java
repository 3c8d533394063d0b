/*
 * Binds each TemplateResource to a list item sized by two fixed values, loads its image and opens
 * the resource through DynamicRedirectManager on a tap. Unlike the other list and grid adapters
 * here, it calls BaseTemplateHolder.setViewSize rather than setViewHeight.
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

public class Template1042ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1042ListAdapter.ViewHolder> {

    public Template1042ListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_1042_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rootHolder, int position) {
        final TemplateResource data = dataSet.get(position);
        final ViewHolder holder = (ViewHolder) rootHolder;

        // Both 3.368421 and 3.2 are passed on every bind, before the image request.
        BaseTemplateHolder.setViewSize(holder.iv_template_1042_list_content, 3.368421, 3.2);
        ImageUtil.getInstance().setImage(context, data.mrImage, holder.iv_template_1042_list_content);
        // The lazy listener uses the adapter's context and is replaced on each bind, so a recycled
        // row redirects to the resource it currently shows.
        holder.iv_template_1042_list_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    /**
     * Caches the single image view from item_template_1042_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1042_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1042_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1042_list_content);
        }
    }

}

/*
 * Shows every TemplateResource except the first two as grid cells of a fixed proportion, each
 * opening its resource on a tap. The add override trims the incoming list before it reaches the
 * base adapter, so dataSet positions here are offset by two from the caller's list.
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
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.List;

public class Template1039GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1024GridAdapter.ViewHolder> {

    public Template1039GridAdapter(Context context) {
        super(context);
    }

    /**
     * With 5 resources, indices 2, 3 and 4 are passed on and become positions 0 to 2. A list of
     * two or fewer adds nothing, and in debug mode it throws a RuntimeException instead.
     */
    @Override
    public void add(List<TemplateResource> moreData) {
        // only the resources after the first two go into the grid
        if (moreData.size() <= 2) {
            if (Constant.DEBUG_MODEL) throw new RuntimeException("集合长度必须大于2啊亲");
        } else {
            // subList returns a view backed by moreData rather than a copy of it.
            super.add(moreData.subList(2, moreData.size()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rootHolder, int position) {
        final TemplateResource data = dataSet.get(position);
        final ViewHolder holder = (ViewHolder) rootHolder;

        // This two-argument form passes 640.0 and 260.0 instead of a single ratio, on every bind
        // before the image request.
        BaseTemplateHolder.setViewHeight(holder.iv_template_grid_content, 640.0, 260.0);

        ImageUtil.getInstance().setImage(context, data.mrImage, holder.iv_template_grid_content);
        // The lazy listener redirects through the adapter's own context to the resource captured
        // for this position.
        holder.iv_template_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_grid_content);
        }
    }
}

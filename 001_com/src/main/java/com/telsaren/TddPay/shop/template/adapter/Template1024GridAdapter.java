/*
 * Shows a grid of TemplateResource images. add drops the first two resources of each list it
 * receives and passes only the rest to the base adapter. Binding sizes each image with the ratios
 * 0.65 and 0.25, loads mrImage and sets a click that redirects through DynamicRedirectManager with
 * TddPayRedirectParser.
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

public class Template1024GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1024GridAdapter.ViewHolder> {


    public Template1024GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_grid));
    }

    @Override
    public void add(List<TemplateResource> dataSet) {
        // A list of two or fewer resources has nothing left after the skip. When
        // Constant.DEBUG_MODEL is set, add throws; otherwise it returns and nothing is added. A
        // list of five resources adds positions 2, 3 and 4, which gives three grid cells.
        if (dataSet.size() <= 2) {
            if (Constant.DEBUG_MODEL) {
                throw new RuntimeException("集合长度必须大于2啊亲");
            }
            return;
        }
        // the grid shows everything after the first two resources
        super.add(dataSet.subList(2, dataSet.size()));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // For data that came through add, positions count from the trimmed list, so position 0 is
        // the third resource of the list that was passed in.
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // Unlike the other grids, this one passes two ratios. Both are applied again on every
        // bind, so recycled cells keep the same shape.
        BaseTemplateHolder.setViewHeight(cur.iv_template_grid_content, 0.65, 0.25);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_grid_content);
        cur.iv_template_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(Template1024GridAdapter.this.context, data, TddPayRedirectParser.class);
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

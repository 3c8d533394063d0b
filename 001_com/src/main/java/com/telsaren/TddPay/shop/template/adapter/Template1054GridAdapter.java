/*
 * Shows each TemplateResource as one clickable image in a row whose item width depends on how many
 * items the adapter holds. Each bind sizes the image through BaseTemplateHolder and then overrides
 * its layout width: one fifth of the screen when there are fewer than six items, and a fixed 72dp
 * otherwise. It then loads mrImage through ImageUtil and attaches a click handler that sends the
 * bound item to DynamicRedirectManager. The adapter's context must be an Activity, because binding
 * reads display metrics from its window manager.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

public class Template1054GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1054GridAdapter.ViewHolder> {

    public Template1054GridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_template_1054_grid);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TemplateResource data = dataSet.get(position);
        ViewHolder cur = (ViewHolder) holder;
        // The height is sized first through BaseTemplateHolder; the width assignments below then
        // write to the same layout params.
        BaseTemplateHolder.setViewHeight(cur.iv_template_1054_grid_content, 4.266667);
        int size1054 = dataSet.size();
        // Filled from the Activity's default display only to get the density; the cast throws
        // ClassCastException if the adapter was built with a non-Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = ActivityUtil.getScreenWidth();//得到屏幕的宽度（单位：PX）
        // Example: a 1080px-wide screen gives 1080 / 5 = 216px per item.
        int columnWidth = widthPixels / 5; //当item总数小于6时，每个item的宽度是页面宽度÷5
        float density = dm.density;
        // 72dp converted to pixels and truncated; at density 2.75 this is 198px, and at density 3
        // it is 216px.
        int itemWidth = (int) (72 * density);
        if (size1054 < 6) { //当小于6时，宽度为页面宽度÷5
            cur.iv_template_1054_grid_content.getLayoutParams().width = columnWidth;
        } else { //当大于等于6时，宽度定为固定值72dp
            cur.iv_template_1054_grid_content.getLayoutParams().width = itemWidth;
        }

        ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1054_grid_content);
        // A new listener is attached on every bind, so a recycled holder always redirects with the
        // item it currently shows.
        cur.iv_template_1054_grid_content.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_template_1054_grid_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_template_1054_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1054_grid_content);
        }
    }
}

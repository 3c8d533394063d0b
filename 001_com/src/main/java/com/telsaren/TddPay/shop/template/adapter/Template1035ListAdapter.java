/*
 * Lays out TemplateResource images as cells whose width depends on how many items there are, each
 * opening its resource through DynamicRedirectManager on a tap. onBindViewHolder reads display
 * density from the adapter's context, which it casts to Activity, so the adapter must be built
 * with an Activity or binding throws a ClassCastException.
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

public class Template1035ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1035ListAdapter.ViewHolder> {

    public Template1035ListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_template_grid));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rootHolder, int position) {
        // position indexes dataSet directly; there is no paging here.
        final TemplateResource data = dataSet.get(position);
        final ViewHolder holder = (ViewHolder) rootHolder;

        BaseTemplateHolder.setViewHeight(holder.iv_template_grid_content, 2.41509);

        // Filled from the activity's default display; only density is used, to turn 120dp into
        // pixels below.
        DisplayMetrics dm = new DisplayMetrics();
        (((Activity) context)).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = ActivityUtil.getScreenWidth();
        // Integer division, so a 1080 px screen gives 360 px per cell and any remainder is
        // dropped.
        int width = screenWidth / 3;
        // Despite its name this value is used as a width; at density 3.0 it is 360 px.
        int height = (int) (120 * dm.density);

        // fewer than four items share the screen width in thirds, otherwise each gets a fixed 120dp
        if (dataSet.size() < 4) {
            // The width is written into the existing layout params object after the height ratio
            // call above, on every bind.
            holder.iv_template_grid_content.getLayoutParams().width = width;
        } else {
            holder.iv_template_grid_content.getLayoutParams().width = height;
        }

        ImageUtil.getInstance().setImage(context, data.mrImage, holder.iv_template_grid_content);
        // Uses LazyOnClickListener, and the redirect goes through the adapter's own context rather
        // than the application context.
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

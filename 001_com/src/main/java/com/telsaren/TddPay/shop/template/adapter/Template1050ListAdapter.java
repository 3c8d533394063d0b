/*
 * Shows resources as image items in a list whose width depends on how many items there are. Each
 * bind sets a height ratio, then picks a width from the total item count. With fewer than three
 * items, each takes half the screen width. Otherwise each takes a fixed density-scaled width. The
 * item then loads its image and redirects on tap.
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

public class Template1050ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1050ListAdapter.ViewHolder> {
  
  public Template1050ListAdapter(Context context) {
    super(context);
  }
  
  class ViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView iv_template_1050_list_content;
    
    public ViewHolder(View itemView) {
      super(itemView);
      iv_template_1050_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1050_list_content);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1050_list));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every bind recomputes the width from the full dataSet size, so changing the item count
    // changes the width of all items as they are rebound.
    final TemplateResource data = dataSet.get(position);
    ViewHolder cur = (ViewHolder) holder;
    BaseTemplateHolder.setViewHeight(cur.iv_template_1050_list_content, 4.0);
    int size1050 = dataSet.size();
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Screen width comes from ActivityUtil, while the density comes from the display metrics
    // filled in just above.
    int widthPixels = ActivityUtil.getScreenWidth();
    int columnWidth = widthPixels / 2;
    // With density 3.0, itemWidth is 360 px. On a 1080 px screen columnWidth is 540 px, so two
    // items get 540 px each and three items get 360 px each.
    int itemWidth = (int) (dm.density * 120);
    // 少于3个时每项占半屏宽，否则固定120dp宽
    if (size1050 < 3) {
      // The width is written straight into the view's existing layout params, which must already
      // be present on the inflated view.
      cur.iv_template_1050_list_content.getLayoutParams().width = columnWidth;
    } else {
      cur.iv_template_1050_list_content.getLayoutParams().width = itemWidth;
    }
    ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1050_list_content);
    cur.iv_template_1050_list_content.setOnClickListener(new LazyOnClickListener() {
      @Override
      public void onLazyClick(View v) {
        DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
      }
    });
  }
}

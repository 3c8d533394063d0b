/*
 * Shows each resource as a single image cell in a grid. onCreateViewHolder inflates one layout for
 * every position. onBindViewHolder takes the resource at that position from dataSet, applies a
 * height ratio to the image, loads the resource image and installs a click listener. A tap
 * redirects through DynamicRedirectManager using the adapter's context.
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

public class Template1049GridAdapter extends BaseRecyclerAdapter<TemplateResource, Template1049GridAdapter.ViewHolder> {
  
  public Template1049GridAdapter(Context context) {
    super(context);
  }
  
  class ViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * The holder finds the image view once at creation, so binding only updates its size, picture
     * and listener.
     */
    public ImageView iv_template_1049_grid_content;
    
    public ViewHolder(View itemView) {
      super(itemView);
      iv_template_1049_grid_content = (ImageView) itemView.findViewById(R.id.iv_template_1049_grid_content);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1049_grid));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The position is used directly as an index into dataSet, with no range check in this method.
    final TemplateResource data = dataSet.get(position);
    ViewHolder cur = (ViewHolder) holder;
    // The height ratio is applied on every bind, before the image is loaded into the view.
    BaseTemplateHolder.setViewHeight(cur.iv_template_1049_grid_content, 1.4222222222222223);
    ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1049_grid_content);
    // A new listener is attached on each bind, replacing the one from any item this holder showed
    // before.
    cur.iv_template_1049_grid_content.setOnClickListener(new LazyOnClickListener() {
      @Override
      public void onLazyClick(View v) {
        DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
      }
    });
  }
}

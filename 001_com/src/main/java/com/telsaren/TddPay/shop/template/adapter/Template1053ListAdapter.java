/*
 * Shows each resource as one image item in a list. onCreateViewHolder inflates a single layout for
 * every position. onBindViewHolder sizes the image with a fixed ratio pair, loads the resource
 * image at that position and sets a click listener. A tap redirects to the resource through
 * DynamicRedirectManager, using the adapter's context and TddPayRedirectParser.class.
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

public class Template1053ListAdapter extends BaseRecyclerAdapter<TemplateResource, Template1053ListAdapter.ViewHolder> {
  
  public Template1053ListAdapter(Context context) {
    super(context);
  }
  
  class ViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * The holder caches the image view at creation, so repeated binds skip the lookup.
     */
    public ImageView iv_template_1053_list_content;
    
    public ViewHolder(View itemView) {
      super(itemView);
      iv_template_1053_list_content = (ImageView) itemView.findViewById(R.id.iv_template_1053_list_content);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1053_list));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The resource is read by position and held as final, so the listener below redirects to this
    // item even after the holder is rebound.
    final TemplateResource data = dataSet.get(position);
    ViewHolder cur = (ViewHolder) holder;
    // Both ratios are applied on every bind, so a recycled holder is resized before its new image
    // loads.
    BaseTemplateHolder.setViewSize(cur.iv_template_1053_list_content, 1.82857143, 2.66666667);
    ImageUtil.getInstance().setImage(context, data.mrImage, cur.iv_template_1053_list_content);
    cur.iv_template_1053_list_content.setOnClickListener(new LazyOnClickListener() {
      @Override
      public void onLazyClick(View v) {
        DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
      }
    });
  }
}

/*
 * Lays out resources in a grid whose cells alternate between two layouts by position.
 * getItemViewType gives even positions the first type and odd positions the second.
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder re-derives the
 * type from the position, casts the holder to match, sizes the image with that type's ratio pair,
 * loads the resource image and attaches a click listener that redirects. All data comes from the
 * base class's dataSet.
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

public class Template1046GridAdapter extends BaseRecyclerAdapter<TemplateResource, RecyclerView.ViewHolder> {
  
  // ItemType
  private final int IV_ITEM_1 = 1;
  /**
   * These two fields are final and set from literals, which makes them constant variables. That is
   * what allows them to appear as case labels in the switches below.
   */
  private final int IV_ITEM_2 = 2;
  
  public Template1046GridAdapter(Context context) {
    super(context);
  }
  
  class ViewHolder1 extends RecyclerView.ViewHolder {
    
    public ImageView iv_template_1046_grid_content1;
    
    public ViewHolder1(View itemView) {
      super(itemView);
      iv_template_1046_grid_content1 = (ImageView) itemView.findViewById(R.id.iv_template_1046_grid_content1);
    }
  }
  
  class ViewHolder2 extends RecyclerView.ViewHolder {
    
    public ImageView iv_template_1046_grid_content2;
    
    public ViewHolder2(View itemView) {
      super(itemView);
      iv_template_1046_grid_content2 = (ImageView) itemView.findViewById(R.id.iv_template_1046_grid_content2);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only the two values returned by getItemViewType reach this switch, so one of the cases
    // always assigns the holder.
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case IV_ITEM_1:
        holder = new ViewHolder1(inflateRoot(parent, R.layout.item_template_1046_grid1));
        break;
      case IV_ITEM_2:
        holder = new ViewHolder2(inflateRoot(parent, R.layout.item_template_1046_grid2));
        break;
    }
    return holder;
  }
  
  @Override
  public int getItemViewType(int position) {
    // Parity decides the layout: position 0 gives type 1, position 3 gives type 2, position 4
    // gives type 1 again.
    return position % 2 == 0 ? IV_ITEM_1 : IV_ITEM_2;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The resource is captured as final so that each cell's listener redirects to the item that
    // was bound to it.
    final TemplateResource data = dataSet.get(position);
    int type = getItemViewType(position);
    switch (type) {
      case IV_ITEM_1:
        ViewHolder1 cur1 = (ViewHolder1) holder;
        // The two cell types share the second ratio, 2.90909091, and differ only in the first:
        // 1.77777778 here versus 2.28571429 for odd positions.
        BaseTemplateHolder.setViewSize(cur1.iv_template_1046_grid_content1, 1.77777778, 2.90909091);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur1.iv_template_1046_grid_content1);
        cur1.iv_template_1046_grid_content1.setOnClickListener(new LazyOnClickListener() {
          @Override
          public void onLazyClick(View v) {
            // Unlike the banner adapters, the redirect here is given the adapter's own context.
            DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
          }
        });
        break;
      case IV_ITEM_2:
        ViewHolder2 cur2 = (ViewHolder2) holder;
        BaseTemplateHolder.setViewSize(cur2.iv_template_1046_grid_content2, 2.28571429, 2.90909091);
        ImageUtil.getInstance().setImage(context, data.mrImage, cur2.iv_template_1046_grid_content2);
        cur2.iv_template_1046_grid_content2.setOnClickListener(new LazyOnClickListener() {
          @Override
          public void onLazyClick(View v) {
            DynamicRedirectManager.getInstance().redirect(context, data, TddPayRedirectParser.class);
          }
        });
        break;
    }
  }
}

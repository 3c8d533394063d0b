/*
 * Shows resources in a paged banner where each page holds two image slots side by side. The banner
 * base asks getPageSize for the slot count, creates one holder per page from the two-slot layout,
 * and calls bind with a page index. bind maps page i to dataSet positions 2i and 2i+1. Each filled
 * slot loads the resource's image and redirects through DynamicRedirectManager when tapped. Slots
 * that fall past the end of the data are blanked.
 */
package com.telsaren.TddPay.shop.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.TemplateResource;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1043BannerAdapter extends BaseBannerAdapter<TemplateResource,
        Template1043BannerAdapter.ViewHolder> {
  
  /**
   * Slots per page. bind multiplies the page index by this value, so it must equal the number of
   * ImageViews the page layout provides.
   */
  private static final int PAGE_SIZE = 2;
  
  public Template1043BannerAdapter(Context context) {
    super(context);
  }
  
  @Override
  protected int getPageSize() {
    return PAGE_SIZE;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1043_viewpager));
  }
  
  @Override
  protected void bind(RecyclerView.ViewHolder holder, int index) {
    // index is a page number, not a data position. Page 1 reads position 2 here and position 3 on
    // the next line.
    setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_item_template_1043_viewpager_first);
    setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_item_template_1043_viewpager_second);
  }
  
  /**
   * Fills one slot from dataSet or resets it. The reset branch matters because RecyclerView reuses
   * holders: without it, a slot that showed an item on an earlier page would keep that image and
   * its click target.
   */
  private void setImageView(int position, ImageView iv) {
    // With 5 items, the last page (index 2) has only item 4. Position 5 gets no image and no
    // click listener.
    if (position < dataSet.size()) {
      BaseTemplateHolder.setViewHeight(iv, 2.13333333);
      // The final local lets the anonymous listener capture the resource chosen at bind time, so a
      // later tap goes to this item.
      final TemplateResource data = dataSet.get(position);
      ImageUtil.getInstance().setImage(context, data.mrImage, iv);
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The redirect is given the application-wide context rather than the adapter's own
          // context.
          DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
        }
      });
    } else {
      iv.setImageDrawable(null);
      iv.setOnClickListener(null);
    }
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView iv_item_template_1043_viewpager_first;
    public ImageView iv_item_template_1043_viewpager_second;
    
    public ViewHolder(View itemView) {
      super(itemView);
      iv_item_template_1043_viewpager_first = (ImageView) itemView.findViewById(R.id.iv_item_template_1043_viewpager_first);
      iv_item_template_1043_viewpager_second = (ImageView) itemView.findViewById(R.id.iv_item_template_1043_viewpager_second);
    }
  }
}

/*
 * Shows resources in a paged banner that lays out five image slots per page. The banner base reads
 * the page size from getPageSize and calls bind once per page with its index. bind turns page i
 * into dataSet positions 5i through 5i+4, one per slot in fixed order. setImageView either loads
 * the resource's image and attaches a redirect on tap, or blanks the slot when the position is
 * beyond the data. Unlike the neighbouring banner adapters, no size ratio is applied to the slots.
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
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class Template1044BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1045BannerAdapter.ViewHolder> {
  
  /**
   * Slots per page. This must match both the offsets used in bind and the five ImageViews found in
   * the holder.
   */
  private static final int PAGE_SIZE = 5;
  
  public Template1044BannerAdapter(Context context) {
    super(context);
  }
  
  @Override
  protected int getPageSize() {
    return PAGE_SIZE;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1044_viewpager));
  }
  
  @Override
  protected void bind(RecyclerView.ViewHolder holder, int index) {
    // Page 0 covers positions 0 to 4 and page 2 covers positions 10 to 14. The added offset is the
    // slot's place within the page.
    setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_item_template_1044_viewpager_first);
    setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_item_template_1044_viewpager_second);
    setImageView(index * PAGE_SIZE + 2, ((ViewHolder) holder).iv_item_template_1044_viewpager_third);
    setImageView(index * PAGE_SIZE + 3, ((ViewHolder) holder).iv_item_template_1044_viewpager_four);
    setImageView(index * PAGE_SIZE + 4, ((ViewHolder) holder).iv_item_template_1044_viewpager_five);
  }
  
  /**
   * Each call handles exactly one slot. Every slot is either filled or cleared, so a recycled page
   * never shows leftover images or handlers from an item it displayed before.
   */
  private void setImageView(int position, ImageView iv) {
    // Positions at or past dataSet.size() are cleared. With 7 items, page 1 fills only the first
    // and second slots and clears the other three.
    if (position < dataSet.size()) {
      // Made final so the click listener keeps this slot's resource rather than reading dataSet
      // again when it is tapped.
      final TemplateResource data = dataSet.get(position);
      ImageUtil.getInstance().setImage(context, data.mrImage, iv);
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The tap redirects through the shared manager, passing the application context and
          // TddPayRedirectParser.class.
          DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
        }
      });
    } else {
      // Clearing the image and removing the listener makes an empty slot inert.
      iv.setImageDrawable(null);
      iv.setOnClickListener(null);
    }
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * The holder caches the five slot views once at creation, so bind does no view lookups when a
     * page is reused.
     */
    public ImageView iv_item_template_1044_viewpager_first;
    public ImageView iv_item_template_1044_viewpager_second;
    public ImageView iv_item_template_1044_viewpager_third;
    public ImageView iv_item_template_1044_viewpager_four;
    public ImageView iv_item_template_1044_viewpager_five;
    
    public ViewHolder(View itemView) {
      super(itemView);
      iv_item_template_1044_viewpager_first = (ImageView) itemView.findViewById(R.id.iv_item_template_1044_viewpager_first);
      iv_item_template_1044_viewpager_second = (ImageView) itemView.findViewById(R.id.iv_item_template_1044_viewpager_second);
      iv_item_template_1044_viewpager_third = (ImageView) itemView.findViewById(R.id.iv_item_template_1044_viewpager_third);
      iv_item_template_1044_viewpager_four = (ImageView) itemView.findViewById(R.id.iv_item_template_1044_viewpager_four);
      iv_item_template_1044_viewpager_five = (ImageView) itemView.findViewById(R.id.iv_item_template_1044_viewpager_five);
    }
  }
}

/*
 * Shows resources in a paged banner with three image slots per page: left, middle and right. The
 * banner base takes the page size from getPageSize and calls bind with each page index. bind maps
 * page i to dataSet positions 3i, 3i+1 and 3i+2. A slot with data is given a height ratio, loads
 * its image and redirects on tap. A slot past the end of the data has its image and listener
 * cleared.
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

public class Template1045BannerAdapter extends BaseBannerAdapter<TemplateResource,
                Template1045BannerAdapter.ViewHolder> {
  
  /**
   * Slots per page. The offsets in bind and the three holder views depend on this being 3.
   */
  private static final int PAGE_SIZE = 3;
  
  public Template1045BannerAdapter(Context context) {
    super(context);
  }
  
  // 自定义ViewHolder
  public class ViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Slot views are looked up once in the constructor and reused for every page this holder later
     * displays.
     */
    public ImageView iv_item_template_1045_viewpager_left;
    public ImageView iv_item_template_1045_viewpager_middle;
    public ImageView iv_item_template_1045_viewpager_right;
    
    public ViewHolder(View view) {
      super(view);
      iv_item_template_1045_viewpager_left = (ImageView) view.findViewById(R.id.iv_item_template_1045_viewpager_left);
      iv_item_template_1045_viewpager_middle = (ImageView) view.findViewById(R.id.iv_item_template_1045_viewpager_middle);
      iv_item_template_1045_viewpager_right = (ImageView) view.findViewById(R.id.iv_item_template_1045_viewpager_right);
    }
  }
  
  @Override
  protected int getPageSize() {
    return PAGE_SIZE;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1045_viewpager));
  }
  
  @Override
  protected void bind(RecyclerView.ViewHolder holder, int index) {
    // Page 1 maps to positions 3, 4 and 5 across left, middle and right.
    setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_item_template_1045_viewpager_left);
    setImageView(index * PAGE_SIZE + 1, ((ViewHolder) holder).iv_item_template_1045_viewpager_middle);
    setImageView(index * PAGE_SIZE + 2, ((ViewHolder) holder).iv_item_template_1045_viewpager_right);
  }
  
  /**
   * Reads the shared dataSet by absolute position. The size check is the only guard against
   * reading past the end on the last, partly filled page.
   */
  private void setImageView(int position, ImageView iv) {
    // With 7 items, page 2 fills only the left slot. Middle and right get no image and no click
    // listener.
    if (position < dataSet.size()) {
      final TemplateResource data = dataSet.get(position);
      // The height ratio is applied before the image load starts, and only to slots that carry
      // data.
      BaseTemplateHolder.setViewHeight(iv, 2.29);
      ImageUtil.getInstance().setImage(context, data.mrImage, iv);
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
        }
      });
    } else {
      // Both the image and the listener are reset, so a holder reused from a full page does not
      // keep stale content in its empty slots.
      iv.setImageDrawable(null);
      iv.setOnClickListener(null);
    }
  }
}

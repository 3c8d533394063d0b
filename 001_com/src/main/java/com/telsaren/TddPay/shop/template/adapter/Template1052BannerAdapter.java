/*
 * Shows resources in a paged banner with a single image slot per page. The banner base gets the
 * page size from getPageSize and calls bind with each page index. Because there is one slot per
 * page, the page index equals the data position. A filled slot receives a width-and-height ratio
 * pair, loads its image and redirects on tap.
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

public class Template1052BannerAdapter extends BaseBannerAdapter<TemplateResource, Template1052BannerAdapter.ViewHolder> {
  
  /**
   * With one slot per page, the page count equals the item count and index times PAGE_SIZE equals
   * the index itself.
   */
  private static final int PAGE_SIZE = 1;
  
  public Template1052BannerAdapter(Context context) {
    super(context);
  }

  @Override
  protected int getPageSize() {
    return PAGE_SIZE;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_template_1052_list));
  }

  @Override
  protected void bind(RecyclerView.ViewHolder holder, int index) {
    // Page 4 binds dataSet position 4, into the holder's single image view.
    setImageView(index * PAGE_SIZE, ((ViewHolder) holder).iv_template_1052_list_content);
  }

  private void setImageView(int position, ImageView iv) {
    // If the position is at or beyond dataSet.size(), nothing is done. The slot keeps whatever
    // image and listener it already had.
    if (position < dataSet.size()) {
      final TemplateResource data = dataSet.get(position);
      BaseTemplateHolder.setViewSize(iv, 1.10344828, 2.0);
      ImageUtil.getInstance().setImage(context, data.mrImage, iv);
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The tap redirects with the application context, not the adapter's context.
          DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(), data, TddPayRedirectParser.class);
        }
      });
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_template_1052_list_content;

    public ViewHolder(View view) {
      super(view);
      iv_template_1052_list_content = (ImageView) view.findViewById(R.id.iv_template_1052_list_content);
    }
  }
}

/*
 * Reuses the six-slot upload grid of LogisticsPhotoAdapter. After the inherited binding has run,
 * it shows the stored image for any slot that already holds a file name and hides that slot's
 * number label.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 类描述：订单售后服务图片上传 <br>
 */
public class OrderServiceAdapter extends LogisticsPhotoAdapter {

  public OrderServiceAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    super.onBindViewHolder(holder, position, payloads);
    String url = "";
    // Only slots below dataSet.size() hold a name, so the trailing empty slot keeps an empty url
    // and is left with its label and blank upload view.
    if(dataSet.size()>position)
      url = dataSet.get(position);
    ViewHolder viewHolder = (ViewHolder) holder;
    if (!TextUtils.isEmpty(url)) {
      viewHolder.tv_logistics_num.setVisibility(View.GONE);
      ImageUtil.getInstance().setImage(context, url, viewHolder.ufv_logistics_photo.getImageView());
    }
  }
}

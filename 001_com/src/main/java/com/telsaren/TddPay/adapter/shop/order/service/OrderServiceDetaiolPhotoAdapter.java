/*
 * Image adapter for the photo grid in service details. Each item is a URL string that is used as
 * is. After the base class sets up each image view, this gives it a fixed 80dp square size, a 10dp
 * top margin and a border background.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SimpleImageAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.UiUtils;

public class OrderServiceDetaiolPhotoAdapter extends SimpleImageAdapter<String> {
    public OrderServiceDetaiolPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getImageUrl(String photo) {
        // Items are already URL strings, so no field lookup is needed.
        return photo;
    }

    @Override
    protected void setUI(ImageView iv, String photo, int position) {
        // The base setup runs first, so the size, margin and background set below come after it.
        super.setUI(iv, photo, position);
        // Width and height are both 80dp, converted to pixels with the application context.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(ApplicationContext.getContext(), 80), UiUtils.dp2px(ApplicationContext.getContext(), 80));
        layoutParams.setMargins(0, UiUtils.dp2px(ApplicationContext.getContext(), 10), 0, 0);
        iv.setLayoutParams(layoutParams);
        iv.setBackgroundResource(R.drawable.cart_img_border);
    }
}

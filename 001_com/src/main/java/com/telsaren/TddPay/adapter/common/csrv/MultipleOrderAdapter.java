/*
 * Shows order thumbnails from plain URL strings, which reach the base image adapter unchanged.
 * SelectOrderAdapter puts one instance in each multiple-goods row's horizontal list.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SimpleImageAdapter;
import com.telsaren.TddPay.common.util.DensityUtil;

public class MultipleOrderAdapter extends SimpleImageAdapter<String> {

    public MultipleOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getImageUrl(String data) {
        return data;
    }

    @Override
    protected void setUI(ImageView iv, String data, int position) {
        // The base setup runs first, so the 68dp square size and the background set after it take
        // effect.
        super.setUI(iv, data, position);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(68),DensityUtil.dpToPx(68));

        iv.setLayoutParams(layoutParams);

        iv.setBackgroundResource(R.drawable.new_order_img_bg);

    }
}

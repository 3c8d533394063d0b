/*
 * Reuses the shared 1025/1028 banner holder and its layout unchanged; the 1025 ratio still comes
 * from the bound modelTypeId.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.R;

/**
 * modelTypeId 1025
 */
public class Template1025Holder extends Template10251028Holder {
    // 布局id
    public static final int LAYOUT_ID = R.layout.layout_template_1028;

    public Template1025Holder(Context mContext, View itemView) {
        super(mContext, itemView);
    }
}
